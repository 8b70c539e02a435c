/*
 * Finds the recents_cmd_buttons LinearLayout in the inflated recents view and gives it new
 * wrap-content params with the height forced to 0.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.robv.android.xposed.callbacks.XC_LayoutInflated;

class RecentsButtonsHook extends XC_LayoutInflated {

    @Override
    public void handleLayoutInflated(LayoutInflatedParam liparam) {
        LinearLayout layout = (LinearLayout) liparam.view.findViewById(liparam.res
                .getIdentifier("recents_cmd_buttons", "id", "com.android.systemui"));
        // Fresh params replace the old ones, so any margins or weight the layout had are dropped.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = 0;
        layout.setLayoutParams(params);
    }
}

/*
 * When the hooked layout inflates, makes its root LinearLayout focusable and clickable with a
 * RingerModeClickListener, except on products whose name contains "vzw"; any exception, such as a
 * root that is not a LinearLayout, is ignored.
 */
package unnamed;

import android.os.Build;
import android.widget.LinearLayout;

import de.robv.android.xposed.callbacks.XC_LayoutInflated;

class RingerToggleInflater extends XC_LayoutInflated {
    @Override
    public void handleLayoutInflated(LayoutInflatedParam liparam) {
        try {
            if (!Build.PRODUCT.contains("vzw")) {
                LinearLayout buttonLayout = (LinearLayout) liparam.view;
                buttonLayout.setFocusable(true);
                buttonLayout.setOnClickListener(new RingerModeClickListener(this));
            }
        } catch (Exception noSdButton) { ; }
    }
}

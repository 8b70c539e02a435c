/*
 * Layout hook that stores the inflated status_bar_contents view as
 * StatusBarMod.superStatusBarView. A failed lookup or cast is logged and leaves the field
 * unchanged. StatusBarSetupHook falls back to its own lookup only while this field is still null.
 */
package unnamed;

import android.view.ViewGroup;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;

class StatusBarGrabber extends XC_LayoutInflated {

    @Override
    public void handleLayoutInflated(LayoutInflatedParam layoutInflatedParam) {
        try {
            XposedBridge.log("Statusbar grabbed");
            StatusBarMod.superStatusBarView = (ViewGroup) layoutInflatedParam.view.findViewById(layoutInflatedParam.res.getIdentifier("status_bar_contents", "id", "com.android.systemui"));
        } catch (Exception e) {
            XposedBridge.log(e);
        }
    }
}

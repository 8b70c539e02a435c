/*
 * Layout hook that finds the status bar clock TextView and stores it in StatusBarMod.labelView. It
 * searches the icon area first, then the whole status bar contents. The icon area id is
 * "system_icon_area" above API 16 and "icons" otherwise. Nothing is stored unless both the
 * status_bar view and that icon group exist.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import de.robv.android.xposed.callbacks.XC_LayoutInflated;

class ClockFinder extends XC_LayoutInflated {
    @Override
    public void handleLayoutInflated(LayoutInflatedParam layoutInflatedParam) {
        ViewGroup statusbar = (ViewGroup) layoutInflatedParam.view.findViewById(layoutInflatedParam.res.getIdentifier("status_bar", "id", "com.android.systemui"));
        if (statusbar != null) {
            ViewGroup statusBarContents = (ViewGroup) layoutInflatedParam.view.findViewById(layoutInflatedParam.res.getIdentifier("status_bar_contents", "id", "com.android.systemui"));
            String iconsName = Build.VERSION.SDK_INT > 16 ? "system_icon_area" : "icons";
            ViewGroup iconsGroup = (ViewGroup) layoutInflatedParam.view.findViewById(layoutInflatedParam.res.getIdentifier(iconsName, "id", "com.android.systemui"));
            if (iconsGroup != null) {
                StatusBarMod.labelView = (TextView) iconsGroup.findViewById(layoutInflatedParam.res.getIdentifier("clock", "id", "com.android.systemui"));
                // The fallback runs only when the icon group was found but did not hold the clock.
                if (StatusBarMod.labelView == null && statusBarContents != null) { // Fall back to searching the status bar contents
                    StatusBarMod.labelView = (TextView) statusBarContents.findViewById(layoutInflatedParam.res.getIdentifier("clock", "id", "com.android.systemui"));
                }
            }
        }
    }
}

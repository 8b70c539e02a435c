/*
 * Layout hook that keeps the navigation bar's rot0 and rot90 views in StatusBarMod. A lookup that
 * throws is only logged. If the first cast fails, sideBarView is not assigned on that inflation.
 */
package unnamed;

import android.view.ViewGroup;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;

class RotationViewGrabber extends XC_LayoutInflated {

    @Override
    public void handleLayoutInflated(LayoutInflatedParam layoutInflatedParam) {
        try {
            StatusBarMod.bottomBarView = (ViewGroup) layoutInflatedParam.view.findViewById(layoutInflatedParam.res.getIdentifier("rot0", "id", "com.android.systemui"));
            StatusBarMod.sideBarView = (ViewGroup) layoutInflatedParam.view.findViewById(layoutInflatedParam.res.getIdentifier("rot90", "id", "com.android.systemui"));
        } catch (Exception e){
            XposedBridge.log(e);
        }
    }
}

/*
 * Layout hook that moves setting_layout to be the first child of attach_layout.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import de.robv.android.xposed.callbacks.XC_LayoutInflated;

class SettingLayoutMover extends XC_LayoutInflated {
    @Override
    public void handleLayoutInflated(LayoutInflatedParam layoutInflatedParam) {
        ViewGroup attachGroup = (ViewGroup) layoutInflatedParam.view.findViewById(layoutInflatedParam.res.getIdentifier("attach_layout", "id", "com.android.systemui"));
        int settingId = layoutInflatedParam.res.getIdentifier("setting_layout", "id", "com.android.systemui");
        View settingView = layoutInflatedParam.view.findViewById(settingId);
        // The view must leave its parent before addView, which rejects a child that already has
        // one.
        attachGroup.removeView(settingView);
        attachGroup.addView(settingView, 0);
    }
}

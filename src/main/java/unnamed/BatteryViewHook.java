/*
 * After a hooked call with three arguments, stores the hooked view in StatusBarTinter.batteryView
 * if its id matches SystemUI's "battery" id resource.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;

class BatteryViewHook extends XC_MethodHook {
    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        if (param.args.length == 3) {
            View iconView = (View) param.thisObject;
            if (iconView.getId() == iconView.getResources().getIdentifier("battery", "id", "com.android.systemui")) {
                StatusBarTinter.batteryView = iconView;
            }
        }
    }
}

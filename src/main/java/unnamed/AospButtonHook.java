/*
 * Runs after the hooked method and, only when the aosp_alert preference is true, reflectively
 * calls the back, home and recents getters on the hooked object. It tags each returned view
 * button_position_1 to 3, and a missing getter is logged and skipped.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

class AospButtonHook extends XC_MethodHook {
    private final XSharedPreferences prefs;

    AospButtonHook(XSharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        if (prefs.getBoolean("aosp_alert", false)) {
            XposedBridge.log("Setting AOSP Buttons");
            int index = 0;
            for (String buttonName :
                    new String[]{"getBackButton", "getHomeButton", "getRecentsButton"}) {
                try {
                    View v = (View) XposedHelpers.callMethod(param.thisObject, buttonName);
                    v.setTag("button_position_" + (index + 1));
                } catch (NoSuchMethodError e) {
                    XposedBridge.log("No method: " + buttonName);
                }
                // Advanced outside the try, so a missing getter does not shift later tags:
                // getRecentsButton always gets button_position_3.
                index++;
            }
        }
    }
}

/*
 * After the hooked method returns, tags its first argument, cast to View, with the value stored
 * under "airplane_mode_textview" in textTags.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;

class AirplaneModeTextViewTagHook extends XC_MethodHook {
    AirplaneModeTextViewTagHook() {
    }

    protected void afterHookedMethod(MethodHookParam param) {
        ((View) param.args[0]).setTag(AospQuickSettingsHook.textTags.get("airplane_mode_textview"));
    }
}

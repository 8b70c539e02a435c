/*
 * After the hooked method returns, tags its first argument, cast to View, with the value stored
 * under "brightness_textview" in textTags.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;

class BrightnessTextViewTagHook extends XC_MethodHook {
    BrightnessTextViewTagHook() {
    }

    protected void afterHookedMethod(MethodHookParam param) {
        ((View) param.args[0]).setTag(AospQuickSettingsHook.textTags.get("brightness_textview"));
    }
}

/*
 * After the hooked method returns, tags its first argument, cast to View, with the value stored
 * under "auto_rotate_textview" in textTags.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;

class AutoRotateTextViewTagHook extends XC_MethodHook {
    AutoRotateTextViewTagHook() {
    }

    protected void afterHookedMethod(MethodHookParam param) {
        ((View) param.args[0]).setTag(AospQuickSettingsHook.textTags.get("auto_rotate_textview"));
    }
}

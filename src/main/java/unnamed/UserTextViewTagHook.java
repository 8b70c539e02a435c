/*
 * After the hooked method returns, tags its first argument, cast to View, with textTags'
 * "user_textview" value.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;

class UserTextViewTagHook extends XC_MethodHook {
    UserTextViewTagHook() {
    }

    protected void afterHookedMethod(MethodHookParam param) {
        ((View) param.args[0]).setTag(AospQuickSettingsHook.textTags.get("user_textview"));
    }
}

/*
 * After the hooked method returns, tags its first argument, cast to View, with textTags'
 * "wifi_textview" value.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;

class WifiTextViewTagHook extends XC_MethodHook {
    WifiTextViewTagHook() {
    }

    protected void afterHookedMethod(MethodHookParam param) {
        ((View) param.args[0]).setTag(AospQuickSettingsHook.textTags.get("wifi_textview"));
    }
}

/*
 * After the hooked method returns, tags its first argument, cast to View, with textTags'
 * "rssi_textview" value.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;

class RssiTextViewTagHook extends XC_MethodHook {
    RssiTextViewTagHook() {
    }

    protected void afterHookedMethod(MethodHookParam param) {
        ((View) param.args[0]).setTag(AospQuickSettingsHook.textTags.get("rssi_textview"));
    }
}

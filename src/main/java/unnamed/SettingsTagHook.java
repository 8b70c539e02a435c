/*
 * After the hooked method returns, tags its first argument, cast to View, with textTags'
 * "settings" value.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;

class SettingsTagHook extends XC_MethodHook {
    SettingsTagHook() {
    }

    protected void afterHookedMethod(MethodHookParam param) {
        ((View) param.args[0]).setTag(AospQuickSettingsHook.textTags.get("settings"));
    }
}

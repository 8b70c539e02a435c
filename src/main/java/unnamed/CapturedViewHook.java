/*
 * After the hooked method returns, saves its first argument in the shared static capturedView
 * field.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

class CapturedViewHook extends XC_MethodHook {
    CapturedViewHook() {
    }

    protected void afterHookedMethod(MethodHookParam param) {
        AospQuickSettingsHook.capturedView = param.args[0];
    }
}

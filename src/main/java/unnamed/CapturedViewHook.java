package unnamed;

import de.robv.android.xposed.XC_MethodHook;

class CapturedViewHook extends XC_MethodHook {
    CapturedViewHook() {
    }

    protected void afterHookedMethod(MethodHookParam param) {
        QuickSettingsHook2.capturedView = param.args[0];
    }
}

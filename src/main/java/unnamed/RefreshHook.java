package unnamed;

import de.robv.android.xposed.XC_MethodHook;

class RefreshHook extends XC_MethodHook {
    RefreshHook() {
    }

    protected void afterHookedMethod(MethodHookParam param) {
        QuickSettingsHook2.refreshQuickSettings();
    }
}

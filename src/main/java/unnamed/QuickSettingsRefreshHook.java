/*
 * After setupQuickSettings builds the tiles, it reapplies the saved tile order and hiding.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

class QuickSettingsRefreshHook extends XC_MethodHook {
    QuickSettingsRefreshHook() {
    }

    protected void afterHookedMethod(MethodHookParam param) {
        AospQuickSettingsHook.refreshQuickSettings();
    }
}

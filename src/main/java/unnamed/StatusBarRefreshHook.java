/*
 * Calls StatusBarMod.refresh after each run of the hooked method.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

class StatusBarRefreshHook extends XC_MethodHook {
    @Override
    protected void afterHookedMethod(MethodHookParam methodHookParam) {
        StatusBarMod.refresh();
    }
}

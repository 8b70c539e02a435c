/*
 * Clears StatusBarMod.actionBarColorEnabled before the hooked method runs, undoing what
 * ActivityThemeHook sets.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

class ResetFlagHook extends XC_MethodHook {
    @Override
    protected void beforeHookedMethod(MethodHookParam methodHookParam) {
        StatusBarMod.actionBarColorEnabled = false;
    }
}

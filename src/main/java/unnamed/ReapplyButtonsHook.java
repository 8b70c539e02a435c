/*
 * After the hooked method returns, passes its hook parameter to NavigationBarMod.initButtonView.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

class ReapplyButtonsHook extends XC_MethodHook {
    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        NavigationBarMod.initButtonView(param);
    }
}

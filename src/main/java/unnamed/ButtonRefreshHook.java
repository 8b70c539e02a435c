/*
 * After the hooked method returns, re-runs NavigationBarMod.setupButton on each of the first five
 * NavigationBarMod.buttonViews entries that is non-null and already carries a tag.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

class ButtonRefreshHook extends XC_MethodHook {

    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        for (int i = 0; i < 5; i++) {
            if (NavigationBarMod.buttonViews[i] != null && NavigationBarMod.buttonViews[i].getTag() != null) {
                NavigationBarMod.setupButton(NavigationBarMod.buttonViews[i]);
            }
        }
    }
}

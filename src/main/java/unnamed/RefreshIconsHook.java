/*
 * When peekSystemIcons is on, calls setSystemIconsVisible with false after each call of the hooked
 * method, passing hookClasses along.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

import static unnamed.SystemUiHook.*;

class RefreshIconsHook extends XC_MethodHook {
	private final Class[] hookClasses;
	RefreshIconsHook(Class[] hookClasses) {
		super();
		this.hookClasses = hookClasses;
	}
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		if (peekSystemIcons) {
			setSystemIconsVisible(hookClasses, false);
		}
	}
}

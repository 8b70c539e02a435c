/*
 * Skips the hooked method, returning null, when its first argument is 2 or 3.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

class SuppressByArgHook extends XC_MethodHook {
	protected void beforeHookedMethod(MethodHookParam param) {
		int op = (Integer) param.args[0];
		if (op == 3 || op == 2) {
			param.setResult(null);
		}
	}
}

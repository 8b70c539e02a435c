/*
 * Setting a null result before the hooked method runs skips that method entirely while
 * hideCarrierLabel is on.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

import static unnamed.SystemUiHook.*;

class BlockResultHook extends XC_MethodHook {
	@Override
	protected void beforeHookedMethod(MethodHookParam param) {
		if (hideCarrierLabel) param.setResult(null);
	}
}

/*
 * After each hooked call returns, hands the key view to initButtonView to reapply its tint, slot
 * and icon.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

class DrawingAlphaFallbackHook extends XC_MethodHook {
	@Override
	protected void afterHookedMethod(MethodHookParam param) throws Throwable {
		NavigationBarMod.initButtonView(param);
	}
}

/*
 * Replaces supportsLongPress so every hooked key view reports long-press support, whatever its own
 * setting.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodReplacement;

class SupportsLongPressHook extends XC_MethodReplacement {
	@Override
	protected Object replaceHookedMethod(MethodHookParam param) throws Throwable {
		//supportsLongPress
		return true;
	}
}

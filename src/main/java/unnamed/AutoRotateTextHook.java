/*
 * Replaces the hooked method's result. Once the enabled feature set is loaded, it answers whether
 * the set holds the auto-rotate text entry; before that, the original method runs.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XposedBridge;

class AutoRotateTextHook extends XC_MethodReplacement {
	
	@Override
	protected Object replaceHookedMethod(MethodHookParam param) throws Throwable {
		if (QuickSettingsState.enabledFeatures != null) {
			return QuickSettingsState.enabledFeatures.contains("auto_rotate_textview");
		}else {
			return XposedBridge.invokeOriginalMethod(param.method, param.thisObject, param.args);
		}
	}
}

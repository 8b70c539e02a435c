/*
 * Redirects the hooked call to a static isRotationSupported method on the class given at
 * construction, passing only the first argument. If the lookup or the call throws, it logs the
 * error and runs the original method.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

class RotationSupportHook extends XC_MethodReplacement {
	
	private final Class targetClass;

	RotationSupportHook(Class targetClass) {
		this.targetClass = targetClass;
	}

	@Override
	protected Object replaceHookedMethod(MethodHookParam param) throws Throwable {
		Object result;
		try {
			result = XposedHelpers.callStaticMethod(targetClass, "isRotationSupported", new Object[]{param.args[0]});
		} catch (Throwable throwable) {
			QuickSettingsState.logError(throwable);
			result = XposedBridge.invokeOriginalMethod(param.method, param.thisObject, param.args);
		}		
		return result;
	}
}

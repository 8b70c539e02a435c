/*
 * Replaces the hooked method so it always returns false, whatever its arguments.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodReplacement;

class InstalledCheckHook extends XC_MethodReplacement {
		
	@Override
	protected Object replaceHookedMethod(MethodHookParam param) {		
		
		return false;
	
	}

}

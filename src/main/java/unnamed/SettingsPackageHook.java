/*
 * When the package holding SettingsActivity loads, hooks that activity's Xposed-installed check
 * with a replacement that always returns false. For every other package it does nothing.
 */
package unnamed;

import com.zalsalin.xposedlgg2.SettingsActivity;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class SettingsPackageHook {

	public static void hookSettingsPackage(XSharedPreferences preferences, XC_LoadPackage.LoadPackageParam lpparam) {
			
		if (lpparam.packageName.equals("com.zalsalin.xposedlgg2"))
		{
			// hook checkifxposedinstalled
			
			XposedHelpers.findAndHookMethod(SettingsActivity.class.getName(), lpparam.classLoader, "checkIfXposedIsInstalled", new InstalledCheckHook());
		}
		
	}
	


}

/*
 * After the signal cluster view attaches, registers each listed icon field for tinting and stores
 * its wifi activity icon on its own. A field missing on a build raises NoSuchFieldError and is
 * skipped alone, so the other fields are still read.
 */
package unnamed;

import android.widget.ImageView;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class SignalClusterHook extends XC_MethodHook {
	
	@Override protected void afterHookedMethod(MethodHookParam param) {

			for (String field : StatusBarTinter.statusIconFields) {
				try {
					ImageView v = (ImageView) XposedHelpers.getObjectField(param.thisObject, field);
					StatusBarTinter.addTintedIcon(v);							
				} catch (NoSuchFieldError e) {} 
			}
			// wifi activity indicator is tinted separately
			try {
				StatusBarTinter.wifiActivityIcon =  (ImageView) XposedHelpers.getObjectField(param.thisObject, "mWifiActivity");
			} catch (NoSuchFieldError e) {}
		}
}

/*
 * When hideDataWhenWifi is on and the hooked object reports Wi-Fi both enabled and connected, sets
 * its mThirdTypeIconId to 0 after the method runs. An object without that field throws
 * NoSuchFieldError, which is ignored.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

import static de.robv.android.xposed.XposedHelpers.*;
import static unnamed.SystemUiHook.*;

class WifiIconHook extends XC_MethodHook {
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		if (hideDataWhenWifi) {
			Boolean mWifiEnabled = getBooleanField(param.thisObject, "mWifiEnabled");
			Boolean mWifiConnected = getBooleanField(param.thisObject, "mWifiConnected");
			if (mWifiEnabled && mWifiConnected) {
				try {
					setIntField(param.thisObject, "mThirdTypeIconId", 0);
				} catch (NoSuchFieldError e) {
				}
			}
		}
	}
}

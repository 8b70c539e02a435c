/*
 * Runs after startDockOrHome and registers VolumeKeyHandler's preference receiver on the window
 * manager's context. The static flag makes later calls skip this step, so the receiver is
 * registered at most once.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

class ReceiverRegistrationHook extends XC_MethodHook {
	protected void afterHookedMethod(MethodHookParam param) {
			if (!VolumeKeyHandler.receiverRegistered){
				Context ourContext = (Context) XposedHelpers.getObjectField(param.thisObject, "mContext"); // PhoneWindowManager's context
				IntentFilter filter = new IntentFilter("ACTION_PREF_VOLUME_KEY_CHANGE");
				ourContext.registerReceiver(VolumeKeyHandler.prefReceiver, filter);
				VolumeKeyHandler.receiverRegistered = true;
	      XposedBridge.log("Volume broadcast hooked.");
	  }
		}
	}

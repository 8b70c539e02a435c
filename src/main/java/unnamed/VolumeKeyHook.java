package unnamed;

import android.content.Context;
import android.os.PowerManager;
import android.view.KeyEvent;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

class VolumeKeyHook extends XC_MethodHook {
	protected void beforeHookedMethod(MethodHookParam methodHookParam) throws Throwable {
		if ((Boolean) methodHookParam.args[2] == true || !VolumeKeyHandler.musicControlsEnabled) {
			return;
		}
		KeyEvent event = ((KeyEvent) methodHookParam.args[0]);
		int keyCode = event.getKeyCode();
		
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP){
		// Keys set to "stock" keep their normal behaviour unless music is playing
		VolumeKeyHandler.musicActive = (Boolean) XposedHelpers.callMethod(methodHookParam.thisObject, "isMusicActive" );
		if (!((VolumeKeyHandler.musicActive == false) && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && VolumeKeyHandler.volumeDownAction.equals("stock")) && !((VolumeKeyHandler.musicActive == false) && (keyCode == KeyEvent.KEYCODE_VOLUME_UP) && VolumeKeyHandler.volumeUpAction.equals("stock"))){
		// The lock taken on the way down is let go before the next one replaces it.
		if (VolumeKeyHandler.wakeLock != null && VolumeKeyHandler.wakeLock.isHeld()) VolumeKeyHandler.wakeLock.release();
		VolumeKeyHandler.wakeLock = ((PowerManager) ((Context) XposedHelpers.getObjectField(methodHookParam.thisObject, "mContext")).getSystemService(Context.POWER_SERVICE))
			.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VolumeKeyWakeLock");
		VolumeKeyHandler.wakeLock.acquire();
      if (event.getAction() == (KeyEvent.ACTION_DOWN)) {
					VolumeKeyHandler.keyConsumed = false;
					VolumeKeyHandler.scheduleLongPress(methodHookParam.thisObject, keyCode);
					methodHookParam.setResult(0);
				} else {
					VolumeKeyHandler.cancelLongPressCallbacks(methodHookParam.thisObject, VolumeKeyHandler.wakeLock);
					if ((VolumeKeyHandler.keyConsumed == true)){
						//When a long press is detected for volume up/down, we set this to true preventing further processing of the keys
						methodHookParam.setResult(0);
					} else{
					//method not eaten, we have to continue our processing and act for the same key event
					KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
					Object[] args = {downEvent, methodHookParam.args[1], methodHookParam.args[2]};
					XposedBridge.invokeOriginalMethod(methodHookParam.method, methodHookParam.thisObject, args);
					return;
					}
				}
			}
			}
		}
}

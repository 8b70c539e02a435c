/*
 * Runs after a window-manager constructor and attaches two long-press Runnables, one per volume
 * key, to the new instance as extra fields. scheduleLongPress and cancelLongPressCallbacks read
 * them back by these names.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class LongPressSetupHook extends XC_MethodHook {
	protected void afterHookedMethod(MethodHookParam param) {
		VolumeUpLongPressTask mVolumeUpLongPress = new VolumeUpLongPressTask(this, param); 
		VolumeDownLongPressTask mVolumeDownLongPress = new VolumeDownLongPressTask(this, param);
		XposedHelpers.setAdditionalInstanceField(param.thisObject, "mVolumeUpLongPress", mVolumeUpLongPress);
		XposedHelpers.setAdditionalInstanceField(param.thisObject, "mVolumeDownLongPress", mVolumeDownLongPress);
	}
}

/*
 * Runnable posted by scheduleLongPress for the volume-up key. When it fires, it runs the normal
 * and landscape up-key actions with isVolumeUp set to true.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

class VolumeUpLongPressTask implements Runnable{
	private final XC_MethodHook.MethodHookParam hookParam;
	final LongPressSetupHook owner;
	VolumeUpLongPressTask(LongPressSetupHook owner, XC_MethodHook.MethodHookParam hookParams) {
		this.owner = owner;
		hookParam = hookParams;
	}

	@Override
	public void run(){
	  VolumeKeyHandler.handleVolumeLongPress(hookParam, VolumeKeyHandler.volumeUpAction, VolumeKeyHandler.volumeUpLandAction, true); 
	}
}

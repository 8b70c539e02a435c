/*
 * Runnable posted by scheduleLongPress for the volume-down key. When it fires, it runs the normal
 * and landscape down-key actions with isVolumeUp set to false.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

class VolumeDownLongPressTask implements Runnable{
	final LongPressSetupHook owner;
	private final XC_MethodHook.MethodHookParam hookParam;
	VolumeDownLongPressTask(LongPressSetupHook owner, XC_MethodHook.MethodHookParam hookParams) {
		this.owner = owner;
		hookParam = hookParams;
	}

	@Override
	public void run(){	
   VolumeKeyHandler.handleVolumeLongPress(hookParam, VolumeKeyHandler.volumeDownAction, VolumeKeyHandler.volumeDownLandAction, false);  
   
	}
}

/*
 * Before the hooked method runs, it swaps an RGB_565 pixel format in the fifth argument for
 * TRANSLUCENT; other formats pass through unchanged.
 */
package unnamed;

import android.graphics.PixelFormat;

import de.robv.android.xposed.XC_MethodHook;

class PixelFormatArgHook extends XC_MethodHook {
	PixelFormatArgHook(int priority) {
		super(priority);
	}

	protected void beforeHookedMethod(MethodHookParam param) {
		if (((Integer) param.args[4]) == PixelFormat.RGB_565) {
			param.args[4] = PixelFormat.TRANSLUCENT;
		}
	}
}

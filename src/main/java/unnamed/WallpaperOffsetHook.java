/*
 * After a window-state method runs, recomputes the wallpaper window's offsets through its service,
 * using StatusBarMod's screen right and bottom as the size. This happens only when the transparent
 * status bar is on and both values are positive. Errors are logged.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

class WallpaperOffsetHook extends XC_MethodHook {
	protected void afterHookedMethod(MethodHookParam param) {
		if (StatusBarMod.transparentStatusBar && (XposedHelpers.getBooleanField(param.thisObject, "mIsWallpaper")))  {
		try {
			int curW = StatusBarMod.getScreenRight();
			int curH = StatusBarMod.getScreenBottom();
			if (curW > 0 && curH > 0) {
			XposedHelpers.callMethod(XposedHelpers.getObjectField(param.thisObject, "mService"), "updateWallpaperOffsetLocked", param.thisObject, curW, curH, false);
		}
		} catch (Throwable t) {
		XposedBridge.log(t);
		}
		}
	}
}

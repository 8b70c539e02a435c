/*
 * Runs after a window-layout method. With the transparent status bar on, it stretches the
 * wallpaper window's temporary frames to the unrestricted screen area before recomputing that
 * window's frame. The policy's temporary parent, display, content and visible frames are edited in
 * place. Stable constraints are then applied to the content frame, and the window's computeFrameLw
 * is called with the frames.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.Surface;
import android.view.WindowManager;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class WindowFrameLayoutHook extends XC_MethodHook {
	/**
	 * The priority is passed to XC_MethodHook to order this hook among others on the same method.
	 */
	WindowFrameLayoutHook(int priority) {
		super(priority);
	}

	protected void afterHookedMethod(MethodHookParam param) {
		if (StatusBarMod.transparentStatusBar) {
			WindowManager.LayoutParams attrs = (WindowManager.LayoutParams) param.args[1];
			if (attrs.type == WindowManager.LayoutParams.TYPE_WALLPAPER) {
				int fl = attrs.flags;
				int sysUiVis = (Integer) XposedHelpers.callMethod(
						param.args[0], "getSystemUiVisibility");
				Rect pf = (Rect) XposedHelpers.getObjectField(param.thisObject,
						"mTmpParentFrame");
				Rect df = (Rect) XposedHelpers.getObjectField(param.thisObject,
						"mTmpDisplayFrame");
				Rect cf = (Rect) XposedHelpers.getObjectField(param.thisObject,
						"mTmpContentFrame");
				Rect vf = (Rect) XposedHelpers.getObjectField(param.thisObject,
						"mTmpVisibleFrame");
				Rect sf;
				// The overscan frame exists only above API 17; below that, the four-frame form of
				// computeFrameLw is used.
				if (Build.VERSION.SDK_INT > 17) {
					sf = (Rect) XposedHelpers.getObjectField(param.thisObject,
							"mTmpOverscanFrame");
				} else {
					sf = null;
				}
				Object mWindowManager = XposedHelpers.getObjectField(param.thisObject, "mWindowManager");
				int rotation = (Integer) XposedHelpers.callMethod(mWindowManager, "getRotation");
				int mUnrestrictedScreenTop = XposedHelpers.getIntField(param.thisObject, "mUnrestrictedScreenTop");
				int mUnrestrictedScreenHeight = XposedHelpers.getIntField(param.thisObject, "mUnrestrictedScreenHeight");
				int mUnrestrictedScreenLeft = XposedHelpers.getIntField(param.thisObject, "mUnrestrictedScreenLeft");
				int mUnrestrictedScreenWidth = XposedHelpers.getIntField(param.thisObject, "mUnrestrictedScreenWidth");
				// Upright rotations stretch the frames vertically and sideways rotations stretch
				// them horizontally. Bottom and right take the height and width values themselves,
				// so with a top of 0 and a height of 1920, all four frames span rows 0 to 1920.
				if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)){
					vf.top = mUnrestrictedScreenTop;
					cf.top = mUnrestrictedScreenTop;
					df.top = mUnrestrictedScreenTop;
					pf.top = mUnrestrictedScreenTop;
				
					vf.bottom = mUnrestrictedScreenHeight;
					cf.bottom = mUnrestrictedScreenHeight;
					df.bottom = mUnrestrictedScreenHeight;
					pf.bottom = mUnrestrictedScreenHeight;
				} else {
					vf.left = mUnrestrictedScreenLeft;
					cf.left = mUnrestrictedScreenLeft;
					df.left = mUnrestrictedScreenLeft;
					pf.left = mUnrestrictedScreenLeft;
					
					vf.right = mUnrestrictedScreenWidth;
					cf.right = mUnrestrictedScreenWidth;
					df.right = mUnrestrictedScreenWidth;
					pf.right = mUnrestrictedScreenWidth;
				}
				if (Build.VERSION.SDK_INT > 17) {
					// The overscan frame copies the stretched parent frame.
					sf.set(pf);
				}
				// Stable constraints are applied to the content frame using the window's UI
				// visibility and flags, after the stretch and before computeFrameLw.
				XposedHelpers.callMethod(param.thisObject,
						"applyStableConstraints", sysUiVis, fl, cf);
				if (Build.VERSION.SDK_INT > 17) {
					XposedHelpers.callMethod(param.args[0], "computeFrameLw",
							pf, df, sf, cf, vf);
				} else {
					XposedHelpers.callMethod(param.args[0], "computeFrameLw",
							pf, df, cf, vf);
				}
			}
		}
	}
}

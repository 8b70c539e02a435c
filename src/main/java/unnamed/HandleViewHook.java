/*
 * ScrollTouchForwarder dispatches its forwarded touch events to the stored view. The field is
 * refreshed every time the hooked method returns.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

/** Sets SystemUiHook.handleView to mHandleView. */
class HandleViewHook extends XC_MethodHook {
	@Override protected void afterHookedMethod(MethodHookParam param) {
		SystemUiHook.handleView = (View) XposedHelpers.getObjectField(param.thisObject, "mHandleView");
	}
}

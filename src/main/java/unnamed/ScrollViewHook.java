/*
 * ScrollTouchForwarder ignores every event whose view is not the stored one, so it forwards
 * nothing while this field is unassigned.
 */
package unnamed;

import android.widget.ScrollView;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

/** Sets SystemUiHook.scrollView to mScrollView. */
class ScrollViewHook extends XC_MethodHook {
	@Override protected void afterHookedMethod(MethodHookParam param) {
		SystemUiHook.scrollView = (ScrollView) XposedHelpers.getObjectField(param.thisObject, "mScrollView");
	}
}

package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;

import static unnamed.SystemUiHook.*;

class ClockVisibilityHook extends XC_MethodHook {
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		if (clockView != null) {
			final boolean show = (Boolean) param.args[0];
			// The first argument is the requested visibility. hideClock keeps the clock GONE even
			// when showing is requested.
			clockView.setVisibility(show && !hideClock ? View.VISIBLE : View.GONE);
		}
	}
}

/*
 * After the hooked method runs, sets clockLayout to GONE, sets iconsLocked and starts the
 * push-up-out animation on the layout. Does nothing before clockLayout exists.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import de.robv.android.xposed.XC_MethodHook;

import static de.robv.android.xposed.XposedHelpers.*;
import static unnamed.SystemUiHook.*;

class AnimateOutHook extends XC_MethodHook {
	/**
	 * Parameter types that select the loadAnim overload.
	 */
	private final Class[] hookClasses;
	AnimateOutHook(Class[] hookClasses) {
		super();
		this.hookClasses = hookClasses;
	}
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		if (clockLayout != null) {
			clockLayout.setVisibility(View.GONE);
			iconsLocked = true;
			final Animation hideAnim = (Animation) callMethod(animationLoader, "loadAnim", hookClasses, hideAnimId, null);
			clockLayout.startAnimation(hideAnim);
		}
	}
}

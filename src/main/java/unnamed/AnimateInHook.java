/*
 * After the hooked method runs, clears iconsLocked. When expandedState is off, it slides
 * clockLayout in with the push-down animation; when it is on, it animates the system icons
 * instead.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import de.robv.android.xposed.XC_MethodHook;

import static de.robv.android.xposed.XposedHelpers.*;
import static unnamed.SystemUiHook.*;

class AnimateInHook extends XC_MethodHook {
	/**
	 * Parameter types that select the loadAnim overload; they are also passed on to
	 * animateSystemIcons.
	 */
	private final Class[] hookClasses;
	AnimateInHook(Class[] hookClasses) {
		super();
		this.hookClasses = hookClasses;
	}
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		if (clockLayout != null) {
			iconsLocked = false;
			if (!expandedState) {
				clockLayout.setVisibility(View.VISIBLE);
				final Animation showAnim = (Animation) callMethod(animationLoader, "loadAnim", hookClasses, showAnimId, null);
				clockLayout.startAnimation(showAnim);
			} else {
				animateSystemIcons(hookClasses, expandedState, true);
			}
		}
	}
}

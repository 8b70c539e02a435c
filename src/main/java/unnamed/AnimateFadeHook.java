/*
 * After the hooked method runs, makes the shared clockLayout visible and plays the fade-in
 * animation on it. Nothing happens until the layout hook has created clockLayout.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import de.robv.android.xposed.XC_MethodHook;

import static de.robv.android.xposed.XposedHelpers.*;
import static unnamed.SystemUiHook.*;

class AnimateFadeHook extends XC_MethodHook {
	/**
	 * Parameter types handed to callMethod so that it picks the matching loadAnim overload on
	 * animationLoader.
	 */
	private final Class[] hookClasses;
	AnimateFadeHook(Class[] hookClasses) {
		super();
		this.hookClasses = hookClasses;
	}
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		if (clockLayout != null) {
			clockLayout.setVisibility(View.VISIBLE);
			// fadeAnimId holds the id of the framework fade_in animation, which
			// StatusBarHook looks up.
			final Animation fadeAnim = (Animation) callMethod(animationLoader, "loadAnim", hookClasses, fadeAnimId, null);
			clockLayout.startAnimation(fadeAnim);
		}
	}
}

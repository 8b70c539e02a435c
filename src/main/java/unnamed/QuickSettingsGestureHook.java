/*
 * Inspects each touch event passed to the hooked method. With knockOff on, events also feed a
 * shared double-tap detector that is created on first use. With twoFingerSlide on, each gesture is
 * judged once: a two-finger move, or a right-side move when twoFingerSlideRight is on, opens the
 * settings panel or shows the sliders, and any other move hides them.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;

import static de.robv.android.xposed.XposedHelpers.*;
import static unnamed.SystemUiHook.*;

class QuickSettingsGestureHook extends XC_MethodHook {
	private final XSharedPreferences preferences;
	/**
	 * Set once a gesture has been judged, so no further decisions are made until the next
	 * ACTION_DOWN clears it together with statusCounter.
	 */
	boolean swiping;
	QuickSettingsGestureHook(XSharedPreferences pref) {
		super();
		preferences = pref;
	}
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		Object display = getObjectField(param.thisObject, "mDisplay");
		// Surface.ROTATION_0 and ROTATION_180 use 800 px. The other two rotations use 1500 px.
		int rotation = (Integer)callMethod(display, "getRotation");
		// X position threshold for the right-side slide depends on the rotation
		int defThreshold = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) ? 800 : 1500;

		MotionEvent motion = (MotionEvent)param.args[0];
		if (knockOff) {
			if (gestureDetector == null)
				gestureDetector = new GestureDetector(context, new DoubleTapListener());
			gestureDetector.onTouchEvent(motion);
		}

		if (twoFingerSlide) {
			if (motion.getAction() == MotionEvent.ACTION_DOWN) {
				statusCounter = 0;
				swiping = false;
			} else {
				// Every non-down event increments the counter, so the first event judged is a move
				// that is at least the fourth event after ACTION_DOWN. For example, in ROTATION_0
				// with twoFingerSlideRight on, one finger at x 900 counts as a right slide, while
				// at x 700 it hides the sliders.
				if (++statusCounter > 3 && motion.getAction() == MotionEvent.ACTION_MOVE && !swiping) {
					if (motion.getPointerCount() >= 2 || (twoFingerSlideRight && motion.getAxisValue(MotionEvent.AXIS_X) > defThreshold)) {
						if (preferences.getBoolean("aosp_quicksettings", false) && fullExpandedNotiLayout) {
							callMethod(param.thisObject, "animateExpandSettingsPanel");
						} else {
							setSlidersVisible(true);
						}
					} else {
						setSlidersVisible(false);
					}
					swiping = true;
				}
			}
		}
	}
}

/*
 * Turns a double tap into a power key event sent through NavigationBarMod.sendKeyCode, and reports
 * the tap as consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		NavigationBarMod.sendKeyCode(KeyEvent.KEYCODE_POWER);
		return true;
	}
}

package unnamed;

import android.view.MotionEvent;

import de.robv.android.xposed.XC_MethodHook;

/**
 * Forwards touch events from the stored ScrollView to the view set by
 * {@link HandleViewHook} while the ScrollView's content does not overflow.
 */
class ScrollTouchForwarder extends XC_MethodHook {
	/** Keeps track of previous event's action type.*/
	private int lastAction;
	/** Set to true when events are being forwarded. */
	private boolean handled = false;
	/**
	 * Stores total height of all children.
	 * <P>
	 * It is 0 until the first event of a gesture has been seen; whether to
	 * forward is decided from the second event on.
	 * </P>
	 */
	private int contentHeight;

	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		// Only act on the stored ScrollView.
		if (param.thisObject != SystemUiHook.scrollView) return;

		MotionEvent e = (MotionEvent) param.args[0];
		// The event's real action is kept so it can be put back after a forwarded event is
		// rewritten to ACTION_DOWN.
		if (lastAction != e.getAction()) {
			lastAction = e.getAction();
		}

		if (contentHeight == 0) {
			// First event of a gesture: calculate the content height.
			handled = false;
			// The child heights are added onto a zero value. If every child reports height 0, the
			// sum stays 0, every event counts as a first event, and nothing is forwarded.
			for (int x = 0; x < SystemUiHook.scrollView.getChildCount(); x++) {
				contentHeight += SystemUiHook.scrollView.getChildAt(x).getHeight();
			}
		} else {
			// We know the scroll content height, so just check if it is overflowing.
			if (SystemUiHook.scrollView.getHeight() >= contentHeight) {
				// No overflow, send event to mHandleView, starting with ACTION_DOWN if not forwarding yet.
				if (!handled) e.setAction(MotionEvent.ACTION_DOWN);
				// The target joins mid-gesture, so it needs a DOWN before it will accept the moves
				// that follow.
				SystemUiHook.handleView.dispatchTouchEvent(e);
				if (!handled) {
					// Restore the original action. A gesture that ends on its first forwarded event
					// also hands the target that end.
					e.setAction(lastAction);
					if (lastAction == MotionEvent.ACTION_UP) SystemUiHook.handleView.dispatchTouchEvent(e);
				}
				// Later events of this gesture are forwarded with their own action. handled is
				// cleared at the next first event.
				handled = true;
			}
		}
		// Zero the content height when on ACTION_UP
		if (e.getAction() == MotionEvent.ACTION_UP) {
			// Resetting the height makes the next gesture measure it again, so layout changes
			// between gestures are picked up.
			contentHeight = 0;
		}
	}
}

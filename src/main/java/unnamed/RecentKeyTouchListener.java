/*
 * Used for app-switch keys on SDK 17 and lower: every touch event on the key is broadcast as
 * ACTION_RECENT_KEY_HIT with the MotionEvent action code in EXTRA_ACTION. Returning false lets the
 * view handle the touch as usual.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class RecentKeyTouchListener implements View.OnTouchListener {
	private final int position;

	RecentKeyTouchListener(int position) {
		this.position = position;
	}

	public boolean onTouch(View v, MotionEvent event) {
		Context ctx = NavigationBarMod.buttonViews[position].getContext();
		Intent i = new Intent();
		i.setAction("ACTION_RECENT_KEY_HIT");
		i.putExtra("EXTRA_ACTION", event.getAction());
		ctx.sendBroadcast(i);
		return false;
	}
}

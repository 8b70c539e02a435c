/*
 * Long-click listener that returns false, leaving the long press unhandled so the view's default
 * handling continues.
 */
package unnamed;

import android.view.View;

class NoOpLongClickListener implements View.OnLongClickListener {
	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}

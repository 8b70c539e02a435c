/*
 * Runs one key's long-press action, which is fixed when setupButton builds the listener. It then
 * dispatches a synthetic tap to the key's parent and calls the anchor key's sendEvent with
 * ACTION_UP and FLAG_CANCELED. Returning true marks the long press as handled.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.robv.android.xposed.XposedHelpers;

class KeyLongClickListener implements View.OnLongClickListener {
	private final String action;
	private final ImageView anchorView;

	KeyLongClickListener(String action, ImageView anchorView) {
		this.action = action;
		this.anchorView = anchorView;
	}

	@Override
	public boolean onLongClick(View v) {
		NavigationBarMod.performButtonAction(action, false, (ImageView) v);
		NavigationBarMod.simulateTap((ViewGroup) v.getParent());
		XposedHelpers.callMethod(anchorView, "sendEvent", KeyEvent.ACTION_UP, KeyEvent.FLAG_CANCELED);
		return true;
	}
}

/*
 * Click listener for one slot that reads the slot's short action at click time, so a changed
 * action applies without rebinding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

class KeyClickListener implements View.OnClickListener {
	private final int position;

	KeyClickListener(int position) {
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		NavigationBarMod.performButtonAction(NavigationBarMod.buttonShortActions[position], false, (ImageView) v);
	}
}

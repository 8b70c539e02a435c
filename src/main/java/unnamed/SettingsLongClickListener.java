/*
 * Long-pressing the settings button gives haptic feedback and toggles the sliders: they are shown
 * when the volume slider is GONE and hidden when it is visible or invisible. The press is always
 * reported as consumed.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

import static unnamed.SystemUiHook.*;

class SettingsLongClickListener implements View.OnLongClickListener {
	final StatusBarHook owner;
	SettingsLongClickListener(StatusBarHook owner) {
		this.owner = owner;
	}
	@Override
	public boolean onLongClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		if (volumeSlider.getVisibility() == View.GONE) {
			setSlidersVisible(true);
		} else {
			setSlidersVisible(false);
		}
		return true;
	}
}

/*
 * Broadcasts the new Boolean of the lock screen clock switch through the settings activity. For
 * any other key it reapplies all settings with LockScreenSettings.applySettings; every change is
 * accepted.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.zalsalin.xposedlgg2.settings.LockScreenSettings;

public class LockScreenChangeListener implements Preference.OnPreferenceChangeListener {

	final LockScreenSettings settings;

	public LockScreenChangeListener(LockScreenSettings settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		final String key = preference.getKey();
		Intent intent = new Intent();
		if (key.equals("disable_clock_in_lockscreen")) {
			intent.setAction("ACTION_DISABLE_CLOCK_LOCKSCREEN");
			intent.putExtra("EXTRA_BOOLEAN", (Boolean) newValue);
		}
		// Only the clock key sets an action.
		if(intent.getAction() != null)
			settings.sendBroadcast(intent);
		else
			LockScreenSettings.applySettings(settings);
		return true;
	}

}

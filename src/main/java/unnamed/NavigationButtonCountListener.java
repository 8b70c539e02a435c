/*
 * Applies a chosen navigation button count of 3, 4 or 5. It enables or disables the fourth and
 * fifth position preferences to match and writes the corresponding button_combination string to
 * system settings.
 */
package unnamed;

import android.preference.Preference;
import android.provider.Settings;

import com.zalsalin.xposedlgg2.settings.NavigationSettings;

public class NavigationButtonCountListener implements Preference.OnPreferenceChangeListener {

	final NavigationSettings settings;

	public NavigationButtonCountListener(NavigationSettings settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The value is a numeric string; for example, "4" enables position 4, disables position 5
		// and stores "Back|Home|Menu|Notification". Any other number changes nothing but is still
		// accepted, and a non-number throws NumberFormatException.
		switch (Integer.parseInt((String) newValue)) {
			case 3:
				settings.findPreference("button_position_4").setEnabled(false);
				settings.findPreference("button_position_5").setEnabled(false);
				Settings.System.putString(NavigationSettings.getAppContext().getContentResolver(), "button_combination", "Back|Home|Menu|");
				break;
			case 4:
				settings.findPreference("button_position_4").setEnabled(true);
				settings.findPreference("button_position_5").setEnabled(false);
				Settings.System.putString(NavigationSettings.getAppContext().getContentResolver(), "button_combination", "Back|Home|Menu|Notification");
				break;
			case 5:
				settings.findPreference("button_position_4").setEnabled(true);
				settings.findPreference("button_position_5").setEnabled(true);
				Settings.System.putString(NavigationSettings.getAppContext().getContentResolver(), "button_combination", "Back|Home|Menu|Notification|QMemo");
				break;
			default:
		}
		return true;
	}

}

/*
 * Opens the NavigationSettings screen when the preference is clicked. The explicit intent is built
 * from the settings activity's base context and started by the activity itself; the click counts
 * as handled.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.zalsalin.xposedlgg2.settings.BarColorsSettings;
import com.zalsalin.xposedlgg2.settings.NavigationSettings;

public class BarColorsNavigationClickListener implements Preference.OnPreferenceClickListener {

	final BarColorsSettings settings;

	public BarColorsNavigationClickListener(BarColorsSettings settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		final Intent i = new Intent(settings.getBaseContext(), NavigationSettings.class);
		settings.startActivity(i);
		return true;
	}
}

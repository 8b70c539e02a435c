/*
 * Handles navigation preference changes. The glow color and key color keys are broadcast through
 * the given context, and the four-button switch writes navigation_bar_edit into system settings.
 * Other keys do nothing, and all changes are accepted.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.zalsalin.xposedlgg2.settings.NavigationSettings;

public class NavigationChangeListener implements Preference.OnPreferenceChangeListener {

	final NavigationSettings settings;
	private final Context context;

	public NavigationChangeListener(NavigationSettings navigationSettings, Context contextWrapper) {
		this.settings = navigationSettings;
		this.context = contextWrapper;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		final String key = preference.getKey();
		Intent intent = new Intent();
		if (key.equals("glow_color")) {
			intent.setAction("ACTION_CHANGE_KEY_GLOW_COLOR");
			intent.putExtra("EXTRA_KEY_GLOW_COLOR", (String)newValue);
		} else if (key.equals("button_color")) {
			intent.setAction("ACTION_CHANGE_KEY_COLOR");
			intent.putExtra("EXTRA_KEY_COLOR", (String)newValue);
		}
		if(intent.getAction() != null)
			context.sendBroadcast(intent);
		else if(key.equals("four_button_layout")){
			// Switching off stores 1 and switching on stores 3; this branch is only reached when
			// no broadcast action was set.
			if(!(Boolean)newValue)
				android.provider.Settings.System.putInt(preference.getContext().getContentResolver(), "navigation_bar_edit", 1);
			else android.provider.Settings.System.putInt(preference.getContext().getContentResolver(), "navigation_bar_edit", 3);
		}
		return true;
	}

}

/*
 * Turns a bar color or transparency preference change into a broadcast whose action and extra
 * depend on the preference key. For any key without a mapping it falls back to
 * BarColorsSettings.applySettings. It returns true in every case, so the new value is always
 * accepted. For the two color keys it also warns, without blocking the change, when transparency
 * is on and the stock color is chosen.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.zalsalin.xposedlgg2.settings.BarColorsSettings;

public class BarColorsChangeListener implements Preference.OnPreferenceChangeListener {

	private final PreferenceActivity activity;
	private final SharedPreferences preferences;
	final BarColorsSettings settings;
	private final Context context;

	public BarColorsChangeListener(BarColorsSettings settings, SharedPreferences sharedPreferences, PreferenceActivity preferenceActivity, Context contextwrapper) {
		this.settings = settings;
		this.preferences = sharedPreferences;
		this.activity = preferenceActivity;
		this.context = contextwrapper;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		final String key = preference.getKey();
		Intent intent = new Intent();
		// Each Boolean or Integer cast assumes the preference delivers that type; any other type
		// throws ClassCastException.
		if (key.equals("transparent_status_bar")) {
			intent.setAction("ACTION_NAV_TRANSPARENT_SET");
			intent.putExtra("EXTRA_NAV_TRANSPARENCY", (Boolean) newValue);
			// The navigation bar transparency level can only be edited while this switch is on.
			settings.findPreference("transparency_nav_bar_value").setEnabled((Boolean) newValue);

		} else if (key.equals("transparency_value")) {
			intent.setAction("ACTION_STAT_TRANSPARENCY_SET");
			intent.putExtra("EXTRA_NAV_TRANSPARENCY", (Integer) newValue);
		}else if(key.equals("nav_stat_color")){
			// Reads the stored transparency flag, not the value being edited. The dialog only
			// informs the user, and the change still goes through.
			if(preferences.getBoolean("transparent_status_bar", false) && newValue.equals("none")){
				new AlertDialog.Builder(activity)
				.setTitle("Must change color")
				.setMessage("You must select a statusbar/nav bar color for transparency to work. The stock color does not work.")     
				.setNeutralButton(android.R.string.ok, null).show();
			}
			intent.setAction("ACTION_STAT_COLOR_SET");
			// Concatenating with an empty string turns a null value into the text "null".
			intent.putExtra("EXTRA_NAV_COLOR", "" + ((String) newValue));
		}else if (key.equals("transparency_nav_bar_value")){
			intent.setAction("ACTION_NAV_TRANSPARENCY_SET");
			intent.putExtra("EXTRA_NAV_TRANSPARENCY", (Integer) newValue);
		}else if(key.equals("use_stat_vals")){
			intent.setAction("ACTION_USE_STAT_VALS");
			intent.putExtra("EXTRA_BOOLEAN", (Boolean) newValue);
		}else if(key.equals("show_shadows")){
			intent.setAction("ACTION_SHOW_SHADOWS");
			intent.putExtra("EXTRA_BOOLEAN", (Boolean) newValue);
		}else if(key.equals("white_keys")){				
			intent.setAction("ACTION_WHITE_KEYS");
			intent.putExtra("EXTRA_BOOLEAN", (Boolean) newValue);	
		}else if (key.equals("nav_bar_color")) {
			if(preferences.getBoolean("transparent_status_bar", false) && newValue.equals("none")){
				new AlertDialog.Builder(activity)
				.setTitle("Must change color")
				.setMessage("You must select a statusbar/nav bar color for transparency to work. The stock color does not work.")     
				.setNeutralButton(android.R.string.ok, null).show();
			}
			intent.setAction("ACTION_NAV_COLOR_SET");
			intent.putExtra("EXTRA_NAV_COLOR", "" + ((String) newValue));
		} else if (key.equals("glow_color")) {
			intent.setAction("ACTION_CHANGE_KEY_GLOW_COLOR");
			intent.putExtra("EXTRA_KEY_GLOW_COLOR", (String)newValue);
		} else if (key.equals("button_color")) {
			intent.setAction("ACTION_CHANGE_KEY_COLOR");
			intent.putExtra("EXTRA_KEY_COLOR", (String)newValue);
		}
		// A missing action means the key matched none of the branches above.
		if(intent.getAction() != null)
			context.sendBroadcast(intent);
		else
			BarColorsSettings.applySettings(settings);
		return true;
	}
}

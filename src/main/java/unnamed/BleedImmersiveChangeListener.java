/*
 * Sends a broadcast carrying the new Boolean for the in-app shadows and fade effect switches, and
 * for any other key reapplies all settings through BleedImmersiveSettings.applySettings. The
 * broadcast goes out through the settings activity itself, and every change is accepted.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.zalsalin.xposedlgg2.settings.BleedImmersiveSettings;

public class BleedImmersiveChangeListener implements Preference.OnPreferenceChangeListener {

	final BleedImmersiveSettings settings;

	public BleedImmersiveChangeListener(BleedImmersiveSettings settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		final String key = preference.getKey();
		Intent intent = new Intent();
		if (key.equals("show_shadows_inapps")) {
			intent.setAction("ACTION_SHOW_SHADOWS_INAPPS");
			intent.putExtra("EXTRA_BOOLEAN", (Boolean) newValue);
		}else if(key.equals("enable_fade_effect")){
			intent.setAction("ACTION_ENABLE_FADE_EFFECT");
			intent.putExtra("EXTRA_BOOLEAN", (Boolean) newValue);
		}
		if(intent.getAction() != null)
			settings.sendBroadcast(intent);
		else
			BleedImmersiveSettings.applySettings(settings);
		return true;
	}

}

/*
 * Reapplies all device tweaks through DeviceTweaks.applySettings on any preference change,
 * whatever the key or value, and always accepts the new value.
 */
package unnamed;

import android.preference.Preference;

import com.zalsalin.xposedlgg2.settings.DeviceTweaks;

public class DeviceTweaksChangeListener implements Preference.OnPreferenceChangeListener {

	final DeviceTweaks settings;

	public DeviceTweaksChangeListener(DeviceTweaks settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
			DeviceTweaks.applySettings(settings);
		return true;
	}
	
}

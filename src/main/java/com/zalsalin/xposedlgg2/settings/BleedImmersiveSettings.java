/*
 * Shows the bleed-immersive preferences with a header text and image, and hides or locks rows that
 * other stored settings or the platform version rule out. styleAndCollectPrefs gives every leaf
 * row a BleedImmersiveChangeListener before super.onStart. applySettings lets helper classes add
 * the reboot button.
 */
package com.zalsalin.xposedlgg2.settings;

import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.Gravity;
import android.widget.ImageView;

import com.zalsalin.xposedlgg2.PreferenceScreenSwitch;
import com.zalsalin.xposedlgg2.R;

import unnamed.BleedImmersiveChangeListener;

public class BleedImmersiveSettings extends PreferenceScreenSwitch {
	/**
	 * Descends only into exact PreferenceScreen and PreferenceCategory instances; every other row
	 * gets the listener.
	 */
	protected void styleAndCollectPrefs(Object pObj) {
		if (pObj.getClass() == PreferenceScreen.class) {
			PreferenceScreen pref = (PreferenceScreen)pObj;
			int prefCount = pref.getPreferenceCount();
			for (int i = 0; i < prefCount; i++) {
				styleAndCollectPrefs(pref.getPreference(i));
			}
			
		} else if (pObj.getClass() == PreferenceCategory.class) {
			PreferenceCategory pref = (PreferenceCategory)pObj;
			int prefCount = pref.getPreferenceCount();
			for (int i = 0; i < prefCount; i++) {
				styleAndCollectPrefs(pref.getPreference(i));
			}
		} else {
			final Preference pref = (Preference)pObj;
			
			if (pref.getClass() == PreferenceCategory.class) {
				PreferenceCategory p = (PreferenceCategory)pref;
				int count = p.getPreferenceCount();
				for (int i = 0; i < count; i++) {
				}
			}
			
			
			pref.setOnPreferenceChangeListener(new BleedImmersiveChangeListener(this));
		}
	}
	
	@Override
	public void onStart() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		if(getPreferenceScreen() == null) {
			addPreferencesFromResource(R.xml.pref_bleed_immersive);
		}
		styleAndCollectPrefs(getPreferenceScreen());
		super.onStart();
		headerText.setText(getResources().getString(R.string.bleed_immsersive_description));
		headerText.setPadding(0, 20, 0, 20);
		headerText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// The image is added only while the header holds a single child; once added the count is
		// two, so later starts skip it.
		if(headerLayout.getChildCount() == 1) {
			ImageView headerImage = new ImageView(this);
			headerImage.setImageDrawable(getResources().getDrawable(R.drawable.immersive));
			headerLayout.addView(headerImage);
		}

		// The mod_system_bar_icons row is removed when KitKat-style icons or the AOSP alert are
		// set, or on API 19 and up; the null check skips it once it is gone.
		if(sharedPreferences.getBoolean("kitkat_statusbar_icons", false) || Build.VERSION.SDK_INT >= 19 || sharedPreferences.getBoolean("aosp_alert",false)) {
			if(findPreference("mod_system_bar_icons") != null) {
				getPreferenceScreen().removePreference(findPreference("mod_system_bar_icons"));
			}
		}
		// use_stat_vals is forced off and locked when bleed immersive is on but navigation bar
		// options are off, and its summary says why.
		if (!sharedPreferences.getBoolean("navigation_bar_options", false) && sharedPreferences.getBoolean("bleed_immersive", false) ) {
			((CheckBoxPreference) findPreference("use_stat_vals")).setChecked(false);
			((CheckBoxPreference) findPreference("use_stat_vals")).setEnabled(false);
			((CheckBoxPreference) findPreference("use_stat_vals")).setSummary("Must first enable navigation bar options for this setting");
		}
	}
	
	public static void applySettings(BleedImmersiveSettings act) {
		act.addRebootButton();
	}
}

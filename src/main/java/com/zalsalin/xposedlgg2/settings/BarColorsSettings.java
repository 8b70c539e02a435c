/*
 * Shows the bar-colour preferences from XML and adjusts which rows exist or are enabled on each
 * start. styleAndCollectPrefs walks the tree and gives every leaf row a BarColorsChangeListener
 * before super.onStart. onStart then turns the old stored enabled flag into the master switch,
 * trims status-bar toggles on newer platforms, and gates the navigation-bar colour rows on the
 * navigation_bar_options setting. applySettings lets helper classes add the reboot button.
 */
package com.zalsalin.xposedlgg2.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.zalsalin.xposedlgg2.PreferenceScreenSwitch;
import com.zalsalin.xposedlgg2.R;

import unnamed.BarColorsChangeListener;
import unnamed.BarColorsNavigationClickListener;

public class BarColorsSettings extends PreferenceScreenSwitch {
	
	/**
	 * Recurses by exact class, so only a plain PreferenceScreen or PreferenceCategory is descended
	 * into; subclasses of those and all other rows land in the last branch and get a change
	 * listener.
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
			
			final Context mContext = getBaseContext();
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			
			if (pref.getClass() == PreferenceCategory.class) {
				PreferenceCategory p = (PreferenceCategory)pref;
				int count = p.getPreferenceCount();
				for (int i = 0; i < count; i++) {
				}
			}

			pref.setOnPreferenceChangeListener(new BarColorsChangeListener(this, prefs, this, mContext));
		}
	}
	
	@Override
	public void onStart() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Inflating only while no screen exists keeps later starts from adding the XML rows a
		// second time.
		if(getPreferenceScreen() == null) {
			addPreferencesFromResource(R.xml.pref_bar_colors);
		}
		styleAndCollectPrefs(getPreferenceScreen());
		super.onStart();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// A stored true under the old bar_colors_enabled key is consumed once: the key is removed
		// and the master switch is checked instead.
		if(prefs.getBoolean("bar_colors_enabled", false)) {
			prefs.edit().remove("bar_colors_enabled").commit();
			masterSwitch.setChecked(true);
		}

		// From API 19 the transparent_status_bar toggle is dropped and transparency_value loses
		// its dependency on it; the null check limits this to the first start.
		if (Build.VERSION.SDK_INT >= 19) if(findPreference("transparent_status_bar") != null) {
			((PreferenceGroup) findPreference("toggles")).removePreference(findPreference("transparent_status_bar"));
			((Preference) findPreference("transparency_value")).setDependency(null);
			if(sharedPreferences.getBoolean("bleed_immersive", false)) {
				((PreferenceGroup) findPreference("toggles")).removePreference(findPreference("show_shadows"));
			}
		}


		// With navigation bar options off, a warning row with order -1 is added to the navigation
		// category and the glow and button colour rows are disabled; the findPreference checks
		// keep that row single across starts and remove it once the option is on.
		if(!prefs.getBoolean("navigation_bar_options", false)) {
			if(findPreference("softkeys_disabled") == null) {
				Preference softkeysDisabled = new Preference(this);
				softkeysDisabled.setSummary(getResources().getString(R.string.softkey_warning));
				
				softkeysDisabled.setKey("softkeys_disabled");
				softkeysDisabled.setOnPreferenceClickListener(new BarColorsNavigationClickListener(this));
				((PreferenceCategory) this.getPreferenceScreen().findPreference("navigation_bar_colors")).addPreference(softkeysDisabled);
				softkeysDisabled.setOrder(-1);
			}
			
			findPreference("glow_color").setEnabled(false);
			findPreference("button_color").setEnabled(false);
		} else {
			if(findPreference("softkeys_disabled") != null) {
				((PreferenceCategory) this.getPreferenceScreen().findPreference("navigation_bar_colors")).removePreference(findPreference("softkeys_disabled"));
			}
			findPreference("glow_color").setEnabled(true);
			findPreference("button_color").setEnabled(true);
		}
	}
	public static void applySettings(BarColorsSettings act) {
		act.addRebootButton();
	}
}

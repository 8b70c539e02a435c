/*
 * Shows the lock-screen preferences, gives every leaf row a LockScreenChangeListener, and from API
 * 19 removes the aosp_lockscreen_settings row. applySettings lets helper classes add the reboot
 * button.
 */
package com.zalsalin.xposedlgg2.settings;

import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.zalsalin.xposedlgg2.PreferenceScreenSwitch;
import com.zalsalin.xposedlgg2.R;

import unnamed.LockScreenChangeListener;

public class LockScreenSettings extends PreferenceScreenSwitch {
	/**
	 * Descends only into exact PreferenceScreen and PreferenceCategory classes, so subclasses of
	 * those are treated as leaf rows.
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
			
			pref.setOnPreferenceChangeListener(new LockScreenChangeListener(this));
		}
	}
	

	@Override
	public void onStart() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Later starts reuse the rows already built and only attach fresh listeners to them.
		if(getPreferenceScreen() == null) {
			addPreferencesFromResource(R.xml.pref_lock_screen);
		}
		styleAndCollectPrefs(getPreferenceScreen());
		super.onStart();
		// The null check keeps a repeat start from trying to remove a row already taken off the
		// top-level screen.
		if(Build.VERSION.SDK_INT >= 19 && findPreference("aosp_lockscreen_settings") != null) {
			getPreferenceScreen().removePreference(findPreference("aosp_lockscreen_settings"));
		}
	}
	public static void applySettings(LockScreenSettings act) {
		act.addRebootButton();
	}
}

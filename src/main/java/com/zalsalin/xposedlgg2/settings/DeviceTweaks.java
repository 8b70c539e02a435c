/*
 * Shows the device-tweak preferences, giving every leaf row a DeviceTweaksChangeListener, and
 * drops the knock_off row on starts where aospAlert is false. The XML is inflated only while no
 * screen exists, and applySettings lets helper classes add the reboot button.
 */
package com.zalsalin.xposedlgg2.settings;

import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.zalsalin.xposedlgg2.PreferenceScreenSwitch;
import com.zalsalin.xposedlgg2.R;

import unnamed.DeviceTweaksChangeListener;

public class DeviceTweaks extends PreferenceScreenSwitch {
	/**
	 * Recurses only into exact PreferenceScreen and PreferenceCategory instances; all other rows
	 * get the listener.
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
			
			
			pref.setOnPreferenceChangeListener(new DeviceTweaksChangeListener(this));
		}
	}
	

	@Override
	public void onStart() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		if(getPreferenceScreen() == null) {
			addPreferencesFromResource(R.xml.pref_device_tweaks);
		}
		styleAndCollectPrefs(getPreferenceScreen());
		super.onStart();

		if(!aospAlert && findPreference("knock_off") != null) {
			Preference knockOff = (Preference) getPreferenceScreen().findPreference("knock_off");
			// Only remove it when it is a direct child of the screen
			if(this.getPreferenceScreen().getPreference(knockOff.getOrder()) == knockOff) {
				this.getPreferenceScreen().removePreference(knockOff);
			}
		}
	}
	
	public static void applySettings(DeviceTweaks act) {
		act.addRebootButton();
	}
}

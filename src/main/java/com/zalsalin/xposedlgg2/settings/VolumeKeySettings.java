/*
 * Sets up the volume key settings screen. onStart inflates pref_volume_key_settings only when no
 * screen exists yet. It then walks the whole tree, giving every leaf preference its own
 * VolumeKeyPreferenceListener, before calling super.onStart.
 */
package com.zalsalin.xposedlgg2.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.zalsalin.xposedlgg2.PreferenceScreenSwitch;
import com.zalsalin.xposedlgg2.R;

import unnamed.VolumeKeyPreferenceListener;

public class VolumeKeySettings extends PreferenceScreenSwitch {

    /**
     * Screens and categories are matched by exact class, so a subclass of either is handled as a
     * leaf. Recursion reaches nested groups at any depth.
     */
    @SuppressLint("NewApi")
	protected void styleAndCollectPrefs(Object preference){
    	if (preference.getClass() == PreferenceScreen.class) {
    		PreferenceScreen prefscn = (PreferenceScreen) preference;
    		int count = prefscn.getPreferenceCount();
    		for (int i = 0; i < count; i++)
    			styleAndCollectPrefs(prefscn.getPreference(i));
    	}
    	else if (preference.getClass() == PreferenceCategory.class) {
   			PreferenceCategory prefcat = (PreferenceCategory) preference;
   			int count = prefcat.getPreferenceCount();
    		for (int i = 0; i < count; i++)
    			styleAndCollectPrefs(prefcat.getPreference(i));
    	}
    	else {
    		PreferenceManager.getDefaultSharedPreferences(this);
    		Preference pref = (Preference) preference;
				
			Context context = getBaseContext();
			
			if (pref.getClass() == PreferenceCategory.class)
				((PreferenceCategory) pref).getPreferenceCount();
			
			pref.setOnPreferenceChangeListener(new VolumeKeyPreferenceListener(this, context));
    	}	
	}
    
    @Override
    public void onStart() {
    	this.getActionBar().setDisplayHomeAsUpEnabled(true);
    	
    	// The null check keeps a restarted activity from adding the same preferences a second
    	// time.
    	if (getPreferenceScreen() == null) {
    		addPreferencesFromResource(R.xml.pref_volume_key_settings);
    	}
    	
    	styleAndCollectPrefs(getPreferenceScreen());
    	
        super.onStart();
    }
}

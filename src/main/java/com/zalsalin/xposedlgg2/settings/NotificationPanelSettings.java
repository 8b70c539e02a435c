/*
 * Sets up the notification panel settings screen. onStart inflates the XML once and gives every
 * leaf preference a ClockPreferenceListener. Then, when aosp_alert is unset and
 * SettingsActivity.isPremium() is true, it makes status_bar_mods depend on two_finger_slide and
 * enables two_finger_slide_right to match that checkbox. refreshPanel lets outside code call
 * addRebootButton on a given instance.
 */
package com.zalsalin.xposedlgg2.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.zalsalin.xposedlgg2.PreferenceScreenSwitch;
import com.zalsalin.xposedlgg2.R;
import com.zalsalin.xposedlgg2.SettingsActivity;

import unnamed.ClockPreferenceListener;
import unnamed.SlideEnableListener;

public class NotificationPanelSettings extends PreferenceScreenSwitch {

	public static void refreshPanel(NotificationPanelSettings settings) {
		settings.addRebootButton();
	}

    /**
     * Same depth-first walk as the other screens, but every leaf gets a ClockPreferenceListener,
     * with no key excluded.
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
			
			pref.setOnPreferenceChangeListener(new ClockPreferenceListener(this, context));
    	}	
	}
    
    @Override
    public void onStart() {
    	this.getActionBar().setDisplayHomeAsUpEnabled(true);

    	if (getPreferenceScreen() == null)
    		addPreferencesFromResource(R.xml.pref_notification_panel);
    	
    	styleAndCollectPrefs(getPreferenceScreen());
        // Assigns the inherited sharedPreferences field before it is read on the next line.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		if(!sharedPreferences.getBoolean("aosp_alert", false) && SettingsActivity.isPremium()) {
            findPreference("status_bar_mods").setDependency("two_finger_slide");
            CheckBoxPreference slisr = (CheckBoxPreference)findPreference("two_finger_slide");
            Preference sr = findPreference("two_finger_slide_right");
            // Sets the right-slide option's initial enabled state from the checkbox.
            // SlideEnableListener then replaces the ClockPreferenceListener the walk gave
            // two_finger_slide.
            sr.setEnabled(slisr.isChecked());
            slisr.setOnPreferenceChangeListener(new SlideEnableListener(this));
        }
        super.onStart();
    }
}

/*
 * Shows the split-view preference screen, loading its XML once and wiring a download click
 * listener to the splitview_download entry.
 */
package com.zalsalin.xposedlgg2;

import android.preference.Preference;
import android.preference.PreferenceActivity;

import unnamed.DownloadClickListener;

public class SplitViewSettings extends PreferenceActivity
{
    @Override
    public void onStart()
    {
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // onStart runs on every return to the activity; the null check keeps the preferences from
        // being added twice.
        if (getPreferenceScreen() == null)
            addPreferencesFromResource(R.xml.pref_splitscreen);
        Preference downloadPluginPreference = findPreference("splitview_download");
        downloadPluginPreference.setOnPreferenceClickListener(new DownloadClickListener(this));
        super.onStart();
    }
}

/*
 * Reuses the package-list screen under its own key and title, which onStart sets before the base
 * onStart reads them, so these rows are stored but never broadcast. confirmRemove is overridden:
 * instead of asking to remove the row, it lists the package's activities in a dialog handled by
 * CustomImmersionDialogClickListener.
 */
package com.zalsalin.xposedlgg2.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomImmersionDialogClickListener;

public class CustomImmersionSettings extends ApplicationAddPreferenceActivity {
	
	/**
	 * Returns the activities the package declares, or null when it declares none; throws when the
	 * package is not installed.
	 */
	private ActivityInfo[] getActivityInfos(String packageName) throws PackageManager.NameNotFoundException {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityInfo infos[] = getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities;
		return infos;
	}
	
	@Override
	public void confirmRemove(Preference p) {
		ApplicationInfo ai;
		ActivityInfo[] activities;
		List<String> result = new ArrayList<String>();
		
		PackageManager pm = getApplicationContext().getPackageManager();

		// A package that is not installed ends the method after its stack trace is printed, so no
		// dialog opens.
		try {
			ai = pm.getApplicationInfo(p.getKey(), 0);
			activities = getActivityInfos(ai.packageName);
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		
		String packageName = ai.packageName;
		
		// A package that declares no activities has none to list.
		if (activities != null)
			for(ActivityInfo curr :activities) {
				// Only enabled, exported activities are offered; the dialog preselects index 0,
				// the first of them.
				if(curr.isEnabled() && curr.exported)
					result.add(curr.name);
			}
		
		ListAdapter mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, result);
		new AlertDialog.Builder(this).setSingleChoiceItems(mAdapter, 0, new CustomImmersionDialogClickListener(this, packageName, result)).show();
	}
	
	@Override
	protected void onStart() {
		prefsKey = "custom_application_settings";
		titleText = "Custom App Colors";
		super.onStart();
	}
}

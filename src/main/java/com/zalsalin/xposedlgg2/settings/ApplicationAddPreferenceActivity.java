/*
 * Shows one row per stored package and keeps the stored string set in step with those rows. Each
 * onStart builds a fresh screen, reads the set under prefsKey and adds a row per entry through
 * addAppPreference, which writes the whole row list back after every add. The add menu item opens
 * a dialog built once by AppNameSelectionCallback. Removal goes through confirmRemove, and the
 * static saveBlacklist and addAppPreferenceFor let helper classes reach the private methods. An
 * inflated bear layout serves as the list's empty view.
 */
package com.zalsalin.xposedlgg2.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.xposedlgg2.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppAddPreferenceClickListener;
import unnamed.AppNameSelectionCallback;
import unnamed.BearImageClickListener;
import unnamed.PremiumActivity;
import unnamed.RemovePreferenceClickListener;

/**
 * Lists packages as rows keyed by package name, stores the key set under prefsKey after each
 * change and, for the notification blacklist, broadcasts it. Subclasses set prefsKey and
 * titleText before this class's onStart reads them.
 */
public class ApplicationAddPreferenceActivity extends PremiumActivity {
	
	/**
	 * Replaced by a new, empty screen on each onStart, so rows never carry over between starts;
	 * its rows are what writeBlacklist saves.
	 */
	public PreferenceScreen blacklistScreen;
	private SharedPreferences prefs;
	private LinearLayout bearLayout;
	/**
	 * Built once in the first onStart and reused after that, because onStart checks it for null.
	 */
	public Dialog addAppDialog;
	protected String prefsKey = "blacklisted_notifications";
	protected String titleText = "Notification Blacklist";
	

	public void confirmRemove(Preference p) {
		new AlertDialog.Builder(blacklistScreen.getContext())
				.setTitle(getResources().getString(R.string.remove))
				.setMessage(getResources().getString(R.string.remove_description))
				.setNegativeButton(android.R.string.no, null)
				.setPositiveButton(android.R.string.yes, new RemovePreferenceClickListener(this, p))
				.show();
	}
	
	
	public static void saveBlacklist(ApplicationAddPreferenceActivity act) {
		act.writeBlacklist();
	}
	
	public static void addAppPreferenceFor(ApplicationAddPreferenceActivity act, String packageName) {
		act.addAppPreference(packageName);
	}
	
	/**
	 * Rebuilds the set from the keys of all current rows rather than editing the stored one, so
	 * two rows for the same package collapse to one entry; commit writes before the broadcast goes
	 * out.
	 */
	private void writeBlacklist() {
		Set<String> blacklist = new HashSet<String>();
		for (int i = 0; i < blacklistScreen.getPreferenceCount(); i++) {
			Preference p = blacklistScreen.getPreference(i);
			blacklist.add(p.getKey());
		}
		prefs.edit().putStringSet(prefsKey, blacklist).commit();


		String[] blacklistString = blacklist.toArray(new String[0]);

		Intent blacklistIntent = new Intent();
		blacklistIntent.setAction("ACTION_BLACKLIST_NOTIFICATIONS");
		blacklistIntent.putExtra("blacklist_notifications", blacklist.toArray(new String[0]));
		// Other keys, such as the one CustomImmersionSettings uses, are only stored and never
		// broadcast.
		if (prefsKey.equals("blacklisted_notifications")) sendBroadcast(blacklistIntent);

		Log.i("Blacklist", Arrays.toString(blacklistString));
	}

	/**
	 * A package the package manager cannot find still gets a row keyed by its name, titled
	 * "(unknown)" and with no icon.
	 */
	private void addAppPreference(String packageName) {
		Preference p = new Preference(blacklistScreen.getContext());
		p.setKey(packageName);
		PackageManager pm = getApplicationContext().getPackageManager();

		ApplicationInfo ai;
		try {
			ai = pm.getApplicationInfo(packageName, 0);
		} catch (final PackageManager.NameNotFoundException e) {
			ai = null;
		}
		final String appName = ai != null ? pm.getApplicationLabel(ai).toString() : "(unknown)";

		if (ai != null) {
			Drawable icon = pm.getApplicationIcon(ai);
			p.setIcon(icon);
		}
		
		p.setTitle(appName);
		// The row must be added before the write, which reads the rows; during onStart's reload
		// each add rewrites the set, so three stored packages are saved as one, then two, then
		// three entries.
		blacklistScreen.addPreference(p);
		// Save blacklist every add
		writeBlacklist();

		p.setOnPreferenceClickListener(new AppAddPreferenceClickListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
		super.onCreate(savedInstanceState);
		// Inflated without a parent here and attached under the list's parent only in onStart.
		bearLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.bear_layout, null);
		ImageView bear = (ImageView) bearLayout.findViewById(R.id.bear_image);
		bear.setOnClickListener(new BearImageClickListener(this, bear));
		TextView bearText = (TextView) bearLayout.findViewById(R.id.bear_text);
		bearText.setText(getResources().getString(R.string.bear_notification_blacklist));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.application_add, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		case R.id.add:
			addAppDialog.show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onStart() {
		setTitle(titleText);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		blacklistScreen = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(blacklistScreen);
		
		
		// An absent key yields the empty default, so no rows are added and the bear empty view
		// shows.
		final Set<String> blacklist = prefs.getStringSet(prefsKey, new HashSet<String>());
		for (String bl : blacklist) {
			addAppPreference(bl);
		}
		
		super.onStart();
		if(addAppDialog == null) {
			AppNameSelectionCallback callBack = new AppNameSelectionCallback(this, this, null);
			addAppDialog = callBack.createDialog();
		}
		
		// onStart runs on every return to the activity, and the parent check keeps the bear layout
		// from being added to the view tree twice.
		if(bearLayout.getParent() == null) {
			LinearLayout.LayoutParams bearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			((ViewGroup) getListView().getParent()).addView(bearLayout);
			getListView().setEmptyView(bearLayout);
			bearLayout.setLayoutParams(bearParams);
		}
	}
}

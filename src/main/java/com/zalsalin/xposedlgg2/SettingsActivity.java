/*
 * Runs the settings screen. onStart calls setupPreferences once; it probes the device (the
 * hardware string and the installed packages), records alert flags in the default
 * SharedPreferences, picks the preference XML from those flags, builds a header above the list and
 * starts billing setup. Android then calls onPostCreate after onStart, and it shows the changelog
 * or the Translations screen when the installed version code is higher than the stored one. Menu
 * items show HTML dialogs built from assets, open other activities, pipe restart commands into su,
 * or toggle English-only and relaunch the process. The static billingHelper and restartReceiver
 * are shared across instances and are released in onDestroy and onStop.
 */
package com.zalsalin.xposedlgg2;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import unnamed.BetaDownloadClickListener;
import unnamed.BillingHelper;
import unnamed.NavColorClickListener;
import unnamed.PurchaseCheckCallback;
import unnamed.PurchaseInitCallback;
import unnamed.RestartButtonListener;
import unnamed.RestartReceiver;
import unnamed.XdaPostClickListener;

public class SettingsActivity extends PreferenceScreenSwitch {

	private ListView listView;

	/**
	 * Vertical header above the preference list holding tutorialText, premiumButton and
	 * premiumText in that order; addRebootButton inserts at index 1.
	 */
	private LinearLayout premiumHeaderLayout;
	
	/**
	 * Guards addRebootButton so the reboot button is inserted at most once per activity instance.
	 */
	private boolean tutorialButtonAdded = false;

	/**
	 * Static, so one receiver object is shared by every instance; it is registered in onStart and
	 * unregistered in onStop.
	 */
	private static BroadcastReceiver restartReceiver = new RestartReceiver();
	
	/**
	 * Created in setupPreferences, receives forwarded results in onActivityResult, and is disposed
	 * and cleared in onDestroy.
	 */
	public static BillingHelper billingHelper;

	public static String featurePackKey = "feature_pack";

	public PurchaseCheckCallback preferenceListener = new PurchaseCheckCallback(this);

	/**
	 * Starts a su process, writes each command on its own line to its standard input followed by
	 * exit, then flushes and closes the stream. It does not wait for the process, and an
	 * IOException is only printed.
	 */
	public static void RunAsRoot(String[] cmds) {
		Process p;
		try {
			p = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(p.getOutputStream());
			for (String tmpCmd : cmds) {
				os.writeBytes(tmpCmd + "\n");
			}
			os.writeBytes("exit\n");
			os.flush();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returned by onOptionsItemSelected; it changes only through setItemHandled.
	 */
	private boolean itemHandled;
	private boolean tutorialShown = false;
	private int selectedIndex = 0;
	private TextView tutorialText;

	/**
	 * These static accessors let other classes read and write this instance's private fields when
	 * given the activity.
	 */
	public static int getSelectedIndex(SettingsActivity activity) {
		return activity.selectedIndex;
	}

	private Context cachedBaseContext;

	public static Context getCachedBaseContext(SettingsActivity activity) {
		return activity.cachedBaseContext;
	}

	/**
	 * True only when the superclass's static context is set and the app carries the debuggable
	 * flag.
	 */
	public static boolean isDebugMode() {
		return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean checkIfXposedIsInstalled() {
		return true;
	}

	/**
	 * Null or empty input gives an empty string, so getDeviceName never concatenates null from
	 * here.
	 */
	private String capitalizeFirst(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (!Character.isUpperCase(first)) {
			return Character.toUpperCase(first) + s.substring(1);
		} else {
			return s;
		}
	}

	/**
	 * Reads the whole asset into a buffer sized by available() and shows it as HTML in a WebView
	 * dialog with a close button. If reading fails, the dialog still opens with no content.
	 */
	private static void showAssetDialog(Context c, String title, String url) {
		String dataString = "";
		try {
			InputStream stream = c.getAssets().open(url);
			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			dataString = new String(buffer);
		} catch (IOException e) {

		}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c);
		alertDialogBuilder.setTitle(title);
		WebView wv = new WebView(c);
		wv.loadData(dataString, "text/html", "UTF-8");
		wv.setHorizontalScrollBarEnabled(false);
		alertDialogBuilder.setView(wv);
		alertDialogBuilder.setNegativeButton(c.getResources().getString(
				R.string.close), null);
		alertDialogBuilder.show();
	}

	/**
	 * Turns each asset line into HTML: "-fixed crash" becomes a small paragraph, "b3" a "Beta 3"
	 * heading, "2.1" a "Version 2.1" heading, and a line of zero or one character a line break.
	 * The checks run in that order, so any line starting with b is treated as beta. Read errors
	 * propagate to the caller.
	 */
	private static void showChangelogDialog(Context c, String title, String url)
			throws IOException {
		BufferedReader buffReader = new BufferedReader(new InputStreamReader(c
				.getAssets().open(url), "UTF-8"));
		String revisedText = "";
		try {
			String line;
			while ((line = buffReader.readLine()) != null) {
				if (line.startsWith("-")) {
					revisedText += "<p style=\"font-size:12px;margin:0;\">"
							+ line + "</p>";
				} else if (line.startsWith("b")) {
					revisedText += "<h2 style=\"font-size:18px;margin:0;\">Beta "
							+ line.substring(1) + "</h2>";
				} else if (line.length() > 1) {
					revisedText += "<h2 style=\"font-size:18px;margin:0;\">Version "
							+ line + "</h2>";
				} else {
					revisedText += "<br/>";
				}

			}
		} finally {
			// Closing in finally releases the asset stream even when readLine throws.
			buffReader.close();
		}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c);
		alertDialogBuilder.setTitle(title);
		WebView wv = new WebView(c);
		wv.loadData(revisedText, "text/html", "UTF-8");
		wv.setHorizontalScrollBarEnabled(false);
		alertDialogBuilder.setView(wv);
		alertDialogBuilder.setNegativeButton(c.getResources().getString(
				R.string.close), null);
		alertDialogBuilder.show();
	}

	/**
	 * Runs once, from onStart, while no preference screen exists. The device flags are derived
	 * first because the preference XML chosen below depends on aosp_alert.
	 */
	private void setupPreferences() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		if (!isPackageExisted("de.robv.android.xposed.installer")) {
			startTutorial();
		} else {
			if (checkIfXposedIsInstalled()) {
				startTutorial();
			}
		}

		SharedPreferences.Editor edit = null;
		// Both flags are reset to false on each setup, so aosp_alert is recomputed from the
		// installed packages below rather than kept from an earlier run.
		SharedPreferences.Editor prefedit = prefs.edit();
		prefedit.putBoolean("aosp_alert", false);
		prefedit.putBoolean("hasPremium", false);
		prefedit.commit();
		// After this warning appears, nonhw_alert is stored as true, so the warning shows only
		// once. Hardware is matched by substring, so any hardware string containing g2 skips it.
		if (!prefs.getBoolean("nonhw_alert", false)
				&& !prefs.getBoolean("aosp_alert", false)) {
			if (!Build.HARDWARE.contains("g2")) {
				(new AlertDialog.Builder(this))
						.setTitle(getResources().getString(R.string.non_g2))
						.setMessage(
								getResources()
										.getString(R.string.non_g2_description))
						.setNeutralButton(android.R.string.ok, null).show();
				edit = prefs.edit();
				edit.putBoolean("nonhw_alert", true);
				edit.commit();
			}

		}
		if (!prefs.getBoolean("nonhw_alert", false)
				&& !prefs.getBoolean("aosp_alert", false)) {
			if (!isLGSoftware()) {
				edit = prefs.edit();
				edit.putBoolean("aosp_alert", true);
				edit.commit();
			}
		}
		// A device with none of the listed packages gets aosp_alert set to true, which selects
		// pref_cm_settings below.
		if (!isLGSoftware()) {// assume AOSP
			edit = prefs.edit();
			edit.putBoolean("aosp_alert", true);
			edit.commit();
		}

		cachedBaseContext = getBaseContext();

		Log.i("Device id", androidId);
		String base64key = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		billingHelper = new BillingHelper(this, base64key);
		billingHelper.startSetup(new PurchaseInitCallback(this));

		listView = getListView();

		premiumButton = new Button(this);
		// setup premium button
		premiumButton.setVisibility(View.VISIBLE);
		premiumButton.setText(getResources().getString(R.string.premium_button));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		premiumButton.setLayoutParams(params);

		tutorialText = new TextView(this);
		premiumHeaderLayout = new LinearLayout(this);
		premiumHeaderLayout.setOrientation(LinearLayout.VERTICAL);
		premiumHeaderLayout.addView(tutorialText);
		premiumHeaderLayout.addView(premiumButton);
		premiumText = new TextView(this);
		premiumText.setText(getResources()
				.getString(R.string.premium_description));

		premiumText.setPadding(0, 20, 0, 20);
		premiumText.setGravity(Gravity.CENTER);
		premiumHeaderLayout.addView(premiumText);
		listView.addHeaderView(premiumHeaderLayout);

		// findPreference results below are used without null checks, so both XML files must define
		// xdapost, betadownload, buildversion and phonemodel.
		if (prefs.getBoolean("aosp_alert", false)) {
			addPreferencesFromResource(R.xml.pref_cm_settings);
		} else {
			addPreferencesFromResource(R.xml.pref_main_settings);
		}

		findPreference("xdapost").setOnPreferenceClickListener(
				new XdaPostClickListener(this));

		findPreference("betadownload").setOnPreferenceClickListener(
				new BetaDownloadClickListener(this));

		// If the package lookup fails, the summary is left unchanged and the error is printed.
		try {
			findPreference("buildversion").setSummary(
					String.valueOf(getPackageManager().getPackageInfo(
							getPackageName(), 0).versionCode));
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		findPreference("phonemodel").setSummary(getDeviceName());

		final Context context = getBaseContext();

		Log.i("", androidId + "");
		// Premium users get the premium views hidden and the tutorial marked as shown.
		if (isPremium()) {
			hidePremiumViews();
			tutorialShown = true;
		}

		findPreference("buildversion").setOnPreferenceClickListener(
				new NavColorClickListener(this, prefs, context));
	}

	/**
	 * Puts a restart button between tutorialText and premiumButton and switches tutorialText to
	 * the reboot message. Repeated calls do nothing because of tutorialButtonAdded.
	 */
	@Override
	public void addRebootButton() {
		if (!tutorialButtonAdded) {
			tutorialButtonAdded = true;
			Button b = new Button(listView.getContext());
			b.setText(getResources().getString(R.string.tutorial_step_4_act));
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			b.setLayoutParams(params);
			b.setOnClickListener(new RestartButtonListener(this));
			tutorialText.setText(getResources().getString(
					R.string.reboot_device));
			tutorialText.setGravity(Gravity.CENTER);
			premiumHeaderLayout.addView(b, 1);
		}
	}

	/**
	 * Example: manufacturer "abc" with model "abc one" gives "Abc one", and manufacturer "abc"
	 * with model "X1" gives "Abc X1".
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalizeFirst(model);
		} else {
			return capitalizeFirst(manufacturer) + " " + model;
		}
	}

	/**
	 * Returns true as soon as any listed package is installed, and false when none is.
	 */
	public boolean isLGSoftware() {
		String[] packages = { "com.lge.lockscreen", "com.lge.systemservice",
				"com.lge.clock", "com.lge.appcleanup", "com.lge.tangible",
				"com.lge.wireless_storage" };

		for (String pack : packages) {
			if (packageExists(pack)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Uses the activity's package manager; NameNotFoundException is taken to mean the package is
	 * not installed.
	 */
	public boolean isPackageExisted(String targetPackage) {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(targetPackage,
					PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass the result on to the billing helper; if it handles it, just
		// ignore the rest
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_settings, menu);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Assumes the inflated menu has at least six items, with the sixth being the checkable
		// English-only entry; its check state mirrors english_only.
		menu.getItem(5).setChecked(prefs.getBoolean("english_only", false));

		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (billingHelper != null) {
			billingHelper.dispose();
		}
		billingHelper = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by title against string resources, except English-only, which is
		// matched by id. The return value is itemHandled, not whether any branch matched.
		if (item.getTitle().equals(
				getResources().getString(R.string.settings_menu_1))) {
			showAssetDialog(this, "Credits", "credits.html");
		} else if (item.getTitle().equals(
				getResources().getString(R.string.settings_menu_5))) {
			RunAsRoot(new String[] { "su", "setprop ctl.restart zygote",
					"setprop ctl.restart surfaceflinger" });
		} else if (item.getTitle().equals(
				getResources().getString(R.string.settings_menu_2))) {
			Intent intent = new Intent(this, XposedTutorial.class);
			intent.putExtra("opentab", 0);
			startActivity(intent);
		} else if (item.getTitle().equals(
				getResources().getString(R.string.settings_menu_3))) {
			Intent intent = new Intent(this, BackupActivity.class);
			startActivity(intent);
		} else if (item.getTitle().equals(
				getResources().getString(R.string.settings_menu_4))) {
			try {
				showChangelogDialog(this, "Change Log", "changelog.html");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (item.getTitle().equals(
				getResources().getString(R.string.title_activity_translations))) {
			Intent intent = new Intent(this, Translations.class);
			startActivity(intent);
		} else if (item.getItemId() == R.id.english_only) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor edit = prefs.edit();
			// A checkable, unchecked item becomes checked and stores true; any other state stores
			// false.
			if (item.isCheckable() && !item.isChecked()) {
				edit.putBoolean("english_only", true);
				item.setChecked(true);
			} else {
				edit.putBoolean("english_only", false);
				item.setChecked(false);
			}
			// commit writes synchronously, which matters because the process exits right after.
			edit.commit();

			AlarmManager mgr = (AlarmManager) this
					.getSystemService(Context.ALARM_SERVICE);
			// The alarm fires 200 ms from now with an intent for this same activity class.
			mgr.set(AlarmManager.RTC,
					System.currentTimeMillis() + 200,
					PendingIntent.getActivity(this, 0,
							new Intent(this, this.getClass()), 0));

			// Kill the current process; the alarm restarts the activity
			System.exit(0);
		}
		return itemHandled;
	}

	public static void setSelectedIndex(SettingsActivity activity, int index) {
		activity.selectedIndex = index;
	}

	public static void setTutorialShown(SettingsActivity activity, boolean shown) {
		activity.tutorialShown = shown;
	}

	public static void setItemHandled(SettingsActivity activity, boolean handled) {
		activity.itemHandled = handled;
	}

	/**
	 * Compares the installed versionCode with the stored app_version. For example, stored 74 and
	 * installed 75 opens Translations, stored 75 and installed 76 shows the changelog, and equal
	 * codes show nothing. A fresh install, with a stored default of 0, counts as an upgrade. If
	 * the lookup fails, versionCode stays 0 and nothing is shown.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(),
					0).versionCode;
		} catch (NameNotFoundException e2) {
			e2.printStackTrace();
		}

		if (versionCode > prefs.getInt("app_version", 0)) {
			if (versionCode == 75) {
				Intent intent = new Intent(this, Translations.class);
				startActivity(intent);
			} else {
				try {
					showChangelogDialog(this, "Change Log", "changelog.html");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Stored on every call, so each version triggers its dialog only once.
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("app_version", versionCode);
		edit.commit();
	}

	public static boolean getItemHandled(SettingsActivity activity) {
		return activity.itemHandled;
	}

	public static boolean getTutorialShown(SettingsActivity activity) {
		return activity.tutorialShown;
	}

	@Override
	public void onStart() {

		// An intent carrying the softreboot extra runs the same restart commands as the menu item
		// before any setup.
		if (getIntent().hasExtra("softreboot")) {
			RunAsRoot(new String[] { "su", "setprop ctl.restart zygote",
					"setprop ctl.restart surfaceflinger" });
		}
		boolean isPremium = isPremium();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_RESTART_DEVICE");
		if (restartReceiver != null) {
			this.registerReceiver(restartReceiver, intentFilter);
		}

		// The preference screen is null only before setupPreferences has run, so restarting the
		// activity after onStop does not rebuild the preferences or the billing helper.
		if (getPreferenceScreen() == null)
			setupPreferences();
		showHeader = false;
		super.onStart();
	}

	@Override
	protected void onStop() {
		// unregisterReceiver throws when the receiver is not registered; ignoring it lets
		// super.onStop always run.
		try {
			unregisterReceiver(restartReceiver);
		} catch (Exception e) {

		}
		super.onStop();
	}

	/**
	 * Same lookup as isPackageExisted, but through the application context's package manager.
	 */
	public boolean packageExists(String targetPackage) {
		PackageManager pm = getApplicationContext().getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(targetPackage,
					PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * Opens XposedTutorial without the opentab extra that the menu item adds.
	 */
	public void startTutorial() {
		Intent intent = new Intent(this, XposedTutorial.class);
		startActivity(intent);
	}
}

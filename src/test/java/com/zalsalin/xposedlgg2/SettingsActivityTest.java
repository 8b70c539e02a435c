/*
 * Robolectric tests of the main settings activity. They cover what a launch shows and stores,
 * which sub-screens its preferences link to depending on installed packages, the premium lock, the
 * options menu, the english-only restart, log mailing and the restart receiver. setUp gives the
 * secure settings a fixed ANDROID_ID and keeps the default shared preferences, which the tests
 * read to check what the activity wrote. launch starts the activity with the package's launcher
 * intent and idles the main looper, so posted work has run before any assertion. The static
 * helpers launch and installPackage do not depend on this class's instance state.
 */
package com.zalsalin.xposedlgg2;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The application's default shared preferences, which the activity reads and writes.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Each test starts with the same ANDROID_ID value in the secure settings.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "3f8a61c2d95b0e47");
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static SettingsActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zalsalin.xposedlgg2");
        // The launcher intent is passed in so the activity starts exactly as it would from the
        // home screen. setup() runs it through create, start and resume.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Idling runs work the activity posted during startup, such as dialogs and started
        // activities, before the caller checks anything.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    /**
     * Registers a bare PackageInfo that has only a name in the shadow package manager. This is
     * enough for the app's lookups by package name to see the package.
     */
    static void installPackage(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Collects the title of every dialog shown since the last ShadowDialog.reset, in the order
     * shown. Every such dialog must be an AlertDialog.
     */
    private static List<String> dialogTitles() {
        List<String> titles = new ArrayList<String>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            titles.add(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
        }
        return titles;
    }

    /**
     * Walks the preference tree depth-first and collects the short class name of each preference's
     * intent component, such as ".SensorTest". It recurses into nested groups and skips
     * preferences without an intent. Every intent it does find must name a component.
     */
    private static Set<String> linkTargets(PreferenceGroup group) {
        Set<String> targets = new HashSet<String>();
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference pref = group.getPreference(i);
            if (pref.getIntent() != null) {
                targets.add(pref.getIntent().getComponent().getShortClassName());
            }
            if (pref instanceof PreferenceGroup) {
                targets.addAll(linkTargets((PreferenceGroup) pref));
            }
        }
        return targets;
    }

    @Test
    public void mainScreenShowsHeaderInfoAndEveryScreen() {
        // With the lockscreen package installed, aosp_alert must be stored as false and all twelve
        // screens must be linked.
        installPackage("com.lge.lockscreen");
        SettingsActivity activity = launch();

        assertFalse(prefs.getBoolean("aosp_alert", true));
        // The build version summary "80" must match the app_version stored further down.
        assertEquals("80", activity.findPreference("buildversion").getSummary().toString());
        assertEquals(activity.getDeviceName(), activity.findPreference("phonemodel").getSummary().toString());
        assertEquals(new HashSet<String>(Arrays.asList(".settings.NavigationSettings", ".settings.BarColorsSettings",
                ".settings.BleedImmersiveSettings", ".settings.CustomImmersionSettings",
                ".settings.NotificationPanelSettings", ".settings.QuickSettingsOrder",
                ".settings.ApplicationAddPreferenceActivity", ".settings.LockScreenSettings",
                ".settings.DeviceTweaks", ".settings.VolumeKeySettings", ".SplitViewSettings", ".SensorTest")),
                linkTargets(activity.getPreferenceScreen()));
        // The first launch shows exactly two dialogs: the device warning, then the change log. It
        // also sets nonhw_alert, opens the tutorial and stores app_version 80.
        assertEquals(Arrays.asList("Not an LG G2", "Change Log"), dialogTitles());
        assertTrue(prefs.getBoolean("nonhw_alert", false));
        assertEquals(XposedTutorial.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(80, prefs.getInt("app_version", 0));

        // After clearing the dialog record, a second launch on the same preferences must show no
        // dialog, because the first launch has already stored its flags.
        ShadowDialog.reset();
        launch();
        assertTrue(dialogTitles().isEmpty());
    }

    @Test
    public void withoutLgPackagesOnlyAospScreensAreLinked() {
        SettingsActivity activity = launch();

        // Without the lockscreen package, aosp_alert is stored as true and only six of the twelve
        // screens are linked. Custom immersion, quick settings order, app add, lock screen, split
        // view and the sensor test are left out.
        assertTrue(prefs.getBoolean("aosp_alert", false));
        assertEquals(new HashSet<String>(Arrays.asList(".settings.NavigationSettings", ".settings.BarColorsSettings",
                ".settings.BleedImmersiveSettings", ".settings.NotificationPanelSettings",
                ".settings.DeviceTweaks", ".settings.VolumeKeySettings")),
                linkTargets(activity.getPreferenceScreen()));
    }

    @Test
    public void premiumStaysLockedWithoutPurchase() {
        // A stored key with no verified purchase behind it must be wiped to an empty string by the
        // launch.
        prefs.edit().putString("premiumKey", "1234-5").commit();
        SettingsActivity activity = launch();

        // The list's first child is the header layout, and its second child is the purchase
        // button.
        Button premiumButton = (Button) ((LinearLayout) activity.getListView().getChildAt(0)).getChildAt(1);
        assertEquals("Purchase premium package", premiumButton.getText().toString());
        assertEquals(View.VISIBLE, premiumButton.getVisibility());
        assertEquals("", prefs.getString("premiumKey", null));

        // Pressing the button and idling must still leave premium off and betadownload disabled,
        // because no purchase completes here.
        premiumButton.performClick();
        shadowOf(activity.getMainLooper()).idle();

        assertFalse(SettingsActivity.isPremium());
        assertEquals(View.VISIBLE, premiumButton.getVisibility());
        assertFalse(activity.findPreference("betadownload").isEnabled());
    }

    /**
     * Builds a menu item that has only a title and passes it to the activity. The items sent by
     * this helper differ only in title.
     */
    private static void select(SettingsActivity activity, int titleId) {
        activity.onOptionsItemSelected(new RoboMenuItem(RuntimeEnvironment.getApplication()).setTitle(titleId));
    }

    @Test
    public void optionsMenuOpensEachScreen() {
        SettingsActivity activity = launch();
        // Drains the tutorial start and clears the dialogs from launch, so only effects of the
        // menu are seen below.
        shadowOf(activity).getNextStartedActivity();
        ShadowDialog.reset();

        select(activity, R.string.settings_menu_1);
        select(activity, R.string.settings_menu_4);
        // Menu entries 1 and 4 each open a dialog, titled "Credits" and "Change Log".
        assertEquals(Arrays.asList("Credits", "Change Log"), dialogTitles());

        select(activity, R.string.settings_menu_2);
        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        assertEquals(XposedTutorial.class.getName(), tutorial.getComponent().getClassName());
        // A default of -1 proves the tutorial intent really carries opentab, and its value is 0.
        assertEquals(0, tutorial.getIntExtra("opentab", -1));
        select(activity, R.string.settings_menu_3);
        assertEquals(BackupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        select(activity, R.string.title_activity_translations);
        assertEquals(Translations.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void englishOnlyIsStoredAndTheAppRestarts() {
        SettingsActivity activity = launch();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The sixth menu item, at index 5, is the english-only toggle and starts unchecked.
        assertFalse(menu.getItem(5).isChecked());

        SecurityManager securityManager = System.getSecurityManager();
        // This security manager turns System.exit into a SecurityException that carries the
        // status. It allows every other permission check so the rest of the test can run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            activity.onOptionsItemSelected(menu.getItem(5));
        } catch (SecurityException expected) {
            // The app must exit with status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The earlier security manager is put back even if an assertion fails.
            System.setSecurityManager(securityManager);
        }
        assertTrue(prefs.getBoolean("english_only", false));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm's PendingIntent must target SettingsActivity, so the app is
        // started again after the exit.
        assertEquals(SettingsActivity.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void logsAreSentAndCleared() {
        SettingsActivity activity = launch();
        EmailLogPreference logs = (EmailLogPreference) activity.findPreference("send_logs");
        // The row is built with no view to reuse, which gives the test its single-press and
        // long-press views.
        View row = logs.getView(null, activity.getListView());

        row.findViewById(R.id.singlepress).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The single press starts a chooser wrapping an ACTION_SEND_MULTIPLE intent with three
        // attachments.
        assertEquals(3, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        TextView clear = (TextView) row.findViewById(R.id.longpress);
        assertEquals("Clear logs", clear.getText().toString());
        clear.performClick();
        // The long-press view reads "Clear logs", and clicking it must confirm the clearing with a
        // toast.
        assertEquals("Logs have been cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restartReceiverListensWhileTheScreenIsStarted() {
        // The activity is built without the launcher intent and moved to resumed.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        Intent restart = new Intent("ACTION_RESTART_DEVICE");
        // While the activity is started, exactly one receiver must listen for
        // ACTION_RESTART_DEVICE.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(restart).size());
        RuntimeEnvironment.getApplication().sendBroadcast(restart);
        shadowOf(controller.get().getMainLooper()).idle();
        // Handling the restart broadcast must not turn premium on.
        assertFalse(SettingsActivity.isPremium());

        controller.stop();
        // Stopping the activity must unregister that receiver.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(restart).isEmpty());
    }
}

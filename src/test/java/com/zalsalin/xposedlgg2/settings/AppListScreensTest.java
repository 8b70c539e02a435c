/*
 * Tests two screens that list installed apps: the notification blacklist and the custom app list.
 * The @Before method installs a mail app through Screens.install, giving it a styled label. Each
 * test drives the screen's dialogs through ShadowAlertDialog. It then lets the main looper run and
 * checks two things: the default shared preferences (the store the screens are expected to write)
 * and the newest broadcast of the matching action.
 */
package com.zalsalin.xposedlgg2.settings;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.text.SpannedString;
import android.view.View;

import com.zalsalin.xposedlgg2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppListScreensTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void installApp() {
        // A styled label, as some apps have
        Screens.install("com.example.mail", "com.example.mail.Inbox", new SpannedString("Mail"));
    }

    @Test
    public void blacklistAddsFromThePickerAndRemovesWithConfirmation() {
        ApplicationAddPreferenceActivity screen = Screens.open(ApplicationAddPreferenceActivity.class);
        // Before anything is added, the list has no rows, so its empty view shows.
        assertEquals(View.VISIBLE, screen.getListView().getEmptyView().getVisibility());

        // The add menu item is expected to open a picker dialog of installed apps.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.add));
        // Sorted by label: "G2 Xposed", then "Mail"
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Saving and broadcasting may be posted to the looper, so it is run before the assertions.
        Screens.idle();
        assertEquals(Collections.singleton("com.example.mail"), prefs.getStringSet("blacklisted_notifications", null));
        // The broadcast carries the whole blacklist as a string array, not only the package just
        // added.
        assertArrayEquals(new String[] {"com.example.mail"},
                Screens.sent("ACTION_BLACKLIST_NOTIFICATIONS").getStringArrayExtra("blacklist_notifications"));
        // toString flattens the SpannedString label, so the title is compared as plain text.
        assertEquals("Mail", screen.findPreference("com.example.mail").getTitle().toString());

        // Tapping an entry opens a confirmation dialog; only its positive button removes the
        // entry.
        Screens.click(screen, "com.example.mail");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertNull(screen.findPreference("com.example.mail"));
        // After removal, the key holds an empty set rather than being dropped; a null here would
        // make isEmpty throw.
        assertTrue(prefs.getStringSet("blacklisted_notifications", null).isEmpty());
        // The removal is broadcast too, with a zero-length array.
        assertEquals(0, Screens.sent("ACTION_BLACKLIST_NOTIFICATIONS").getStringArrayExtra("blacklist_notifications").length);
    }

    @Test
    public void customAppListsItsActivitiesAndStartsTheChosenOne() {
        // This package is installed without any activity or launcher filter, unlike the one from
        // Screens.install.
        PackageInfo service = new PackageInfo();
        service.packageName = "com.example.service";
        service.applicationInfo = new ApplicationInfo();
        service.applicationInfo.packageName = "com.example.service";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(service);
        // The set is written before the screen is built, so the screen lists both packages when it
        // opens.
        prefs.edit().putStringSet("custom_application_settings", new HashSet<String>(Arrays.asList("com.example.mail", "com.example.service"))).commit();
        CustomImmersionSettings screen = Screens.open(CustomImmersionSettings.class);
        assertEquals("Custom App Colors", screen.getTitle().toString());
        // Every broadcast sent so far is scanned, so this screen must send no blacklist broadcast
        // at all while opening.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .noneMatch(sent -> "ACTION_BLACKLIST_NOTIFICATIONS".equals(sent.getAction())));

        Screens.click(screen, "com.example.mail");
        // Each dialog entry shows an activity's class name.
        assertEquals("com.example.mail.Inbox",
                ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0).toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Choosing an entry starts exactly that component.
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Inbox"),
                shadowOf(screen).getNextStartedActivity().getComponent());

        // A package without activities lists none
        Screens.click(screen, "com.example.service");
        assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }
}

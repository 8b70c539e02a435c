package com.zalsalin.xposedlgg2.settings;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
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
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.mail";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = "com.example.mail";
        app.applicationInfo.nonLocalizedLabel = "Mail";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        ActivityInfo inbox = new ActivityInfo();
        inbox.packageName = "com.example.mail";
        inbox.name = "com.example.mail.Inbox";
        inbox.exported = true;
        inbox.applicationInfo = app.applicationInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(inbox);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(new ComponentName("com.example.mail", "com.example.mail.Inbox"), launcher);
    }

    @Test
    public void blacklistAddsFromThePickerAndRemovesWithConfirmation() {
        ApplicationAddPreferenceActivity screen = Screens.open(ApplicationAddPreferenceActivity.class);
        assertEquals(View.VISIBLE, screen.getListView().getEmptyView().getVisibility());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.add));
        // Sorted by label: "G2 Xposed", then "Mail"
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Screens.idle();
        assertEquals(Collections.singleton("com.example.mail"), prefs.getStringSet("blacklisted_notifications", null));
        assertArrayEquals(new String[] {"com.example.mail"},
                Screens.sent("ACTION_BLACKLIST_NOTIFICATIONS").getStringArrayExtra("blacklist_notifications"));
        assertEquals("Mail", screen.findPreference("com.example.mail").getTitle().toString());

        Screens.click(screen, "com.example.mail");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertNull(screen.findPreference("com.example.mail"));
        assertTrue(prefs.getStringSet("blacklisted_notifications", null).isEmpty());
        assertEquals(0, Screens.sent("ACTION_BLACKLIST_NOTIFICATIONS").getStringArrayExtra("blacklist_notifications").length);
    }

    @Test
    public void customAppListsItsActivitiesAndStartsTheChosenOne() {
        prefs.edit().putStringSet("custom_application_settings", new HashSet<String>(Arrays.asList("com.example.mail"))).commit();
        CustomImmersionSettings screen = Screens.open(CustomImmersionSettings.class);
        assertEquals("Custom App Colors", screen.getTitle().toString());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .noneMatch(sent -> "ACTION_BLACKLIST_NOTIFICATIONS".equals(sent.getAction())));

        Screens.click(screen, "com.example.mail");
        assertEquals("com.example.mail.Inbox",
                ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0).toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Inbox"),
                shadowOf(screen).getNextStartedActivity().getComponent());
    }
}

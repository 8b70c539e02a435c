/*
 * Tests the navigation bar screen. The tests work each button row's short-press, long-press and
 * icon controls, reached through Screens.row, and check that every choice is stored and sent as
 * ACTION_PREF_KEY_CHANGE. setUp turns on navigation_bar_options before the screen is built. Tests
 * that use button_position_5 first call fiveButtons, because that row stays disabled until five
 * face buttons are chosen. One test keeps the ActivityController so it can rebuild the screen and
 * check how the app chooser fragment behaves after a rebuild.
 */
package com.zalsalin.xposedlgg2.settings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.xposedlgg2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppChooserDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationSettingsTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private NavigationSettings screen;

    @Before
    public void setUp() {
        // The value is committed before the screen opens, so the screen reads it while being
        // built.
        prefs.edit().putBoolean("navigation_bar_options", true).commit();
        screen = Screens.open(NavigationSettings.class);
    }

    @Test
    public void shortAndLongPressActionsAreStoredAndSent() {
        Screens.row(screen, "button_position_1").findViewById(R.id.singlepress).performClick();
        Screens.idle();
        // List index 4 is stored as the string "4", and the summary shows its label, "Recent
        // apps".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        Screens.idle();
        assertEquals("4", prefs.getString("button_position_1", null));
        // One intent carries both the new value and the position key it belongs to.
        Intent shortPress = Screens.sent("ACTION_PREF_KEY_CHANGE");
        assertEquals("4", shortPress.getStringExtra("EXTRA_KEY_BUTTON_SHORT"));
        assertEquals("button_position_1", shortPress.getStringExtra("EXTRA_KEY_POSITION"));
        assertEquals("Recent apps", screen.findPreference("button_position_1").getSummary().toString());

        fiveButtons();
        Screens.row(screen, "button_position_5").findViewById(R.id.longpress).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(10);
        // A long-press choice is stored under the position key plus "_long_press".
        assertEquals("10", prefs.getString("button_position_5_long_press", null));
        assertEquals("10", Screens.sent("ACTION_PREF_KEY_CHANGE").getStringExtra("EXTRA_KEY_BUTTON_LONG"));
    }

    @Test
    public void longPressAppFromTheChooserIsSentAsStored() {
        // The launcher entry is registered only as a resolve result for the MAIN/LAUNCHER intent,
        // with no PackageInfo installed.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "com.example.camera.Main";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.camera";
        info.nonLocalizedLabel = "Camera";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(launcher, info);

        fiveButtons();
        Screens.row(screen, "button_position_5").findViewById(R.id.longpress).performClick();
        // On the long-press list, index 13 is expected to open the app chooser dialog that holds
        // R.id.apps_list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(13);
        Screens.idle();
        ListView apps = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.apps_list);
        shadowOf(apps).performItemClick(0);
        Screens.idle();

        String stored = prefs.getString("button_position_5_long_press", null);
        // The chosen app is stored as the URI_INTENT_SCHEME string of its main-activity intent,
        // not as a package name.
        assertEquals(Intent.makeMainActivity(new ComponentName("com.example.camera", "com.example.camera.Main"))
                .toUri(Intent.URI_INTENT_SCHEME), stored);
        // The broadcast sends the same string that was stored.
        assertEquals(stored, Screens.sent("ACTION_PREF_KEY_CHANGE").getStringExtra("EXTRA_KEY_BUTTON_LONG"));
    }

    @Test
    public void chooserChecksTheStoredAppOnlyAndSurvivesTheScreenBeingRebuilt() {
        // The stored long press points at the camera's activity, so the chooser should mark it as
        // the current choice.
        Screens.install("com.example.camera", "com.example.camera.Main", "Camera");
        prefs.edit().putString("button_position_1_long_press", Intent.makeMainActivity(
                new ComponentName("com.example.camera", "com.example.camera.Main")).toUri(Intent.URI_INTENT_SCHEME)).commit();
        // The screen is built here rather than with Screens.open, so the controller stays
        // available for recreate.
        ActivityController<NavigationSettings> controller = Robolectric.buildActivity(NavigationSettings.class).setup();
        Screens.row(controller.get(), "button_position_1").findViewById(R.id.longpress).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(13);
        Screens.idle();

        ListView apps = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.apps_list);
        // Rows are sorted by label, so "Camera" comes before "G2 Xposed" at position 0.
        View camera = apps.getAdapter().getView(0, null, apps);
        assertTrue(((CheckedTextView) camera.findViewById(android.R.id.text1)).isChecked());
        // The checked camera row is passed back as convertView. This proves a recycled row has its
        // check cleared when it shows an app that is not stored.
        View reused = apps.getAdapter().getView(1, camera, apps);
        assertEquals("G2 Xposed", ((TextView) reused.findViewById(android.R.id.text1)).getText().toString());
        assertFalse(((CheckedTextView) reused.findViewById(android.R.id.text1)).isChecked());

        // Rotated while a shortcut is being made: the rebuilt chooser closes on its result
        controller.recreate();
        // The chooser fragment's tag is "app_chooser_" followed by the preference key it edits.
        String tag = "app_chooser_button_position_1_long_press";
        // After recreate, the fragment manager restores the chooser under the same tag.
        AppChooserDialog rebuilt = (AppChooserDialog) controller.get().getFragmentManager().findFragmentByTag(tag);
        // The shortcut result is delivered straight to the restored fragment, as the shortcut
        // picker would deliver it.
        rebuilt.onActivityResult(AppChooserDialog.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent("com.example.mail.COMPOSE")));
        Screens.idle();
        assertNull(controller.get().getFragmentManager().findFragmentByTag(tag));
    }

    @Test
    public void customIconIsSavedFromTheGalleryAndReset() throws Exception {
        // Tapping the icon opens a dialog; item 0 is expected to start a gallery pick for a
        // result.
        Screens.row(screen, "button_position_1").findViewById(android.R.id.icon).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Screens.idle();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File image = new File(screen.getCacheDir(), "icon.png");
        FileOutputStream out = new FileOutputStream(image);
        // A 340×254 PNG in the cache directory stands for the picked image; its file URI is
        // returned as the result data.
        Bitmap.createBitmap(340, 254, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The icon is saved in the files directory under the position key with ".png" added.
        File saved = new File(screen.getFilesDir(), "button_position_1.png");
        assertTrue(saved.exists());
        // sent throws when nothing was broadcast, so this call is the assertion.
        Screens.sent("ACTION_CHANGE_BUTTON_IMAGE");

        Screens.row(screen, "button_position_1").findViewById(android.R.id.icon).performClick();
        // Item 1 of the same dialog resets the icon, which deletes the saved file.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertFalse(saved.exists());
    }

    private void fiveButtons() {
        // Item 2 of the button-count list is expected to store "5".
        Screens.click(screen, "number_of_face_buttons");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Screens.idle();
    }

    @Test
    public void numberOfButtonsSetsTheCombination() {
        // Position 5 starts disabled because fewer than five buttons are set.
        assertFalse(screen.findPreference("button_position_5").isEnabled());
        fiveButtons();
        assertEquals("5", prefs.getString("number_of_face_buttons", null));
        assertTrue(screen.findPreference("button_position_5").isEnabled());
        // The combination is written to Settings.System with the button names in order and joined
        // by "|".
        assertEquals("Back|Home|Menu|Notification|QMemo",
                Settings.System.getString(screen.getContentResolver(), "button_combination"));
    }
}

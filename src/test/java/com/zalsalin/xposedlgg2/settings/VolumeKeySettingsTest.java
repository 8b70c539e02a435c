/*
 * Checks the volume key screen, where a long-press action picked from a list dialog, or an app
 * picked from a second list, is stored under the row's key. Each choice is also broadcast with the
 * key name and value so the hooks can apply it. In the app case the stored value is a launcher
 * intent URI built from the chosen activity. The screen's last row opens MusicControlTestActivity.
 */
package com.zalsalin.xposedlgg2.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.zalsalin.xposedlgg2.MusicControlTestActivity;
import com.zalsalin.xposedlgg2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VolumeKeySettingsTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void longPressActionFromTheListIsStoredAndSent() {
        VolumeKeySettings screen = Screens.open(VolumeKeySettings.class);
        // Opening the screen alone already stores a default for volume_up_longpress, so defaults
        // are written before any click.
        assertEquals("com.lge.QuickClip", prefs.getString("volume_up_longpress", null));

        Screens.click(screen, "volume_up_longpress");
        // Item 3 of the action list maps to toggle_torch.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("toggle_torch", prefs.getString("volume_up_longpress", null));
        Intent sent = Screens.sent("ACTION_PREF_VOLUME_KEY_CHANGE");
        assertEquals("toggle_torch", sent.getStringExtra("EXTRA_KEY_VALUE"));
        assertEquals("volume_up_longpress", sent.getStringExtra("EXTRA_KEY_NAME"));

        Screens.click(screen, "volume_music_controls");
        // The music-controls switch is sent on the same action, with its boolean carried as the
        // string true in EXTRA_KEY_VALUE.
        assertEquals("true", Screens.sent("ACTION_PREF_VOLUME_KEY_CHANGE").getStringExtra("EXTRA_KEY_VALUE"));
    }

    @Test
    public void appChosenForALongPressIsStoredAndSent() {
        // One launcher activity is registered with the shadow package manager so the app picker
        // lists it beside this app.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.music";
        info.activityInfo.name = "com.example.music.Player";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.music";
        info.nonLocalizedLabel = "Music";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        VolumeKeySettings screen = Screens.open(VolumeKeySettings.class);

        Screens.click(screen, "volume_down_longpress_land");
        // Item 6 of the action list opens the app picker instead of storing a value, and idling
        // lets that dialog appear.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        Screens.idle();
        ListView apps = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.apps_list);
        // Sorted by label: "G2 Xposed", then "Music"
        shadowOf(apps).performItemClick(1);
        Screens.idle();

        // The expected value is a main-activity intent for the picked component in intent: URI
        // form, the same string that is stored and broadcast.
        String uri = Intent.makeMainActivity(new ComponentName("com.example.music", "com.example.music.Player"))
                .toUri(Intent.URI_INTENT_SCHEME);
        assertEquals(uri, prefs.getString("volume_down_longpress_land", null));
        assertEquals(uri, Screens.sent("ACTION_PREF_VOLUME_KEY_CHANGE").getStringExtra("EXTRA_KEY_VALUE"));
    }

    @Test
    public void linksToTheMediaKeyTest() {
        VolumeKeySettings screen = Screens.open(VolumeKeySettings.class);
        PreferenceGroup root = screen.getPreferenceScreen();
        // The media key test entry is the last preference of the root screen and names that
        // activity by class.
        assertEquals(MusicControlTestActivity.class.getName(),
                root.getPreference(root.getPreferenceCount() - 1).getIntent().getComponent().getClassName());
    }
}

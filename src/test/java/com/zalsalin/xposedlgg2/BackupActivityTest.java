/*
 * Robolectric tests of the backup screen, each working through the default shared preferences and
 * the list of backup files. The main test seeds preferences, makes a backup from the menu, changes
 * the preferences, restores from a list tap and deletes with a long press. It confirms each dialog
 * through a helper that also drains the main looper. A second test feeds the static restore method
 * a file holding an unexpected object. A third checks the bear image swap and its timed swap back.
 */
package com.zalsalin.xposedlgg2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

    /**
     * Returns the resource id the image's bitmap was decoded from, using Robolectric's bitmap
     * shadow. It requires the image to hold a BitmapDrawable.
     */
    private static int drawableId(ImageView image) {
        return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    /**
     * Presses the positive button of the most recent dialog, then idles the main looper so the
     * work that button posts has run before the caller asserts.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backupRestoreAndDelete() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Five keys of four types are saved, so the backup must carry booleans, a string, an int
        // and a string set.
        prefs.edit().putBoolean("hide_clock", true).putString("clock_format", "HH:mm").putInt("nav_bar_height", 80)
                .putBoolean("bar_colors_enabled", true).putStringSet("quick_settings", Collections.singleton("qs_tile_aosp_wifi")).commit();
        BackupActivity activity = Robolectric.setupActivity(BackupActivity.class);
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // No backup exists yet, so the list starts empty and shows its empty view.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());

        // The first menu item makes one backup file and adds one row.
        shadowOf(activity).clickMenuItem(0);
        assertEquals(1, list.getAdapter().getCount());
        // The path is the directory string joined directly to the row's name, so the test relies
        // on that string ending in a separator.
        File backup = new File(BackupActivity.getBackupDirectory(activity) + list.getAdapter().getItem(0));
        assertTrue(backup.exists());

        // Changes made after the backup, which the restore must undo: hide_clock is flipped to
        // false and an extra key "other" is added.
        prefs.edit().clear().putBoolean("hide_clock", false).putString("other", "x").commit();
        shadowOf(list).performItemClick(0);
        assertEquals("Restore", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirm();
        // Confirming the restore must lead to a second dialog titled "Success".
        assertEquals("Success", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(prefs.getBoolean("hide_clock", false));
        assertEquals("HH:mm", prefs.getString("clock_format", null));
        assertEquals(80, prefs.getInt("nav_bar_height", 0));
        assertEquals(Collections.singleton("qs_tile_aosp_wifi"), prefs.getStringSet("quick_settings", null));
        // "other" did not exist when the backup was made, so the restore must remove keys that are
        // not in the backup.
        assertFalse(prefs.contains("other"));
        // bar_colors_enabled was saved before the backup yet must stay absent after the restore,
        // so the restore leaves out at least this key.
        assertFalse(prefs.contains("bar_colors_enabled"));

        // The long-press listener is called with a null view and position 0. The listener must
        // therefore work from the position alone.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals("Delete Backup", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirm();
        // Confirming the deletion removes the file from disk and the row from the list.
        assertFalse(backup.exists());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void restoreRefusesUnexpectedClasses() throws Exception {
        BackupActivity activity = Robolectric.setupActivity(BackupActivity.class);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.bak");
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        // The file holds a serialized Date instead of saved preferences.
        out.writeObject(new Date());
        out.close();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("hide_clock", true).commit();

        // Restoring from this file must return false and keep hide_clock as it was, so a refused
        // file changes no preference.
        assertFalse(BackupActivity.restorePreferencesFor(activity, file.getPath()));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("hide_clock", false));
    }

    @Test
    public void bearSmilesWhenTapped() {
        BackupActivity activity = Robolectric.setupActivity(BackupActivity.class);
        ImageView bear = (ImageView) activity.findViewById(R.id.bear_image);
        // The image starts as bear and a tap turns it into happy_bear.
        assertEquals(R.drawable.bear, drawableId(bear));

        bear.performClick();
        assertEquals(R.drawable.happy_bear, drawableId(bear));
        // Advancing the main looper by one second runs the delayed swap back, so the delay must be
        // one second or less.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.bear, drawableId(bear));
    }
}

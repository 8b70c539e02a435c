/*
 * Tests the notification panel screen. It covers the clock and date format lists, the custom date
 * string editor, the hide toggles, the tiles-per-row list, the slider list and the header that
 * offers a reboot. Each test opens its own screen and checks the default shared preferences. It
 * also checks the newest ACTION_PREF_CLOCK_CHANGED or ACTION_PREF_QUICKSETTINGS_CHANGED broadcast.
 * Previews are compared with formatting of the current time, so the expected strings depend on the
 * wall clock.
 */
package com.zalsalin.xposedlgg2.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationPanelSettingsTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void clockFormatListPreviewsEachFormatAndSendsTheChoice() throws InterruptedException {
        // The previews show the wall clock's minute: start clear of a minute's end
        while (Calendar.getInstance().get(Calendar.SECOND) >= 55) {
            // The wait goes in 200 ms steps, for at most about five seconds, until the second is
            // below 55.
            Thread.sleep(200);
        }
        NotificationPanelSettings screen = Screens.open(NotificationPanelSettings.class);
        // Opening the screen stores the quoted form "'Default'", while the list shows the unquoted
        // label.
        assertEquals("'Default'", prefs.getString("clock_format", null));

        Screens.click(screen, "clock_format");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Default", list.getListView().getAdapter().getItem(0).toString());
        // Entry 2 previews the current time in the "h:mm a" pattern, for example "3:07 PM".
        assertEquals(DateFormat.format("h:mm a", Calendar.getInstance()).toString(),
                list.getListView().getAdapter().getItem(2).toString());
        shadowOf(list).clickOnItem(2);

        // The stored value is the pattern itself, not its preview.
        assertEquals("h:mm a", prefs.getString("clock_format", null));
        Intent sent = Screens.sent("ACTION_PREF_CLOCK_CHANGED");
        // EXTRA_DATE_FORMAT marks the broadcast as a format change; the key name and value ride
        // along.
        assertTrue(sent.getBooleanExtra("EXTRA_DATE_FORMAT", false));
        assertEquals("clock_format", sent.getStringExtra("EXTRA_KEY_NAME"));
        assertEquals("h:mm a", sent.getStringExtra("EXTRA_KEY_VALUE"));
    }

    @Test
    public void customStringIsBuiltWithTheTagButtonsPreviewedAndSaved() {
        NotificationPanelSettings screen = Screens.open(NotificationPanelSettings.class);
        Screens.click(screen, "date_format");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // The last entry of the date list is expected to open the custom string editor.
        shadowOf(list).clickOnItem(list.getListView().getAdapter().getCount() - 1);
        Screens.idle();

        AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = Screens.find(editor.getWindow().getDecorView(), EditText.class, null);
        input.setText("");
        Screens.find(editor.getWindow().getDecorView(), Button.class, "Bold").performClick();
        // The final text shows that Bold left "<b></b>". Index 3 is just after "<b>", so Year puts
        // "yyyy" between the tags.
        input.setSelection(3);
        Screens.find(editor.getWindow().getDecorView(), Button.class, "Year").performClick();
        assertEquals("<b>yyyy</b>", input.getText().toString());
        // Confirming the editor opens a preview dialog before anything is saved.
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();

        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        // The preview renders "yyyy" as the current year, so the message contains that number.
        assertTrue(shadowOf(preview).getMessage().toString().contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        // Only confirming the preview stores and sends the pattern.
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("<b>yyyy</b>", prefs.getString("date_format", null));
        assertEquals("<b>yyyy</b>", Screens.sent("ACTION_PREF_CLOCK_CHANGED").getStringExtra("EXTRA_KEY_VALUE"));
    }

    @Test
    public void clockTogglesAndTilesPerRowAreSentLive() {
        NotificationPanelSettings screen = Screens.open(NotificationPanelSettings.class);
        // The toggle is stored, and the same action carries EXTRA_CLOCK_HIDE.
        Screens.click(screen, "hide_clock");
        assertTrue(prefs.getBoolean("hide_clock", false));
        assertTrue(Screens.sent("ACTION_PREF_CLOCK_CHANGED").getBooleanExtra("EXTRA_CLOCK_HIDE", false));

        // Icon hide toggles share the clock action but name the setting and its value in separate
        // extras.
        Screens.click(screen, "hide_nfc");
        Intent icons = Screens.sent("ACTION_PREF_CLOCK_CHANGED");
        assertEquals("hide_nfc", icons.getStringExtra("EXTRA_HIDE_SETTING_NAME"));
        assertTrue(icons.getBooleanExtra("EXTRA_HIDE_SETTING_VALUE", false));
        // The header has no Reboot button until a setting that needs a reboot is changed.
        assertFalse(Screens.headerHasButton(screen, "Reboot"));

        Screens.click(screen, "tiles_per_row");
        // Item 1 is stored as the string "4", but the broadcast sends it as the int 4.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Screens.idle();
        assertEquals("4", prefs.getString("tiles_per_row", null));
        assertEquals(4, Screens.sent("ACTION_PREF_QUICKSETTINGS_CHANGED").getIntExtra("EXTRA_QS_COLS", 0));

        Screens.click(screen, "status_bar_mods");
        AlertDialog sliders = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No brightness slider", sliders.getListView().getAdapter().getItem(1).toString());
        shadowOf(sliders).clickOnItem(1);
        Screens.idle();
        assertEquals("2", prefs.getString("status_bar_mods", null)); // the value that collapses the brightness slider

        // Toggling kitkat_expanded is expected to add a Reboot button to the list header.
        Screens.click(screen, "kitkat_expanded");
        assertTrue(Screens.headerHasButton(screen, "Reboot"));
    }
}

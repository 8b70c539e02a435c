/*
 * Drives the preference screens through Robolectric and checks what each settings change leaves
 * behind: the value in the app's default shared preferences, the broadcast sent to the hooks, and
 * whether the screen header gains a Reboot button. Each test opens a screen with Screens.open,
 * changes a row or a dialog, then reads prefs, Screens.sent and the header. Dialog steps end with
 * ok(). Keys that apply live are expected to broadcast without a Reboot button, while keys that
 * need a restart are expected to add one.
 */
package com.zalsalin.xposedlgg2.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.Switch;

import com.zalsalin.xposedlgg2.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ColorPickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * These are the same preferences the screens write to, so each assertion reads exactly what a
     * click stored.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Confirms whichever alert dialog was shown last, then idles so that work posted by the
     * button's handler has run before the caller asserts.
     */
    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void masterSwitchStoresItsKeyAndEnablesTheScreen() {
        // With theme_enabled unset, the screen starts with its dependent rows disabled and no
        // Reboot button.
        BarColorsSettings screen = Screens.open(BarColorsSettings.class);
        assertFalse(screen.findPreference("show_shadows").isEnabled());
        assertFalse(Screens.headerHasButton(screen, "Reboot"));
        Screens.open(NavigationSettings.class); // another screen's start leaves this one's premium rows locked

        ((Switch) screen.getActionBar().getCustomView()).setChecked(true);

        // Flipping the action-bar switch stores theme_enabled and enables the dependent rows, and
        // the header now offers Reboot.
        assertTrue(prefs.getBoolean("theme_enabled", false));
        assertTrue(screen.findPreference("show_shadows").isEnabled());
        // Without premium, the premium-only row stays disabled even though the master switch is
        // on.
        assertFalse(SettingsActivity.isPremium());
        assertFalse(screen.findPreference("only_blackandwhite").isEnabled());
        assertTrue(Screens.headerHasButton(screen, "Reboot"));

        ((Switch) screen.getActionBar().getCustomView()).setChecked(false);
        // Switching off writes false and disables the rows again, so the switch controls
        // enablement in both directions.
        assertFalse(prefs.getBoolean("theme_enabled", true));
        assertFalse(screen.findPreference("show_shadows").isEnabled());
    }

    @Test
    public void colourPickerStoresAndSendsTheColour() {
        // theme_enabled is committed before the screen opens, so the colour rows start enabled.
        prefs.edit().putBoolean("theme_enabled", true).commit();
        BarColorsSettings screen = Screens.open(BarColorsSettings.class);

        Screens.click(screen, "nav_stat_color");
        Switch stock = Screens.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), Switch.class, null);
        // With no colour stored yet, the dialog's stock switch starts checked, and it is unchecked
        // so that the picked colour is the one kept.
        assertTrue(stock.isChecked());
        stock.setChecked(false);
        Screens.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ColorPickerView.class, null).setColor(0xFFFF8000);
        ok();
        // The colour is stored and broadcast as eight uppercase hex digits with no prefix:
        // 0xFFFF8000 gives FFFF8000.
        assertEquals("FFFF8000", prefs.getString("nav_stat_color", null));
        assertEquals("FFFF8000", Screens.sent("ACTION_STAT_COLOR_SET").getStringExtra("EXTRA_NAV_COLOR"));

        Screens.click(screen, "nav_stat_color");
        Screens.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), Switch.class, null).setChecked(true);
        ok();
        // Checking the stock switch again replaces the colour with the literal string none, in
        // both the stored value and the broadcast.
        assertEquals("none", prefs.getString("nav_stat_color", null));
        assertEquals("none", Screens.sent("ACTION_STAT_COLOR_SET").getStringExtra("EXTRA_NAV_COLOR"));

        prefs.edit().putBoolean("navigation_bar_options", true).commit();
        // The screen is reopened so it picks up navigation_bar_options, which was committed after
        // the first open.
        screen = Screens.open(BarColorsSettings.class);
        Screens.click(screen, "glow_color");
        // The glow colour was never set, so its dialog starts on stock, and confirming it stores
        // none.
        assertTrue(Screens.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), Switch.class, null).isChecked());
        ok();
        assertEquals("none", prefs.getString("glow_color", null));
        assertEquals("none", Screens.sent("ACTION_CHANGE_KEY_GLOW_COLOR").getStringExtra("EXTRA_KEY_GLOW_COLOR"));
    }

    @Test
    public void transparencyIsStoredAsAnInteger() {
        prefs.edit().putBoolean("theme_enabled", true).commit();
        BarColorsSettings screen = Screens.open(BarColorsSettings.class);

        Screens.click(screen, "transparency_nav_bar_value");
        Screens.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), SeekBar.class, null).setProgress(40);
        ok();
        // The seek bar value is kept as an int, not a string, so readers must use getInt; 40 on
        // the bar reads back as 40.
        assertEquals(40, prefs.getInt("transparency_nav_bar_value", 0));
        assertEquals(40, Screens.sent("ACTION_NAV_TRANSPARENCY_SET").getIntExtra("EXTRA_NAV_TRANSPARENCY", 0));
    }

    @Test
    public void bleedImmersiveSendsLiveKeysAndAsksRebootForTheRest() {
        prefs.edit().putBoolean("bleed_immersive", true).commit();
        BleedImmersiveSettings screen = Screens.open(BleedImmersiveSettings.class);
        // use_stat_vals stays disabled even with bleed_immersive committed as true.
        assertFalse(screen.findPreference("use_stat_vals").isEnabled());

        Screens.click(screen, "show_shadows_inapps");
        assertTrue(prefs.getBoolean("show_shadows_inapps", false));
        // This key reaches the hooks live through a broadcast, so no Reboot button follows.
        assertTrue(Screens.sent("ACTION_SHOW_SHADOWS_INAPPS").getBooleanExtra("EXTRA_BOOLEAN", false));
        assertFalse(Screens.headerHasButton(screen, "Reboot"));

        Screens.click(screen, "move_expanded_statusbar");
        assertTrue(prefs.getBoolean("move_expanded_statusbar", false));
        // Unlike the previous key, this one brings up Reboot once it is stored.
        assertTrue(Screens.headerHasButton(screen, "Reboot"));
    }

    @Test
    public void deviceTweaksStoreAndAskReboot() {
        DeviceTweaks screen = Screens.open(DeviceTweaks.class);
        // knock_off is not in the tree, so findPreference returns null.
        assertEquals(null, screen.findPreference("knock_off"));

        Screens.click(screen, "allow_all_rotations");
        assertTrue(prefs.getBoolean("allow_all_rotations", false));
        assertTrue(Screens.headerHasButton(screen, "Reboot"));
    }

    @Test
    public void lockScreenSendsTheClockAndAsksRebootForTheRest() {
        LockScreenSettings screen = Screens.open(LockScreenSettings.class);
        assertEquals(null, screen.findPreference("aosp_lockscreen_settings"));

        Screens.click(screen, "disable_clock_in_lockscreen");
        // The clock toggle is broadcast as a boolean extra and needs no restart.
        assertTrue(Screens.sent("ACTION_DISABLE_CLOCK_LOCKSCREEN").getBooleanExtra("EXTRA_BOOLEAN", false));
        assertFalse(Screens.headerHasButton(screen, "Reboot"));

        Screens.click(screen, "hide_lock_carrier");
        // Carrier hiding is stored and needs a reboot.
        assertTrue(prefs.getBoolean("hide_lock_carrier", false));
        assertTrue(Screens.headerHasButton(screen, "Reboot"));
    }
}

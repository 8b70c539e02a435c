/*
 * Turns a changed status bar or quick settings preference into a broadcast that carries the key's
 * new value, so a receiver elsewhere can apply it. Each recognised key sets the action and one or
 * more extras on the same Intent. Whether an action was set then decides between sending the
 * broadcast and refreshing the settings panel directly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.Log;

import com.zalsalin.xposedlgg2.settings.NotificationPanelSettings;

import java.util.Arrays;

public class ClockPreferenceListener implements Preference.OnPreferenceChangeListener {
    final NotificationPanelSettings settings;
    private final Context context;
    
    public ClockPreferenceListener(NotificationPanelSettings panelSettings, Context context) {
        this.settings = panelSettings;
        this.context = context;
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, Object newValue) {
        String key = preference.getKey();
        Intent refreshIntent = new Intent();

        // These four keys share one message shape: a flag extra, the key name and its value, so
        // the receiver tells them apart by name.
        String[] systemIconSettings =
                {"hide_alarm", "hide_nfc", "hide_headset", "hide_gps_icon"};

        if (key.equals("hide_clock")) {
            refreshIntent.setAction("ACTION_PREF_CLOCK_CHANGED");
            // The cast requires the preference to hand over a Boolean; any other type throws
            // ClassCastException here.
            refreshIntent.putExtra("EXTRA_CLOCK_HIDE", (Boolean) newValue);

        } else if (key.equals("hide_ampm")) {
            refreshIntent.setAction("ACTION_PREF_CLOCK_CHANGED");
            refreshIntent.putExtra("EXTRA_AMPM_HIDE", (Boolean) newValue);

        } else if (Arrays.asList(systemIconSettings).contains(key)) {
            // tell the receiver which system icon setting changed and its new value
            refreshIntent.setAction("ACTION_PREF_CLOCK_CHANGED");
            refreshIntent.putExtra("EXTRA_HIDE_SYSTEM_ICONS", true);
            refreshIntent.putExtra("EXTRA_HIDE_SETTING_NAME", key);
            refreshIntent.putExtra("EXTRA_HIDE_SETTING_VALUE", (Boolean) newValue);

        } else if (key.equals("hide_battery_icon")) {
            refreshIntent.setAction("ACTION_PREF_CLOCK_CHANGED");
            refreshIntent.putExtra("EXTRA_BATTERY_HIDE", (Boolean) newValue);
            Log.i("Battery","sent");

        } else if (key.equals("hide_carrier_label")) {
            refreshIntent.setAction("ACTION_PREF_CLOCK_CHANGED");
            refreshIntent.putExtra("EXTRA_CARRIER_HIDE", (Boolean) newValue);
        }
        else if (key.equals("center_clock")) {
            refreshIntent.setAction("ACTION_PREF_CLOCK_CHANGED");
            refreshIntent.putExtra("EXTRA_CENTER_CLOCK", (Boolean) newValue);
        }
        else if (key.equals("peek_system_icons")) {
            refreshIntent.setAction("ACTION_PREF_CLOCK_CHANGED");
            refreshIntent.putExtra("EXTRA_PEEK_SETTING", (Boolean) newValue);
        }
        else if (key.equals("tiles_per_row")) {
            // This key uses its own action, and its value arrives as text, so "4" becomes the int
            // 4; text that is not a number throws NumberFormatException.
            refreshIntent.setAction("ACTION_PREF_QUICKSETTINGS_CHANGED");
            refreshIntent.putExtra("EXTRA_QS_COLS", Integer.parseInt((String) newValue));
        }

        // Only a matched branch sets an action, so any other key leaves it null and the panel is
        // refreshed instead of broadcasting.
        if (refreshIntent.getAction() != null){
            context.sendBroadcast(refreshIntent);
        }
        else {
            NotificationPanelSettings.refreshPanel(this.settings);
        }
        // Returning true lets the preference store the new value in every case.
        return true;
    }
}

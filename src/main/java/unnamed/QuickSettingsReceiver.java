/*
 * Applies quick-settings preference broadcasts: a comma-separated tile list replaces the shared
 * prefs and triggers a refresh, and a column count is stored and pushed to the container view.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.robv.android.xposed.XposedHelpers;

import java.util.ArrayList;
import java.util.Arrays;

class QuickSettingsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ACTION_PREF_QUICKSETTINGS_CHANGED")) {
            if (intent.hasExtra("EXTRA_QS_PREFS")) {
                // Wrapping in an ArrayList gives a resizable list, unlike the fixed-size view that
                // Arrays.asList returns; split keeps the tiles in their sent order.
                AospQuickSettingsHook.quickSettingsPrefs = new ArrayList(Arrays.asList(intent.getStringExtra("EXTRA_QS_PREFS").split(",")));
                AospQuickSettingsHook.refreshQuickSettings();
            }
            if (intent.hasExtra("EXTRA_QS_COLS")) {
                // Since hasExtra already passed, the default of 3 is used only when the extra is
                // not an int.
                AospQuickSettingsHook.columns = intent.getIntExtra("EXTRA_QS_COLS", 3);
                // containerView is set by the setup hook, so until it has run the count is only
                // stored for later use.
                if (AospQuickSettingsHook.containerView != null) {
                    XposedHelpers.callMethod(AospQuickSettingsHook.containerView, "updateResources", new Object[0]);
                }
            }
        }
    }
}

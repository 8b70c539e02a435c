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
                QuickSettingsHook2.quickSettingsPrefs = new ArrayList(Arrays.asList(intent.getStringExtra("EXTRA_QS_PREFS").split(",")));
                QuickSettingsHook2.refreshQuickSettings();
            }
            if (intent.hasExtra("EXTRA_QS_COLS")) {
                QuickSettingsHook2.columns = intent.getIntExtra("EXTRA_QS_COLS", 3);
                if (QuickSettingsHook2.containerView != null) {
                    XposedHelpers.callMethod(QuickSettingsHook2.containerView, "updateResources", new Object[0]);
                }
            }
        }
    }
}

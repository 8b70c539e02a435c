/*
 * Handles the ACTION_RESTART_DEVICE broadcast by running the same su and ctl.restart commands for
 * zygote and surfaceflinger, but only while SettingsActivity.isPremium() is true.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.xposedlgg2.SettingsActivity;

public class RestartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("ACTION_RESTART_DEVICE") && SettingsActivity.isPremium()){
            SettingsActivity.RunAsRoot(new String[] {"su", "setprop ctl.restart zygote", "setprop ctl.restart surfaceflinger"});
        }
    }
}

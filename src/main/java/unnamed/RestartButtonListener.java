/*
 * On click, hands SettingsActivity.RunAsRoot a command array of su and two setprop ctl.restart
 * commands, restarting zygote and surfaceflinger.
 */
package unnamed;

import android.view.View;

import com.zalsalin.xposedlgg2.SettingsActivity;

public class RestartButtonListener implements View.OnClickListener
{
    final SettingsActivity activity;
    public RestartButtonListener(SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingsActivity.RunAsRoot(new String[] {"su", "setprop ctl.restart zygote", "setprop ctl.restart surfaceflinger"});
    }
}

/*
 * Click listener held for a PreferenceScreenSwitch that runs the su and setprop ctl.restart
 * commands for zygote and surfaceflinger through SettingsActivity.RunAsRoot.
 */
package unnamed;

import android.view.View;

import com.zalsalin.xposedlgg2.PreferenceScreenSwitch;
import com.zalsalin.xposedlgg2.SettingsActivity;

public class RestartZygoteClickListener implements View.OnClickListener{


    final PreferenceScreenSwitch screen;

    public RestartZygoteClickListener(PreferenceScreenSwitch screen){
        this.screen = screen;
    }
    @Override
    public void onClick(View view) {
        SettingsActivity.RunAsRoot(new String[] {"su", "setprop ctl.restart zygote", "setprop ctl.restart surfaceflinger"});
    }
}

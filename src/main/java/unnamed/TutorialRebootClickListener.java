/*
 * Reboots the device when the tutorial's button is clicked, by running reboot through su with
 * SettingsActivity.RunAsRoot.
 */
package unnamed;

import android.view.View;

import com.zalsalin.xposedlgg2.SettingsActivity;

class TutorialRebootClickListener implements View.OnClickListener {
    final TutorialFragment fragment;

    TutorialRebootClickListener(final TutorialFragment tutorialFragment) {
        fragment = tutorialFragment;
    }

    @Override
    public void onClick(final View view) {
        SettingsActivity.RunAsRoot(new String[] { "su", "-c", "reboot now" });
    }
}

package unnamed;

import android.view.View;

import com.zalsalin.xposedlgg2.SettingsActivity;

class RebootClickListener2 implements View.OnClickListener {
    final TutorialFragment fragment;

    RebootClickListener2(final TutorialFragment tutorialFragment) {
        fragment = tutorialFragment;
    }

    @Override
    public void onClick(final View view) {
        SettingsActivity.RunAsRoot(new String[] { "su", "-c", "reboot now" });
    }
}

package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.zalsalin.xposedlgg2.XposedTutorial;

class TutorialInstallerClickListener implements View.OnClickListener {
    final TutorialFragment fragment;

    TutorialInstallerClickListener(final TutorialFragment tutorialFragment) {
        fragment = tutorialFragment;
    }

    @Override
    public void onClick(final View view) {
        if (!XposedTutorial.isPackageInstalled(fragment.a_4(), "de.robv.android.xposed.installer")) {
            XposedTutorial.getNotInstalledDialog().show();
        }
        else {
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName("de.robv.android.xposed.installer", "de.robv.android.xposed.installer.XposedInstallerActivity"));
            intent.putExtra("opentab", 1);
            fragment.startActivity(intent);
        }
    }
}

/*
 * Opens the Xposed Installer's main activity on a chosen tab. If the installer package is not
 * installed, it shows XposedTutorial's error dialog instead. The tab, 1 by default, is passed as
 * the opentab extra.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.zalsalin.xposedlgg2.XposedTutorial;

class TutorialInstallerClickListener implements View.OnClickListener {
    final TutorialFragment fragment;
    private final int tab;

    TutorialInstallerClickListener(final TutorialFragment tutorialFragment) {
        // Delegates with tab 1, the constructor tutorial step 3 uses.
        this(tutorialFragment, 1);
    }

    TutorialInstallerClickListener(final TutorialFragment tutorialFragment, final int tab) {
        fragment = tutorialFragment;
        this.tab = tab;
    }

    @Override
    public void onClick(final View view) {
        if (!XposedTutorial.isPackageInstalled(fragment.getActivity(), "de.robv.android.xposed.installer")) {
            XposedTutorial.getErrorDialogBuilder().show();
        }
        else {
            final Intent intent = new Intent();
            // An explicit component names the installer package's activity, so no chooser or other
            // app is involved.
            intent.setComponent(new ComponentName("de.robv.android.xposed.installer", "de.robv.android.xposed.installer.XposedInstallerActivity"));
            intent.putExtra("opentab", tab);
            fragment.startActivity(intent);
        }
    }
}

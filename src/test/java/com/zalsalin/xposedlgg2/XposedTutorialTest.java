/*
 * Robolectric test of the tutorial pager: which page it shows and what each page's action button
 * does, before and after the installer package appears. actionButton finds a page's fragment
 * through the tag FragmentPagerAdapter gives each page. The test installs the package and then
 * pauses and resumes the activity, because the page is expected to change on resume.
 */
package com.zalsalin.xposedlgg2;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XposedTutorialTest {

    /**
     * Finds a page's fragment by the tag "android:switcher:<pager id>:<position>" and returns its
     * section_action button. The page must already have a view.
     */
    private static Button actionButton(XposedTutorial tutorial, int page) {
        Fragment fragment = tutorial.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        return (Button) fragment.getView().findViewById(R.id.section_action);
    }

    @Test
    public void pagesFollowWhatIsInstalled() {
        ActivityController<XposedTutorial> controller = Robolectric.buildActivity(XposedTutorial.class).setup();
        XposedTutorial tutorial = controller.get();
        // There are four pages. Page 2 is titled ACTIVATE, and the pager opens on page 0.
        assertEquals(4, tutorial.pager.getAdapter().getCount());
        assertEquals("ACTIVATE", tutorial.pagerAdapter.getPageTitle(2).toString());
        assertEquals(0, tutorial.pager.getCurrentItem());

        actionButton(tutorial, 0).performClick();
        Intent download = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Page 0's button opens the download URL.
        assertEquals(tutorial.getString(R.string.xposed_download_url), download.getDataString());

        actionButton(tutorial, 1).performClick();
        // Without the installer, page 1's button shows only an error dialog titled tutorial_error.
        assertEquals(tutorial.getString(R.string.tutorial_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        PackageInfo installer = new PackageInfo();
        installer.packageName = "de.robv.android.xposed.installer";
        shadowOf(tutorial.getPackageManager()).installPackage(installer);
        // After the installer appears, pausing and resuming must move the pager to page 1.
        controller.pause().resume();
        assertEquals(1, tutorial.pager.getCurrentItem());

        actionButton(tutorial, 1).performClick();
        Intent install = shadowOf(tutorial).getNextStartedActivity();
        assertEquals("de.robv.android.xposed.installer.XposedInstallerActivity", install.getComponent().getClassName());
        assertEquals(0, install.getIntExtra("opentab", -1));
        actionButton(tutorial, 2).performClick();
        // Page 1 opens the installer activity on tab 0 and page 2 opens it on tab 1. The default
        // of -1 shows that each extra was set.
        assertEquals(1, shadowOf(tutorial).getNextStartedActivity().getIntExtra("opentab", -1));

        shadowOf(tutorial).clickMenuItem(0);
        // The first menu item finishes the tutorial.
        assertTrue(tutorial.isFinishing());
    }
}

/*
 * A tutorial activity whose pager is driven by a TutorialPagerAdapter. On every resume it jumps to
 * the page matching the setup state, checking in order: the installer package, then the bridge jar
 * files, then SettingsActivity.checkIfXposedIsInstalled. onCreate also builds a static error
 * dialog builder that other code can fetch through getErrorDialogBuilder. Any options item,
 * including the single Skip entry, finishes the activity.
 */
package com.zalsalin.xposedlgg2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;

import unnamed.TutorialPagerAdapter;

public class XposedTutorial extends FragmentActivity
{
    /**
     * Static so pages can reach it through the getter; it is null until onCreate runs and holds
     * the last created activity as its context.
     */
    private static AlertDialog.Builder errorDialogBuilder = null;

    ViewPager pager;
    TutorialPagerAdapter pagerAdapter;

    public static AlertDialog.Builder getErrorDialogBuilder()
    {
        return errorDialogBuilder;
    }

    public static boolean isXposedBridgeInstalled()
    {
        // Either the pending new jar or the current jar counts as installed.
        return new File("/data/data/de.robv.android.xposed.installer/bin/XposedBridge.jar.newversion").exists()
                || new File("/data/data/de.robv.android.xposed.installer/bin/XposedBridge.jar").exists();
    }

    public static boolean isPackageInstalled(Context context, String packagename)
    {
        PackageManager pm = context.getPackageManager();
        try
        {
            // Only existence is checked; NameNotFoundException means the package is absent.
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xposed_tutorial);

        pagerAdapter = new TutorialPagerAdapter(this, this.getSupportFragmentManager());
        pager = (ViewPager) this.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        errorDialogBuilder = new AlertDialog.Builder(this
        ).setTitle(
                getResources().getString(R.string.tutorial_error)
        ).setMessage(
                getResources().getString(R.string.tutorial_error_description)
        ).setPositiveButton(
                android.R.string.ok, null
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        menu.add(getResources().getString(R.string.tutorial_skip));
        menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The only added item is Skip, so any selection ends the tutorial.
        finish();
        return true;
    }

    @Override
    protected void onResume()
    {
        int currentPageItem;

        // The first failing check picks the page: no installer package gives 0, no bridge jar
        // gives 1. checkIfXposedIsInstalled returning true gives 2, and false gives 3.
        if (!isPackageInstalled(this, "de.robv.android.xposed.installer"))
            currentPageItem = 0;
        else
        if (!isXposedBridgeInstalled())
            currentPageItem = 1;
        else
        if (SettingsActivity.checkIfXposedIsInstalled())
            currentPageItem = 2;
        else
            currentPageItem = 3;

        pager.setCurrentItem(currentPageItem);

        super.onResume();
    }

}

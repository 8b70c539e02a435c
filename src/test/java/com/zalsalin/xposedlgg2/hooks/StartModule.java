package com.zalsalin.xposedlgg2.hooks;

import android.app.Application;
import android.content.res.XResources;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Switch;

import com.zalsalin.xposedlgg2.SettingsActivity;
import com.zalsalin.xposedlgg2.settings.NavigationSettings;
import com.zalsalin.xposedlgg2.settings.NotificationPanelSettings;
import com.zalsalin.xposedlgg2.settings.VolumeKeySettings;

import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the module as the Xposed framework does, once: the settings app saves its preferences,
 * then G2Xposed gets initZygote and, for each package it acts on, handleInitPackageResources and
 * handleLoadPackage. As the framework does, a callback that throws is logged. Prints the module's
 * log. Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartModule {

    static final String[] PACKAGES = {"com.android.systemui", "android", "com.android.settings",
            "com.zalsalin.xposedlgg2", "de.robv.android.xposed.installer"};

    /** The user's settings: the app, and the screens whose master switch is turned on. */
    static void saveSettings() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f8a61c2d95b0e47");
        Robolectric.buildActivity(SettingsActivity.class).setup();
        for (Class<? extends android.app.Activity> screen : new Class[] {NavigationSettings.class}) {
            ((Switch) Robolectric.buildActivity(screen).setup().get().getActionBar().getCustomView()).setChecked(true);
        }
        Robolectric.buildActivity(NotificationPanelSettings.class).setup();
        Robolectric.buildActivity(VolumeKeySettings.class).setup();
    }

    /** Does the framework's part: the three callbacks, for every package the module acts on. */
    static G2Xposed startModule() {
        Application app = RuntimeEnvironment.getApplication();
        G2Xposed module = new G2Xposed();
        IXposedHookZygoteInit.StartupParam startup = new IXposedHookZygoteInit.StartupParam();
        startup.modulePath = app.getApplicationInfo().sourceDir;
        startup.startsSystemServer = true;
        try {
            module.initZygote(startup);
        } catch (Throwable t) {
            XposedBridge.log(t);
        }
        for (String packageName : PACKAGES) {
            XC_InitPackageResources.InitPackageResourcesParam resources = new XC_InitPackageResources.InitPackageResourcesParam();
            resources.packageName = packageName;
            resources.res = new XResources(app.getResources());
            try {
                module.handleInitPackageResources(resources);
            } catch (Throwable t) {
                XposedBridge.log(t);
            }
            XC_LoadPackage.LoadPackageParam load = new XC_LoadPackage.LoadPackageParam();
            load.packageName = packageName;
            load.classLoader = app.getClassLoader();
            try {
                module.handleLoadPackage(load);
            } catch (Throwable t) {
                XposedBridge.log(t);
            }
        }
        return module;
    }

    @Test
    public void start() {
        saveSettings();
        ShadowLog.clear();
        startModule();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Xposed")) {
            System.out.println(item.msg);
        }
        System.out.println("settings saved: " + PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll().size());
    }
}

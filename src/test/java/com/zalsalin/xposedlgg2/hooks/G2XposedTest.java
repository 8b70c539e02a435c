/*
 * Robolectric tests of the Xposed module entry point G2Xposed. Each test runs its zygote, resource
 * and package callbacks with hand-built parameters, then reads what they left behind: log lines
 * tagged "Xposed", XResources replacement maps through reflection, and hooks recorded by
 * HookRunner. setUp clears HookRunner and makes a new module, so no test sees another test's
 * hooks. Tests that need the stored settings write them to the default shared preferences before
 * initZygote.
 */
package com.zalsalin.xposedlgg2.hooks;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.XResources;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.internal.policy.impl.PhoneWindowManager;
import com.android.systemui.statusbar.phone.PhoneStatusBar;
import com.zalsalin.xposedlgg2.R;
import com.zalsalin.xposedlgg2.SettingsActivity;

import de.robv.android.xposed.HookRunner;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;
import de.robv.android.xposed.callbacks.XC_LoadPackage;
import de.robv.android.xposed.installer.util.ModuleUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.OverflowIconLightLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class G2XposedTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * A new module is made for each test.
     */
    private G2Xposed module;

    @Before
    public void setUp() {
        // Hooks recorded by an earlier test are removed, so the counts below cover only this test.
        HookRunner.clear();
        module = new G2Xposed();
    }

    private void initZygote() {
        IXposedHookZygoteInit.StartupParam startup = new IXposedHookZygoteInit.StartupParam();
        // Points the module path at the test application's own package file.
        startup.modulePath = app.getApplicationInfo().sourceDir;
        module.initZygote(startup);
    }

    /**
     * Wraps the application's resources in a new XResources object, runs the module's resource
     * callback for the given package, and returns the object so its replacements can be read.
     */
    private XResources initResources(String packageName) {
        XC_InitPackageResources.InitPackageResourcesParam param = new XC_InitPackageResources.InitPackageResourcesParam();
        param.packageName = packageName;
        param.res = new XResources(app.getResources());
        module.handleInitPackageResources(param);
        return param.res;
    }

    private void loadPackage(String packageName) {
        XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
        param.packageName = packageName;
        // The test class loader is used, so lookups by name find the test-local
        // PhoneWindowManager, PhoneStatusBar and NetworkController.
        param.classLoader = app.getClassLoader();
        module.handleLoadPackage(param);
    }

    private static List<String> log() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Xposed")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Reads the private replacements map and returns the id field of the entry for the key. That
     * field is the module resource the key was forwarded to, and it must be an Integer.
     */
    private static int forwardedId(XResources res, String key) {
        Map<String, Object> replacements = ReflectionHelpers.getField(res, "replacements");
        return (Integer) ReflectionHelpers.getField(replacements.get(key), "id");
    }

    @Test
    public void zygoteStartLogsSettingsSetsSystemWideReplacementsAndHooksTheVolumeKeys() throws Throwable {
        prefs.edit().putBoolean("hide_noti_ime_switcher", true).putBoolean("allow_all_rotations", true)
                .putBoolean("kitkat_statusbar_icons", true).putBoolean("hasPremium", true)
                .putBoolean("theme_enabled", true).putBoolean("disable_nav_bar", true).commit();
        initZygote();

        List<String> log = log();
        // The zygote start logs the hardware name, which is "robolectric" here, and each setting
        // as key, two tabs, value, two tabs.
        assertTrue(log.contains("GB:Hardware: robolectric"));
        assertTrue(log.contains("allow_all_rotations\t\t" + "true\t\t"));
        assertTrue(log.contains("kitkat_statusbar_icons\t\ttrue\t\t"));
        for (String line : log) {
            // No line may start with hasPremium, so that key is left out of the settings log.
            assertFalse(line.startsWith("hasPremium"));
        }

        Map<String, Object> systemWide = ReflectionHelpers.getStaticField(XResources.class, "systemWideReplacements");
        // hide_noti_ime_switcher true becomes show_ongoing_ime_switcher false, and disable_nav_bar
        // true becomes config_showNavigationBar false. allow_all_rotations true stays true.
        assertEquals(false, systemWide.get("android:bool/show_ongoing_ime_switcher"));
        assertEquals(true, systemWide.get("android:bool/config_allowAllRotations"));
        assertEquals(false, systemWide.get("android:bool/config_showNavigationBar"));
        OverflowIconLightLoader overflow = (OverflowIconLightLoader) systemWide.get("android:drawable/ic_menu_moreoverflow_normal_holo_light");
        assertEquals(R.drawable.ic_menu_moreoverflow_normal_holo_light,
                shadowOf(((BitmapDrawable) overflow.newDrawable(null, 0)).getBitmap()).getCreatedFromResId());

        // Exactly one hook is placed on the volume key method and exactly one on the constructor.
        assertEquals(1, HookRunner.hooksOf(PhoneWindowManager.class.getMethod("interceptKeyBeforeQueueing",
                KeyEvent.class, int.class, boolean.class)).size());
        assertEquals(1, HookRunner.hooksOf(PhoneWindowManager.class.getConstructor()).size());
    }

    @Test
    public void resourcesAreReplacedAsTheKeysAsk() {
        prefs.edit().putBoolean("hide_lock_carrier", true).putBoolean("enabled_lockscreen_rotation", true)
                .putBoolean("kitkat_expanded", true).putBoolean("kitkat_statusbar_icons", true)
                .putBoolean("thick_icons", true).putBoolean("clean_recent_panel", true).commit();
        initZygote();

        Map<String, Object> lockscreen = ReflectionHelpers.getField(initResources("com.lge.lockscreen"), "replacements");
        // For the lockscreen package, both carrier-text flags are switched off and screen rotation
        // is switched on.
        assertEquals(false, lockscreen.get("com.lge.lockscreen:bool/config_feature_no_sim_carrier_text_icon"));
        assertEquals(false, lockscreen.get("com.lge.lockscreen:bool/config_feature_display_carrier_string"));
        assertEquals(true, lockscreen.get("com.lge.lockscreen:bool/config_feature_enable_screen_rotation"));

        XResources systemUi = initResources("com.android.systemui");
        assertEquals(R.drawable.status_bar_close_on, forwardedId(systemUi, "com.android.systemui:drawable/status_bar_close_on"));
        assertEquals(R.drawable.stat_sys_battery_50, forwardedId(systemUi, "com.android.systemui:drawable/stat_sys_battery_50"));
        // The thick icon key forwards to the thick_ variant of the module's drawable, so the
        // replacement id can differ from the key's name.
        assertEquals(R.drawable.thick_stat_sys_data_connected_default,
                forwardedId(systemUi, "com.android.systemui:drawable/stat_sys_data_connected_default"));
        // The recent-panel command height is forwarded to the module's "none" dimension.
        assertEquals(R.dimen.none, forwardedId(systemUi, "com.android.systemui:dimen/recentapp_port_cmd_height"));
        Map<String, List<Object>> layouts = ReflectionHelpers.getField(systemUi, "layoutHooks");
        // The first layout hook registered on the recent panel must be a RecentsButtonsHook.
        assertEquals("unnamed.RecentsButtonsHook", layouts.get("com.android.systemui:layout/status_bar_recent_panel").get(0).getClass().getName());
    }

    @Test
    public void systemUiHooksAreInstalledOnARomWithoutLgNetworkController() throws Exception {
        prefs.edit().putBoolean("aosp_alert", true).putBoolean("brightness_control_statusbar", true).commit();
        initZygote();
        loadPackage("com.android.systemui");
        List<String> touchHooks = new ArrayList<String>();
        for (Object hook : HookRunner.hooksOf(PhoneStatusBar.class.getMethod("interceptTouchEvent", MotionEvent.class))) {
            touchHooks.add(hook.getClass().getSimpleName());
        }
        // Only the simple class names of the hooks on interceptTouchEvent are compared, and one of
        // them must be TouchHook.
        assertTrue(touchHooks.contains("TouchHook"));
    }

    @Test
    public void moduleMarksItselfActiveAndTheInstallerAsksForARestart() throws Throwable {
        initZygote();
        // A direct call returns true.
        assertTrue(SettingsActivity.checkIfXposedIsInstalled());
        loadPackage("com.zalsalin.xposedlgg2");
        // Once the module's own package is loaded, calling the same method through HookRunner
        // returns false.
        assertEquals(false, HookRunner.call(SettingsActivity.class.getMethod("checkIfXposedIsInstalled"), null));

        loadPackage("de.robv.android.xposed.installer");
        ModuleUtil moduleUtil = new ModuleUtil();
        moduleUtil.mApp = app;
        // mApp is set before the call, and updateModulesList(true) must end with an
        // ACTION_RESTART_DEVICE broadcast.
        HookRunner.call(ModuleUtil.class.getMethod("updateModulesList", boolean.class), moduleUtil, true);
        List<android.content.Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("ACTION_RESTART_DEVICE", sent.get(sent.size() - 1).getAction());
    }
}

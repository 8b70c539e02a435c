/*
 * Xposed module entry point that changes resources and hooks methods in system packages, with each
 * change switched by a boolean in the module's shared preferences. At zygote start, initZygote
 * stores the module path and opens the preferences into static fields. It then logs device details
 * and every setting, and applies framework-wide resource replacements. For each package whose
 * resources are initialized, handleInitPackageResources replaces booleans and drawables in
 * SystemUI and the lockscreen packages. For each loaded package, handleLoadPackage hands work to
 * the helper hook classes. Both per-package callbacks read the static fields, so they rely on
 * initZygote having run first.
 */
package com.zalsalin.xposedlgg2.hooks;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.os.Build;

import com.zalsalin.xposedlgg2.G2Settings;
import com.zalsalin.xposedlgg2.R;

import de.robv.android.xposed.IXposedHookInitPackageResources;
import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.BrightnessHook;
import unnamed.SystemUiHook;
import unnamed.OverflowIconLightLoader;
import unnamed.OverflowIconDarkLoader;
import unnamed.RestartDeviceHook;
import unnamed.ClearBackgroundHook;
import unnamed.MenuOverflowHooks;
import unnamed.NavigationBarMod;
import unnamed.StatusBarHooks;
import unnamed.ResourceReplacer;
import unnamed.PackageHooks;
import unnamed.NavigationBarTweaks;
import unnamed.AospQuickSettingsHook;
import unnamed.SettingsPackageHook;
import unnamed.StatusBarMod;
import unnamed.VolumeKeyHandler;

/**
 * Implements all three Xposed callback interfaces so that one instance receives the zygote start,
 * resource initialization and package load events; the instance also passes itself to several
 * helper hooks and loaders.
 */
public class G2Xposed implements IXposedHookInitPackageResources, IXposedHookLoadPackage, IXposedHookZygoteInit {
    /**
     * Opened once in initZygote and only read afterwards; every gate in both per-package callbacks
     * reads it, and each read defaults to false when a key is absent.
     */
    private static XSharedPreferences prefs;
    /**
     * Path of the module APK, copied from the startup parameters in initZygote;
     * XModuleResources.createInstance needs it to build the module resources whose drawables are
     * forwarded into SystemUI.
     */
    public static String modulePath = null;
    /**
     * Package name of the G2Settings class, resolved when this class is loaded.
     */
    public static final String settingsPackage = G2Settings.class.getPackage().getName();

    /**
     * Runs once for every package whose resources are initialized, so each block either checks
     * resParam.packageName or passes the whole parameter on to a helper class.
     */
    @Override
    public void handleInitPackageResources(final XC_InitPackageResources.InitPackageResourcesParam resParam) {
        // Read once up front; when true it turns off only the KitKat keyguard replacements further
        // down, and no other block here reads it.
        boolean aospMode = prefs.getBoolean("aosp_alert", false);

        // This gate has no package check, so ResourceReplacer receives the resources of every
        // package while the option is on.
        if (prefs.getBoolean("transparent_status_bar", false)) {
            ResourceReplacer.applyResourceReplacements(prefs, resParam);
        }


        // The same theme_enabled switch also gates StatusBarMod in handleLoadPackage and
        // initZygote, so all three stages of that mod are on or off together.
        if (resParam.packageName.equals("com.android.systemui") &&
                prefs.getBoolean("theme_enabled", false)) {
            StatusBarMod.handleInitPackageResources(prefs, resParam);
        }

        // Both lockscreen options replace framework-style boolean config values by name, so the
        // lockscreen code sees the new values wherever it reads them.
        if (resParam.packageName.equals("com.lge.lockscreen")) {
            // Two flags are forced to false together, which stops the carrier text and its no-SIM
            // icon from showing.
            if (prefs.getBoolean("hide_lock_carrier", false)) {
                resParam.res.setReplacement("com.lge.lockscreen", "bool", "config_feature_no_sim_carrier_text_icon", false);
                resParam.res.setReplacement("com.lge.lockscreen", "bool", "config_feature_display_carrier_string", false);
            }

            // Only ever sets rotation to true; when the option is off, the package keeps its own
            // value.
            if (prefs.getBoolean("enabled_lockscreen_rotation", false)) {
                resParam.res.setReplacement("com.lge.lockscreen", "bool", "config_feature_enable_screen_rotation", true);
            }
        }

        // KitKat Specific Mods
        if (!aospMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KITKAT (SDK 19) and later, unless aosp_alert is set, the same carrier and
            // rotation replacements are applied to com.android.keyguard as to com.lge.lockscreen
            // above.
            if (resParam.packageName.equals("com.android.keyguard")) {
                if (prefs.getBoolean("hide_lock_carrier", false)) {
                    resParam.res.setReplacement("com.android.keyguard", "bool", "config_feature_no_sim_carrier_text_icon", false);
                    resParam.res.setReplacement("com.android.keyguard", "bool", "config_feature_display_carrier_string", false);
                }

                if (prefs.getBoolean("enabled_lockscreen_rotation", false)) {
                    resParam.res.setReplacement("com.android.keyguard", "bool", "config_feature_enable_screen_rotation", true);
                }
            }
        }


        // Replaces a few SystemUI notification-panel drawables with copies bundled in this module.
        if (prefs.getBoolean("kitkat_expanded", false)) {
            if (resParam.packageName.equals("com.android.systemui")) {
                // Module resource ids; they pair by position with the names in replacements, so
                // the two arrays must stay the same length and order.
                int[] resources = {R.drawable.indi_noti_btn_edit_normal, R.drawable.indi_noti_btn_normal,
                        R.drawable.status_bar_close_off, R.drawable.status_bar_close_on};

                // Resource names inside SystemUI that receive the drawable at the same index in
                // resources.
                String[] replacements = {"indi_noti_btn_edit_normal", "indi_noti_btn_normal",
                        "status_bar_close_off", "status_bar_close_on"};

                // Wraps the module APK's resources so that fwd can hand a module drawable to
                // SystemUI's resources.
                XModuleResources modRes = XModuleResources.createInstance(modulePath, resParam.res);

                // The for-each loop gives no index, so i tracks the current position in
                // replacements by hand.
                int i = 0;
                for (int res : resources) {
                    try {
                        // fwd creates a forwarding reference, so SystemUI loads the drawable from
                        // the module APK. If this throws (for example, the name is missing in this
                        // SystemUI), the error is swallowed and i still advances. So when the
                        // second entry fails, i goes from 1 to 2 and the third resource still
                        // pairs with status_bar_close_off.
                        resParam.res.setReplacement("com.android.systemui", "drawable", replacements[i], modRes.fwd(res));
                        i++;
                    } catch (Exception e) {
                        i++;
                    }
                }
            }
        }


        // KitKat Specific Fix for Status Bar Icons.
        if (prefs.getBoolean("kitkat_statusbar_icons", false)) {
            // The icon replacements apply only to SystemUI, but this outer option also gates the
            // thick-icon block below and the overflow loaders in initZygote.
            if (resParam.packageName.equals("com.android.systemui")) {
                // Module drawables in the same order as the names in replacements below; adding or
                // removing an entry in one array without the other shifts every later pairing.
                int[] resources = {
                        R.drawable.ic_menu_moreoverflow_normal_holo_light,
                        R.drawable.ic_menu_moreoverflow_normal_holo_dark,
                        R.drawable.ic_notify_time_set,
                        R.drawable.stat_sys_alarm,
                        R.drawable.stat_sys_battery_00,
                        R.drawable.stat_sys_battery_10,
                        R.drawable.stat_sys_battery_100,
                        R.drawable.stat_sys_battery_20,
                        R.drawable.stat_sys_battery_30,
                        R.drawable.stat_sys_battery_40,
                        R.drawable.stat_sys_battery_50,
                        R.drawable.stat_sys_battery_60,
                        R.drawable.stat_sys_battery_70,
                        R.drawable.stat_sys_battery_80,
                        R.drawable.stat_sys_battery_90,
                        R.drawable.stat_sys_battery_charging_00,
                        R.drawable.stat_sys_battery_charging_10,
                        R.drawable.stat_sys_battery_charging_100,
                        R.drawable.stat_sys_battery_charging_20,
                        R.drawable.stat_sys_battery_charging_30,
                        R.drawable.stat_sys_battery_charging_40,
                        R.drawable.stat_sys_battery_charging_50,
                        R.drawable.stat_sys_battery_charging_60,
                        R.drawable.stat_sys_battery_charging_70,
                        R.drawable.stat_sys_battery_charging_80,
                        R.drawable.stat_sys_battery_charging_90,
                        R.drawable.stat_sys_battery_full,
                        R.drawable.stat_sys_data_bluetooth,
                        R.drawable.stat_sys_data_bluetooth_connected,
                        R.drawable.stat_sys_data_capability_tmus,
                        R.drawable.stat_sys_data_connected_1x_nodata_vzw,
                        R.drawable.stat_sys_data_connected_3g_nodata_vzw,
                        R.drawable.stat_sys_data_connected_4g_nodata_vzw,
                        R.drawable.stat_sys_data_connected_4g_usc,
                        R.drawable.stat_sys_data_connected_4g_usc_tmus,
                        R.drawable.stat_sys_data_connected_default,
                        R.drawable.stat_sys_data_connected_default_1x,
                        R.drawable.stat_sys_data_connected_default_2g,
                        R.drawable.stat_sys_data_connected_default_2g_tmus,
                        R.drawable.stat_sys_data_connected_default_3g,
                        R.drawable.stat_sys_data_connected_default_3g_tmus,
                        R.drawable.stat_sys_data_connected_default_3gp,
                        R.drawable.stat_sys_data_connected_default_4g,
                        R.drawable.stat_sys_data_connected_default_4g_tmus,
                        R.drawable.stat_sys_data_connected_default_dc,
                        R.drawable.stat_sys_data_connected_default_e,
                        R.drawable.stat_sys_data_connected_default_g,
                        R.drawable.stat_sys_data_connected_default_g_tmus,
                        R.drawable.stat_sys_data_connected_default_h,
                        R.drawable.stat_sys_data_connected_default_hp,
                        R.drawable.stat_sys_data_connected_default_lte,
                        R.drawable.stat_sys_data_connected_default_tmus,
                        R.drawable.stat_sys_data_connected_e_nodata_vzw,
                        R.drawable.stat_sys_data_connected_g_nodata_vzw,
                        R.drawable.stat_sys_data_connected_h_nodata_vzw,
                        R.drawable.stat_sys_data_connected_lte_weak_lgu,
                        R.drawable.stat_sys_data_connected_spcs,
                        R.drawable.stat_sys_data_disconnected,
                        R.drawable.stat_sys_data_fully_connected_3g_spcs,
                        R.drawable.stat_sys_data_fully_connected_4g_spcs,
                        R.drawable.stat_sys_data_fully_default_in,
                        R.drawable.stat_sys_data_fully_default_in_tmus,
                        R.drawable.stat_sys_data_fully_default_inandout,
                        R.drawable.stat_sys_data_fully_default_inandout_tmus,
                        R.drawable.stat_sys_data_fully_default_out,
                        R.drawable.stat_sys_data_fully_default_out_tmus,
                        R.drawable.stat_sys_headset_mic,
                        R.drawable.stat_sys_ringer_silent,
                        R.drawable.stat_sys_ringer_vibrate,
                        R.drawable.stat_sys_signal_0_spcs,
                        R.drawable.stat_sys_signal_1_spcs,
                        R.drawable.stat_sys_signal_2_spcs,
                        R.drawable.stat_sys_signal_3_spcs,
                        R.drawable.stat_sys_signal_4_spcs,
                        R.drawable.stat_sys_signal_5_spcs,
                        R.drawable.stat_sys_signal_6_spcs,
                        R.drawable.stat_sys_signal_bar5_0_fully,
                        R.drawable.stat_sys_signal_bar5_1_fully,
                        R.drawable.stat_sys_signal_bar5_2_fully,
                        R.drawable.stat_sys_signal_bar5_3_fully,
                        R.drawable.stat_sys_signal_bar5_4_fully,
                        R.drawable.stat_sys_signal_bar5_5_fully,
                        R.drawable.stat_sys_signal_bar5_null,
                        R.drawable.stat_sys_signal_in_spcs,
                        R.drawable.stat_sys_signal_inout_spcs,
                        R.drawable.stat_sys_signal_null_spcs,
                        R.drawable.stat_sys_signal_out_spcs,
                        R.drawable.stat_sys_sync,
                        R.drawable.stat_sys_wifi_in,
                        R.drawable.stat_sys_wifi_inout,
                        R.drawable.stat_sys_wifi_nodata,
                        R.drawable.stat_sys_wifi_out,
                        R.drawable.stat_sys_wifi_signal_1_fully,
                        R.drawable.stat_sys_wifi_signal_2_fully,
                        R.drawable.stat_sys_wifi_signal_3_fully,
                        R.drawable.stat_sys_wifi_signal_4_fully,
                        R.drawable.stat_sys_battery,
                        R.drawable.stat_sys_battery_atnt,
                        R.drawable.stat_sys_battery_charge,
                        R.drawable.stat_sys_battery_vzw_incompatible_charging,
                        R.drawable.stat_sys_battery_weak_charging_vzw
                };

                // SystemUI drawable names, matched by index to resources above.
                String[] replacements = {
                        "ic_menu_moreoverflow_normal_holo_light",
                        "ic_menu_moreoverflow_normal_holo_dark",
                        "ic_notify_time_set",
                        "stat_sys_alarm",
                        "stat_sys_battery_00",
                        "stat_sys_battery_10",
                        "stat_sys_battery_100",
                        "stat_sys_battery_20",
                        "stat_sys_battery_30",
                        "stat_sys_battery_40",
                        "stat_sys_battery_50",
                        "stat_sys_battery_60",
                        "stat_sys_battery_70",
                        "stat_sys_battery_80",
                        "stat_sys_battery_90",
                        "stat_sys_battery_charging_00",
                        "stat_sys_battery_charging_10",
                        "stat_sys_battery_charging_100",
                        "stat_sys_battery_charging_20",
                        "stat_sys_battery_charging_30",
                        "stat_sys_battery_charging_40",
                        "stat_sys_battery_charging_50",
                        "stat_sys_battery_charging_60",
                        "stat_sys_battery_charging_70",
                        "stat_sys_battery_charging_80",
                        "stat_sys_battery_charging_90",
                        "stat_sys_battery_full",
                        "stat_sys_data_bluetooth",
                        "stat_sys_data_bluetooth_connected",
                        "stat_sys_data_capability_tmus",
                        "stat_sys_data_connected_1x_nodata_vzw",
                        "stat_sys_data_connected_3g_nodata_vzw",
                        "stat_sys_data_connected_4g_nodata_vzw",
                        "stat_sys_data_connected_4g_usc",
                        "stat_sys_data_connected_4g_usc_tmus",
                        "stat_sys_data_connected_default",
                        "stat_sys_data_connected_default_1x",
                        "stat_sys_data_connected_default_2g",
                        "stat_sys_data_connected_default_2g_tmus",
                        "stat_sys_data_connected_default_3g",
                        "stat_sys_data_connected_default_3g_tmus",
                        "stat_sys_data_connected_default_3gp",
                        "stat_sys_data_connected_default_4g",
                        "stat_sys_data_connected_default_4g_tmus",
                        "stat_sys_data_connected_default_dc",
                        "stat_sys_data_connected_default_e",
                        "stat_sys_data_connected_default_g",
                        "stat_sys_data_connected_default_g_tmus",
                        "stat_sys_data_connected_default_h",
                        "stat_sys_data_connected_default_hp",
                        "stat_sys_data_connected_default_lte",
                        "stat_sys_data_connected_default_tmus",
                        "stat_sys_data_connected_e_nodata_vzw",
                        "stat_sys_data_connected_g_nodata_vzw",
                        "stat_sys_data_connected_h_nodata_vzw",
                        "stat_sys_data_connected_lte_weak_lgu",
                        "stat_sys_data_connected_spcs",
                        "stat_sys_data_disconnected",
                        "stat_sys_data_fully_connected_3g_spcs",
                        "stat_sys_data_fully_connected_4g_spcs",
                        "stat_sys_data_fully_default_in",
                        "stat_sys_data_fully_default_in_tmus",
                        "stat_sys_data_fully_default_inandout",
                        "stat_sys_data_fully_default_inandout_tmus",
                        "stat_sys_data_fully_default_out",
                        "stat_sys_data_fully_default_out_tmus",
                        "stat_sys_headset_mic",
                        "stat_sys_ringer_silent",
                        "stat_sys_ringer_vibrate",
                        "stat_sys_signal_0_spcs",
                        "stat_sys_signal_1_spcs",
                        "stat_sys_signal_2_spcs",
                        "stat_sys_signal_3_spcs",
                        "stat_sys_signal_4_spcs",
                        "stat_sys_signal_5_spcs",
                        "stat_sys_signal_6_spcs",
                        "stat_sys_signal_bar5_0_fully",
                        "stat_sys_signal_bar5_1_fully",
                        "stat_sys_signal_bar5_2_fully",
                        "stat_sys_signal_bar5_3_fully",
                        "stat_sys_signal_bar5_4_fully",
                        "stat_sys_signal_bar5_5_fully",
                        "stat_sys_signal_bar5_null",
                        "stat_sys_signal_in_spcs",
                        "stat_sys_signal_inout_spcs",
                        "stat_sys_signal_null_spcs",
                        "stat_sys_signal_out_spcs",
                        "stat_sys_sync",
                        "stat_sys_wifi_in",
                        "stat_sys_wifi_inout",
                        "stat_sys_wifi_nodata",
                        "stat_sys_wifi_out",
                        "stat_sys_wifi_signal_1_fully",
                        "stat_sys_wifi_signal_2_fully",
                        "stat_sys_wifi_signal_3_fully",
                        "stat_sys_wifi_signal_4_fully",
                        "stat_sys_battery",
                        "stat_sys_battery_atnt",
                        "stat_sys_battery_charge",
                        "stat_sys_battery_vzw_incompatible_charging",
                        "stat_sys_battery_weak_charging_vzw"
                };

                // A separate XModuleResources instance is built for this block, in the same way as
                // in the expanded-panel block.
                XModuleResources modRes = XModuleResources.createInstance(modulePath, resParam.res);

                // Same index-and-swallow pattern as before: a failed replacement skips just that
                // name and leaves every later pair aligned.
                int i = 0;
                for (int res : resources) {
                    try {
                        resParam.res.setReplacement("com.android.systemui", "drawable", replacements[i], modRes.fwd(res));
                        i++;
                    } catch (Exception e) {
                        i++;
                    }
                }
            }

            // kitkat thick icons
            if (prefs.getBoolean("thick_icons", false)) {
                // Nested in kitkat_statusbar_icons, so thick icons need both options on. Unlike
                // the block above, it has no package-name check and runs for whatever package is
                // being initialized. Each module drawable here is a thick_ variant mapped onto the
                // plain SystemUI name. Names in both lists, such as
                // stat_sys_data_connected_default, therefore get the thick drawable set after the
                // normal one.
                int[] resources = {
                        R.drawable.thick_stat_sys_data_connected_default_hp,
                        R.drawable.thick_stat_sys_data_connected_1x_nodata_vzw,
                        R.drawable.thick_stat_sys_data_connected_3g_nodata_vzw,
                        R.drawable.thick_stat_sys_data_connected_4g_nodata_vzw,
                        R.drawable.thick_stat_sys_data_connected_default,
                        R.drawable.thick_stat_sys_data_connected_default_1x,
                        R.drawable.thick_stat_sys_data_connected_default_3g,
                        R.drawable.thick_stat_sys_data_connected_default_4g,
                        R.drawable.thick_stat_sys_data_connected_default_e,
                        R.drawable.thick_stat_sys_data_connected_default_g,
                        R.drawable.thick_stat_sys_data_connected_default_h,
                        R.drawable.thick_stat_sys_data_connected_e_nodata_vzw,
                        R.drawable.thick_stat_sys_data_connected_g_nodata_vzw,
                        R.drawable.thick_stat_sys_data_connected_h_nodata_vzw,
                        R.drawable.thick_stat_sys_data_connected_spcs,
                        R.drawable.thick_stat_sys_data_fully_connected_3g_spcs,
                        R.drawable.thick_stat_sys_data_fully_connected_4g_spcs,
                        R.drawable.thick_stat_sys_data_fully_default_in,
                        R.drawable.thick_stat_sys_data_fully_default_inandout,
                        R.drawable.thick_stat_sys_data_fully_default_out,
                        R.drawable.thick_stat_sys_signal_in_spcs,
                        R.drawable.thick_stat_sys_signal_inout_spcs,
                        R.drawable.thick_stat_sys_signal_out_spcs
                };

                // Plain SystemUI names; the entry at each index receives the thick_ drawable at
                // the same index in resources.
                String[] replacements = {
                        "stat_sys_data_connected_default_hp",
                        "stat_sys_data_connected_1x_nodata_vzw",
                        "stat_sys_data_connected_3g_nodata_vzw",
                        "stat_sys_data_connected_4g_nodata_vzw",
                        "stat_sys_data_connected_default",
                        "stat_sys_data_connected_default_1x",
                        "stat_sys_data_connected_default_3g",
                        "stat_sys_data_connected_default_4g",
                        "stat_sys_data_connected_default_e",
                        "stat_sys_data_connected_default_g",
                        "stat_sys_data_connected_default_h",
                        "stat_sys_data_connected_e_nodata_vzw",
                        "stat_sys_data_connected_g_nodata_vzw",
                        "stat_sys_data_connected_h_nodata_vzw",
                        "stat_sys_data_connected_spcs",
                        "stat_sys_data_fully_connected_3g_spcs",
                        "stat_sys_data_fully_connected_4g_spcs",
                        "stat_sys_data_fully_default_in",
                        "stat_sys_data_fully_default_inandout",
                        "stat_sys_data_fully_default_out",
                        "stat_sys_signal_in_spcs",
                        "stat_sys_signal_inout_spcs",
                        "stat_sys_signal_out_spcs"
                };

                // Built from resParam.res of the current package, the same way as the other
                // blocks.
                XModuleResources modRes = XModuleResources.createInstance(modulePath, resParam.res);

                // Index tracking as in the other loops, so one failing name does not shift the
                // rest.
                int i = 0;
                for (int res : resources) {
                    try {
                        // Always targets com.android.systemui by name, whichever package's
                        // resources are being initialized.
                        resParam.res.setReplacement("com.android.systemui", "drawable", replacements[i], modRes.fwd(res));
                        i++;
                    } catch (Exception e) {
                        i++;
                    }
                }
            }
        }

        // SystemUiHook gets SystemUI resources with no preference check here; it receives prefs
        // and reads any switches itself.
        if (resParam.packageName.equals("com.android.systemui")) {
            SystemUiHook.initSystemUiResources(prefs, resParam);
        }

        // NavigationBarMod receives every package's resources when this option is on; its
        // load-time half is gated by the same key in handleLoadPackage.
        if (prefs.getBoolean("navigation_bar_options", false)) {
            NavigationBarMod.handleInitPackageResources(prefs, resParam);
        }
    }

    /**
     * Runs for each package loaded into a process. Blocks are gated by package name, by
     * preference, or not at all, and are attempted in the order written.
     */
    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) {
        // Same theme_enabled and SystemUI gate as the resource stage, so the status bar mod's
        // resources and hooks come from the same setting.
        if (lpparam.packageName.equals("com.android.systemui") &&
                prefs.getBoolean("theme_enabled", false)) {
            StatusBarMod.handleLoadPackage(prefs, lpparam);
        }

        // These four helpers are called for every loaded package with no package or preference
        // check here; each receives the full prefs and lpparam.
        PackageHooks.applyPackageHooks(prefs, lpparam);
        MenuOverflowHooks.hookMenuOverflow(prefs, lpparam);
        NavigationBarTweaks.initHooks(prefs, lpparam);
        SettingsPackageHook.hookSettingsPackage(prefs, lpparam);

        // SystemUI hook
        if (lpparam.packageName.equals("com.android.systemui")) {
            // Hooks need SystemUI's own class loader, since its classes cannot be resolved through
            // the module's loader.
            SystemUiHook.hookSystemUi(prefs, lpparam.classLoader);
            // Brightness control is hooked only in SystemUI and only when its option is on.
            if (prefs.getBoolean("brightness_control_statusbar", false))
                BrightnessHook.hookBrightness(prefs, lpparam.classLoader);
        }

        // Load-time half of the navigation bar mod, gated by the same key as its resource half.
        if (prefs.getBoolean("navigation_bar_options", false)) {
            NavigationBarMod.handleLoadPackage(prefs, lpparam);
        }

        // Inside the Xposed installer, hooks ModuleUtil.updateModulesList(boolean) with a
        // RestartDeviceHook that holds a reference to this module instance.
        if (lpparam.packageName.equals("de.robv.android.xposed.installer")) {
            try {
                // findAndHookMethod throws NoSuchMethodError when the method is absent, and
                // catching it here lets the later hooks in this method still run for this package.
                XposedHelpers.findAndHookMethod("de.robv.android.xposed.installer.util.ModuleUtil",
                        lpparam.classLoader, "updateModulesList", boolean.class,
                        new RestartDeviceHook(this));
            } catch (NoSuchMethodError nme) {
                // installer without this method: leave it unhooked
            }
        }

        // AOSP lockscreen background
        if (prefs.getBoolean("aosp_lockscreen_shadow", false) &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String packageName = (Build.VERSION.SDK_INT > 18) ?
                    "com.android.keyguard" :
                    "com.android.internal.policy.impl.keyguard";
            // Runs for every loaded package when the option is on and the SDK is below KITKAT,
            // resolving KeyguardViewBase through that package's class loader.
            Class<?> keyguardViewBase = XposedHelpers.findClass(packageName + ".KeyguardViewBase",
                    lpparam.classLoader);
            // ClearBackgroundHook is attached to resetBackground, the method the keyguard view
            // uses to set its background.
            XposedHelpers.findAndHookMethod(keyguardViewBase, "resetBackground", new ClearBackgroundHook(this));
        }

        // Status bar hooks are installed for SystemUI on every load, with no preference check
        // here; StatusBarHooks receives prefs to decide the details.
        if (lpparam.packageName.equals("com.android.systemui")) {
            StatusBarHooks.hookStatusBar(prefs, lpparam.classLoader);
        }

        // AOSP quick settings are hooked only in SystemUI and only when aosp_quicksettings is on.
        if (lpparam.packageName.equals("com.android.systemui") &&
                prefs.getBoolean("aosp_quicksettings", false)) {
            AospQuickSettingsHook.hookQuickSettings(prefs, lpparam.classLoader);
        }
    }

    /**
     * Runs once in the zygote before any app process forks, so the static modulePath and prefs set
     * here are already in place when the per-package callbacks run.
     */
    @Override
    public void initZygote(StartupParam startupParam) {
        // Saved before anything else, because every createInstance call in
        // handleInitPackageResources depends on this path.
        modulePath = startupParam.modulePath;
        // Opens the shared preferences of package com.zalsalin.xposedlgg2; every later getBoolean
        // across this class reads from this object.
        prefs = new XSharedPreferences("com.zalsalin.xposedlgg2");
        XposedBridge.log("******************************************");
        // Defaults to 0 when the settings app has not written app_version.
        XposedBridge.log("Application Version: " + prefs.getInt("app_version", 0));
        XposedBridge.log("******************************************");
        XposedBridge.log("GB:Hardware: " + Build.HARDWARE);
        XposedBridge.log("GB:Product: " + Build.PRODUCT);
        XposedBridge.log("GB:Device manufacturer: " + Build.MANUFACTURER);
        XposedBridge.log("GB:Device brand: " + Build.BRAND);
        XposedBridge.log("GB:Device model: " + Build.MODEL);
        XposedBridge.log("GB:Android SDK: " + Build.VERSION.SDK_INT);
        XposedBridge.log("GB:Android Release: " + Build.VERSION.RELEASE);
        XposedBridge.log("GB:ROM: " + Build.DISPLAY);
        XposedBridge.log("******************************************");
        XposedBridge.log("Settings");

        // The keys are copied into a list and sorted with a Collator, which uses locale-aware
        // order for the settings dump instead of the map's own order.
        Map<String, ?> keys = prefs.getAll();
        List<String> list = new ArrayList<>();
        list.addAll(keys.keySet());
        Collections.sort(list, Collator.getInstance());

        // Tab padding roughly lines up the values. A key of 24 or more characters gets one tab, 16
        // to 23 gets two, and 15 or fewer gets three. For example, theme_enabled (13 characters)
        // gets three tabs, transparent_status_bar (22) gets two, and brightness_control_statusbar
        // (28) gets one.
        for (String entry : list) {
            String tabs = "\t";
            if (entry.length() >= 24) {
                tabs = "\t";
            } else if (entry.length() >= 16) {
                tabs = "\t\t";
            } else if (entry.length() <= 15) {
                tabs = "\t\t\t";
            }

            // Every key except hasPremium is written to the log.
            if (!entry.equals("hasPremium"))
                XposedBridge.log(entry + tabs + keys.get(entry).toString() + "\t\t");
        }
        XposedBridge.log("******************************************");

        // SystemUiHook gets its zygote-stage setup here; its resource and load-time stages are
        // called from the other two callbacks.
        SystemUiHook.initZygote(prefs, startupParam);

        // Called with no preference check here; VolumeKeyHandler receives prefs and reads its own
        // switches.
        VolumeKeyHandler.hookWindowManager(prefs);

        // Zygote-stage part of the theme mod, gated by the same key as its other two stages.
        if (prefs.getBoolean("theme_enabled", false)) {
            StatusBarMod.handleZygoteInit(startupParam);
        }

        // System-wide replacements change the framework package android, so every app process sees
        // the new value rather than one package.
        if (prefs.getBoolean("hide_noti_ime_switcher", false)) {
            XResources.setSystemWideReplacement("android", "bool", "show_ongoing_ime_switcher", false);
        }

        // Only ever forces config_allowAllRotations to true; with the option off, the framework
        // default stays.
        if (prefs.getBoolean("allow_all_rotations", false)) {
            XResources.setSystemWideReplacement("android", "bool", "config_allowAllRotations", true);
        }

        // Forces config_showNavigationBar to false across the system while this option is on.
        if (prefs.getBoolean("disable_nav_bar", false)) {
            XResources.setSystemWideReplacement("android", "bool", "config_showNavigationBar", false);
        }

        // KitKat Specific Fix for Status Bar Icons.
        if (prefs.getBoolean("kitkat_statusbar_icons", false)) {
            // The framework overflow-menu drawables are replaced by loader objects that receive
            // this instance. In SystemUI, the module drawables set earlier in
            // handleInitPackageResources also replace these names.
            XResources.setSystemWideReplacement("android", "drawable", "ic_menu_moreoverflow_normal_holo_light", new OverflowIconLightLoader(this));
            XResources.setSystemWideReplacement("android", "drawable", "ic_menu_moreoverflow_normal_holo_dark", new OverflowIconDarkLoader(this));
        }

    }


}

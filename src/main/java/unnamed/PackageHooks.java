/*
 * Installs, per loaded package, hooks that silence specific system notifications, lock screen
 * elements and accessory animations, each gated by its own boolean preference that defaults to
 * false. applyPackageHooks picks a branch by package name and calls private helpers. Each helper
 * looks up a target method in that package's class loader and either replaces it with DO_NOTHING
 * or attaches a filtering hook. Each helper swallows the error type it catches, leaving only that
 * feature off.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;

import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class PackageHooks {

    /**
     * At most one branch runs per call because the package names differ, and an unlisted package
     * gets no hooks. The lockscreen branch also matches com.android.keyguard, but only on KitKat
     * (API 19) or later.
     */
    public static void applyPackageHooks(final XSharedPreferences prefs, XC_LoadPackage.LoadPackageParam lpparam) {

        if (lpparam.packageName.equals("com.android.settings")) {
            // Set up hooks for settings, if enabled
            if (prefs.getBoolean("hide_noti_quiet_mode", false)) {
                hideQuietModeNotification(lpparam.classLoader);
            }
            if (prefs.getBoolean("hide_noti_power_save", false)) {
                hidePowerSaveNotification(lpparam.classLoader);
            }
        } else if (lpparam.packageName.equals("com.android.systemui")) {
            if (prefs.getBoolean("hide_noti_ac_charging", false)) {
                hideAcChargingNotification(lpparam.classLoader);
            }
            if (prefs.getBoolean("hide_noti_battery_full", false)) {
                hideFullChargingNotification(lpparam.classLoader);
            }
            if (prefs.getBoolean("hide_noti_slow_charging", false)) {
                hideSlowChargingNotification(lpparam.classLoader);
            }
            if (prefs.getBoolean("hide_noti_wireless_charging", false)) {
                hideWirelessChargingNotification(lpparam.classLoader);
            }
        } else if (lpparam.packageName.equals("com.lge.systemservice")) {
            // Wifi (Verizon currently)
            if (prefs.getBoolean("hide_wifi_verizon", false)) {
                hideVerizonWifiNotifications(lpparam.classLoader);
            }
        } else if (lpparam.packageName.equals("com.lge.lockscreen") || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && lpparam.packageName.equals("com.android.keyguard"))) {
            // Set up hooks for lockscreen, if enabled
            if (prefs.getBoolean("hide_lock_alarm", false)) {
                hideLockScreenAlarm(lpparam.classLoader);
            }
            if (prefs.getBoolean("hide_lock_charging", false)) {
                hideLockScreenChargeInfo(lpparam.classLoader);
            }
            if (prefs.getBoolean("hide_lock_pattern_guide", false)) {
                hideLockScreenPatternGuide(lpparam.classLoader);
            }
        } else if (lpparam.packageName.equals("com.lge.tangible")) {
                if (prefs.getBoolean("disable_usb_headset_animations", false)) {
                    disableUsbHeadsetAnimations(lpparam.classLoader);
                }
        }
    }


    /**
     * Attaches ScheduledQuietModeHook to the no-argument startNotification instead of replacing
     * it; any Throwable from the hook step is ignored.
     */
    private static void hideQuietModeNotification(ClassLoader classLoader) {
        Class<?> klass = XposedHelpers.findClass("com.android.settings.quietmode.QuietModeInfo", classLoader);
        try {
            XposedHelpers.findAndHookMethod(klass, "startNotification", new ScheduledQuietModeHook());
        } catch (Throwable t) {
        }
    }

    /**
     * Only the single-boolean overload of wirelessChargingNotification is replaced; DO_NOTHING
     * returns null without running the original body.
     */
    private static void hideWirelessChargingNotification(ClassLoader classLoader) {
        try {
            XposedHelpers.findAndHookMethod("com.lge.systemui.power.LGPowerUI", classLoader, "wirelessChargingNotification", Boolean.TYPE, XC_MethodReplacement.DO_NOTHING);
        } catch (XposedHelpers.ClassNotFoundError t) {
        }
    }

    private static void hideSlowChargingNotification(ClassLoader classLoader) {
        try {
            Class<?> powerUI = XposedHelpers.findClass("com.lge.systemui.power.LGPowerUI", classLoader);
            XposedHelpers.findAndHookMethod(powerUI, "showSlowCharginNotification", XC_MethodReplacement.DO_NOTHING);
            XposedHelpers.findAndHookMethod(powerUI, "showSlowCharginNotification", XC_MethodReplacement.DO_NOTHING);
        } catch (XposedHelpers.ClassNotFoundError t) {
        }
    }

    /**
     * Both showing and cancelling the AC charging notification become no-ops, so neither path
     * touches that notification.
     */
    private static void hideAcChargingNotification(ClassLoader classLoader) {
        try {
            Class<?> powerUI = XposedHelpers.findClass("com.lge.systemui.power.LGPowerUI", classLoader);
            XposedHelpers.findAndHookMethod(powerUI, "showACChargingNotification", XC_MethodReplacement.DO_NOTHING);
            XposedHelpers.findAndHookMethod(powerUI, "cancelACChargingNotification", XC_MethodReplacement.DO_NOTHING);
        } catch (XposedHelpers.ClassNotFoundError t) {
        }
    }

    /**
     * fullChargingNotification is matched by its (boolean, int) signature, and its cancel
     * counterpart is silenced as well.
     */
    private static void hideFullChargingNotification(ClassLoader classLoader) {
        try {
            Class<?> powerUI = XposedHelpers.findClass("com.lge.systemui.power.LGPowerUI", classLoader);
            XposedHelpers.findAndHookMethod(powerUI, "fullChargingNotification", Boolean.TYPE, Integer.TYPE, XC_MethodReplacement.DO_NOTHING);
            XposedHelpers.findAndHookMethod(powerUI, "cancelfullChargingNotification", XC_MethodReplacement.DO_NOTHING);
        } catch (XposedHelpers.ClassNotFoundError t) {
        }
    }

    /**
     * Attaches SuppressByArgHook to startNotification(int) rather than replacing the method
     * outright.
     */
    private static void hidePowerSaveNotification(ClassLoader classLoader) {
        try {
            XposedHelpers.findAndHookMethod("com.android.settings.powersave.PowerSaveService", classLoader, "startNotification", Integer.TYPE, new SuppressByArgHook());
        } catch (XposedHelpers.ClassNotFoundError t) {
        }
    }

    /**
     * Silences both showNotification(int, String) and resetNotification(int) of the wifi service.
     */
    private static void hideVerizonWifiNotifications(ClassLoader classLoader) {
        try {
            XposedHelpers.findAndHookMethod("com.lge.systemservice.service.WifiLgeVZWService", classLoader, "showNotification", Integer.TYPE, java.lang.String.class, XC_MethodReplacement.DO_NOTHING);
            XposedHelpers.findAndHookMethod("com.lge.systemservice.service.WifiLgeVZWService", classLoader, "resetNotification", Integer.TYPE, XC_MethodReplacement.DO_NOTHING);
        } catch (XposedHelpers.ClassNotFoundError t) {
        }
    }

    /**
     * MutableInt is resolved through the same class loader so that the parameter type matches the
     * target's signature; the replaced getAlarmInfo returns null.
     */
    private static void hideLockScreenAlarm(ClassLoader classLoader) {
        try {
            // getAlarmInfo takes a libcore.util.MutableInt as its only parameter
            XposedHelpers.findAndHookMethod("com.lge.lockscreen.widget.KeyguardMessageArea", classLoader, "getAlarmInfo", XposedHelpers.findClass("libcore.util.MutableInt",classLoader), XC_MethodReplacement.DO_NOTHING);
        } catch (XposedHelpers.ClassNotFoundError t) {
        }
    }

    /**
     * Replaced with DO_NOTHING, so getChargeInfo returns null and runs none of its own work.
     */
    private static void hideLockScreenChargeInfo(ClassLoader classLoader) {
        try {
            // The only parameter is a MutableInt reference
            XposedHelpers.findAndHookMethod("com.lge.lockscreen.widget.KeyguardMessageArea", classLoader, "getChargeInfo", XposedHelpers.findClass("libcore.util.MutableInt",classLoader), XC_MethodReplacement.DO_NOTHING);
        } catch (XposedHelpers.ClassNotFoundError t) {

        }
    }

    /**
     * Only the no-argument showGuideForPattern is replaced.
     */
    private static void hideLockScreenPatternGuide(ClassLoader classLoader) {
        try {
            XposedHelpers.findAndHookMethod("com.lge.lockscreen.widget.KeyguardMessageArea", classLoader, "showGuideForPattern", XC_MethodReplacement.DO_NOTHING);
        } catch (NoSuchMethodError t) {
        }
    }

    /**
     * One ActionBlockHook, built from the three action strings, is shared by the onAction(Intent)
     * hooks of both controllers.
     */
    private static void disableUsbHeadsetAnimations(ClassLoader classLoader) {
        String[] actions = new String[] { "com.lge.tangible.usb.ACTION", Intent.ACTION_POWER_CONNECTED, Intent.ACTION_HEADSET_PLUG };
        ActionBlockHook hook = new ActionBlockHook(actions);
        try {
            // Both hooks sit in one try, so if the USB controller lacks onAction, the headset hook
            // is skipped as well.
            XposedHelpers.findAndHookMethod("com.lge.tangible.modules.UsbTangibleController", classLoader, "onAction", Intent.class, hook);
            XposedHelpers.findAndHookMethod("com.lge.tangible.modules.HeadsetTangibleController", classLoader, "onAction", Intent.class, hook);
        } catch (NoSuchMethodError ignored) {}

    }
}

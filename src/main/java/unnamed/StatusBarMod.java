/*
 * Reads module preferences into static fields at zygote start, installs hooks into framework,
 * window-manager and SystemUI classes, and repaints the status and navigation bar backgrounds.
 * handleZygoteInit has to run before the other two entry points, because it sets enabled,
 * moveExpandedStatusbar and the other flags they check before installing hooks. The static views,
 * context, policy object, current package and activity, and override flags hold state shared
 * between calls. refreshBarColors chooses a transparent or a parsed preference color for each bar.
 * applyBarColors then paints the colors, fading from the last painted color, sets the shadow
 * backgrounds, and sends a broadcast when the white-key state changes.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalsalin.xposedlgg2.G2Settings;

import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StatusBarMod extends StatusBarTinter {
    /**
     * Used to load the shadow drawables and to send the white-key broadcasts.
     */
    static Context context;
    /**
     * The shadow drawables are loaded together and reloaded only while one of them is still null
     * and a shadow option is on.
     */
    private static Drawable topDrawable;
    static ViewGroup statusBarView;
    static XC_MethodHook.Unhook unhook;
    static Object statusBarObject;
    /**
     * Read by isExcludedActivity below API 19; while it is null, no activity counts as excluded
     * there.
     */
    static List<ResolveInfo> launcherActivities;
    static KeyguardManager keyguardManager2;
    static Object serviceObject;
    static TextView statusTextView;
    static Context launcherContext;
    private static Drawable bottomDrawable;
    static ViewGroup navBarView;
    static TextView clockView;
    static Object policyObject;
    /**
     * Holds "package/activityName" strings; PackageListReceiver replaces the whole set.
     */
    static Set launcherPackages;
    private static Drawable sideDrawable;
    static ViewGroup sideBarView;
    /**
     * Hex ARGB without a leading '#', for example "FF000000"; refreshBarColors turns "none" into
     * opaque black before parsing.
     */
    static String navStatColor;
    static ViewGroup bottomBarView;
    static String navBarColor;
    static ViewGroup superStatusBarView;
    /**
     * On API 19 and up, either override makes isExcludedActivity return true; in the transparent
     * branch each one picks that bar's color separately.
     */
    static boolean statusOverride;
    static boolean navOverride;
    /**
     * "none" until set, so it matches no launcher entry in isExcludedActivity.
     */
    static String currentPackage = "none";
    static String currentActivity = "none";
    /**
     * Opaque black, the same "#FF000000" used as the default color strings.
     */
    private static int lastNavColor = Color.BLACK;
    /**
     * refreshBarColors does nothing while statusColor is 0, or while navColor is 0 and key colors
     * are on.
     */
    private static int statusColor = Color.BLACK;
    private static int navColor = Color.BLACK;
    /**
     * Forced to true on API 19 and up by every refreshBarColors call.
     */
    static boolean transparentStatusBar = false;
    /**
     * Black with the alpha set by the transparency preference. applyBarColors and setBarBackground
     * compare colors with this value to detect transparent mode.
     */
    static int transparentColor = 0;
    static int navTransparentColor = 0;
    static boolean showShadows = false;
    static boolean showShadowsInApps = false;
    static boolean fadeEffect = true;
    static boolean whiteKeys = false;
    /**
     * Remembers the last white-key broadcast, so activate and deactivate are each sent only when
     * the state changes.
     */
    private static boolean whiteKeysActive = false;
    private static boolean moveExpandedStatusbar = false;
    private static String statusBarClassName = "com.android.systemui.statusbar.phone.PhoneStatusBar";
    static String[] excludedWindows = {"StatusBar", "Keyguard", "SearchPanel",
            "jun.ace.piecontrolpro/jun.ace.piecontrol.PieController",
            "jun.ace.piecontrolpro/jun.ace.piecontrol.TabButtons",
            "jun.ace.piecontrolpro/jun.ace.piecontrol.TabButtons2", "jun.ace.piecontrolpro/jun.ace.piecontrol.TabClock"};
    static BroadcastReceiver packageListReceiver = new PackageListReceiver();
    static BroadcastReceiver homeReceiver = new SettingsBroadcastReceiver();
    private static XC_MethodHook wallpaperHook = new DisplayInfoHook();

    public static void handleZygoteInit(IXposedHookZygoteInit.StartupParam startupParam) {
        // Every later step in this class reads these preference values, so this method runs first.
        preferences = new XSharedPreferences("com.zalsalin.xposedlgg2");
        transparentStatusBar = preferences.getBoolean("transparent_status_bar", false);
        navStatColor = preferences.getString("nav_stat_color", "FF000000");
        navBarColor = preferences.getString("nav_bar_color", "FF000000");
        // A percentage from 0 to 100 is scaled to an alpha from 0 to 255: 50 gives 0.5, then (int)
        // 127.5 = 127, so the color is 0x7F000000.
        float transparency = ((float) preferences.getInt("transparency_value", 0)) / 100.0f;
        transparentColor = Color.argb((int) (transparency * 255.0f), 0, 0, 0);
        transparency = ((float) preferences.getInt("transparency_nav_bar_value", 0)) / 100.0f;
        navTransparentColor = Color.argb((int) (transparency * 255.0f), 0, 0, 0);
        keyColorEnabled = preferences.getBoolean("use_stat_vals", true);
        showShadows = preferences.getBoolean("show_shadows", false);
        showShadowsInApps = preferences.getBoolean("show_shadows_inapps", false);
        fadeEffect = preferences.getBoolean("enable_fade_effect", true);
        whiteKeys = preferences.getBoolean("white_keys", false);
        tintEnabled = preferences.getBoolean("mod_system_bar_icons", false);
        enabled = preferences.getBoolean("bleed_immersive", false);
        navigationBarEnabled = preferences.getBoolean("bleed_into_expanded_statusbar", false);
        moveExpandedStatusbar = preferences.getBoolean("move_expanded_statusbar", false);
        navigationColorEnabled = preferences.getBoolean("only_blackandwhite", false);
        boolean optionalTinting = preferences.getBoolean("kitkat_statusbar_icons", false);
        boolean alertIconEnabled = preferences.getBoolean("aosp_alert", false);
        // On API 19 and up, or when either optional setting is on, icon tinting is forced on
        // whatever mod_system_bar_icons says.
        if (optionalTinting || Build.VERSION.SDK_INT >= 19 || alertIconEnabled) {
            tintEnabled = true;
        }
        // only_blackandwhite turns on the main enabled flag even when bleed_immersive is off, and
        // it also sets colorBroadcastSuppressed.
        if (navigationColorEnabled && !enabled) {
            enabled = true;
            colorBroadcastSuppressed = true;
        }
        // The Activity hooks have their own try, so a failure here does not stop the
        // window-manager hooks below; their errors are dropped without a log.
        try {
            hookActionBar();
            Class activityClass = XposedHelpers.findClass("android.app.Activity", null);
            XposedHelpers.findAndHookMethod(activityClass, "onPause", new ResetFlagHook());
            XposedHelpers.findAndHookMethod(activityClass, "performResume", new ActivityThemeHook());
        } catch (Exception | NoSuchMethodError | XposedHelpers.ClassNotFoundError e) {
        }
        try {
            // The three classes are looked up before the version check, so a lookup failure on any
            // API level is logged by the catch below.
            Class wpmClazz = XposedHelpers.findClass("com.android.internal.policy.impl.PhoneWindowManager", null);
            Class<?> win = XposedHelpers.findClass("com.android.server.wm.WindowState", null);
            Class<?> wmServiceClass = XposedHelpers.findClass("com.android.server.wm.WindowManagerService", null);
            if (Build.VERSION.SDK_INT <= 18) {
                XposedBridge.log("User is running jellybean or lower");
                XposedHelpers.findAndHookMethod(wpmClazz, "getSystemDecorRectLw", Rect.class, new FocusedWindowFrameHook());
                XposedHelpers.findAndHookMethod(wpmClazz,
                        "layoutWindowLw",
                        "android.view.WindowManagerPolicy$WindowState",
                        WindowManager.LayoutParams.class,
                        "android.view.WindowManagerPolicy$WindowState",
                        new WindowFrameLayoutHook(-10000));
                WallpaperOffsetHook offsetHook = new WallpaperOffsetHook();
                // On API 18, computeFrameLw takes five Rect arguments; below that it takes four.
                if (Build.VERSION.SDK_INT > 17) {
                    XposedHelpers.findAndHookMethod(win, "computeFrameLw", Rect.class, Rect.class, Rect.class, Rect.class, Rect.class, offsetHook);
                } else {
                    XposedHelpers.findAndHookMethod(win, "computeFrameLw", Rect.class, Rect.class, Rect.class, Rect.class, offsetHook);
                }
                XposedHelpers.findAndHookMethod(wmServiceClass, "adjustWallpaperWindowsLocked", wallpaperHook);
                XposedHelpers.findAndHookMethod(wmServiceClass, "updateWallpaperOffsetLocked",
                        "com.android.server.wm.WindowState", Boolean.TYPE, wallpaperHook);
            }
        } catch (Throwable th) {
            XposedBridge.log(th);
        }
    }

    /**
     * The enabled and moveExpandedStatusbar flags read here come from handleZygoteInit.
     */
    public static void handleInitPackageResources(XSharedPreferences xSharedPreferences, XC_InitPackageResources.InitPackageResourcesParam initPackageResourcesParam) {
        initPackageResourcesParam.res.hookLayout("com.android.systemui", "layout", "status_bar", new StatusBarGrabber());
        initPackageResourcesParam.res.hookLayout("com.android.systemui", "layout", "navigation_bar", new RotationViewGrabber());
        // On API 19 and up, unless aosp_alert is set, the stat_sys_indi_bg drawable gets a
        // replacement.
        if (Build.VERSION.SDK_INT >= 19 && !xSharedPreferences.getBoolean("aosp_alert", false)) {
            initPackageResourcesParam.res.setReplacement("com.android.systemui", "drawable", "stat_sys_indi_bg", new TransparentDrawableLoader());
        }
        if (enabled) {
            if (xSharedPreferences.getBoolean("transparent_bar_backgrounds", false) || xSharedPreferences.getBoolean("kitkat_expanded", false)) {
                initPackageResourcesParam.res.setReplacement("com.android.systemui", "drawable", "indi_noti_title_list_divider", new PreferenceDrawableLoader(xSharedPreferences));
            }
            initPackageResourcesParam.res.hookLayout("com.android.systemui", "layout", "super_status_bar", new ClockFinder());
            if (moveExpandedStatusbar) {
                initPackageResourcesParam.res.hookLayout("com.android.systemui", "layout", "status_bar_expanded", new SettingLayoutMover());
            }
        }
        // Each layout is hooked in its own try, so a layout that does not exist on this build is
        // skipped while the others still get hooked.
        for (String str : new String[]{"status_bar_expanded_setting_layout", "status_bar_expanded_setting_layout_att", "status_bar_expanded_header"}) {
            try {
                initPackageResourcesParam.res.hookLayout("com.android.systemui", "layout", str, new DateViewStyler(xSharedPreferences));
            } catch (Throwable th) {
            }
        }
    }

    public static void handleLoadPackage(final XSharedPreferences xSharedPreferences, XC_LoadPackage.LoadPackageParam loadPackageParam) {
        // The status bar, ticker, battery meter and signal cluster hooks are installed only when
        // the main flag is on.
        if (enabled) {
            hookSystemUiStatusBar(loadPackageParam.classLoader);
            hookTicker(loadPackageParam.classLoader);
            hookBatteryMeter(loadPackageParam.classLoader, xSharedPreferences.getBoolean("aosp_alert", false));
            hookSignalCluster(loadPackageParam.classLoader);
        }
        try {
            // Hooks the LayoutParams constructor that takes five ints; a missing constructor only
            // prints a stack trace.
            XposedBridge.hookMethod(WindowManager.LayoutParams.class.getDeclaredConstructor(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), new PixelFormatArgHook(10000));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // These lookups sit outside any try, so a missing class throws and none of the hooks after
        // this point are installed.
        Class<?> phoneStatClazz = XposedHelpers.findClass(statusBarClassName, loadPackageParam.classLoader);
        Class<?> navBarClazz = XposedHelpers.findClass("com.android.systemui.statusbar.phone.NavigationBarView", loadPackageParam.classLoader);
        if (xSharedPreferences.getBoolean("navigation_bar_options", false)) {
            try {
                XposedHelpers.findAndHookMethod(navBarClazz, "setNotificationButtonStatus", Boolean.TYPE, XC_MethodReplacement.DO_NOTHING);
            } catch (Throwable th) {
            }
        }
        // Replacing these updaters with DO_NOTHING means the navigation bar's own background
        // updates never run; each hook is tried on its own, since a method may not exist.
        try {
            XposedHelpers.findAndHookMethod(navBarClazz, "updateBackgroundUsingResources", XC_MethodReplacement.DO_NOTHING);
        } catch (Throwable th) {
        }
        try {
            XposedHelpers.findAndHookMethod(navBarClazz, "setBackgroundUsingResource", Integer.TYPE, XC_MethodReplacement.DO_NOTHING);
        } catch (Throwable th) {
        }
        // On API 19 and up without aosp_alert, the navigation background fields are reset to
        // transparent before getThemeResource runs; a missing class or method is ignored.
        if (Build.VERSION.SDK_INT >= 19 && !xSharedPreferences.getBoolean("aosp_alert", false)) {
            try {
                Class resourceClass = XposedHelpers.findClass("com.lge.systemui.navigationbar.NavigationThemeResource", loadPackageParam.classLoader);
                XposedHelpers.findAndHookMethod(resourceClass, "getThemeResource", View.class, new NavigationBackgroundHook());
            } catch (XposedHelpers.ClassNotFoundError e) {
                // ignore
            } catch (NoSuchMethodError e) {}
        }
        // Below API 19, the stock transparency and background setters are turned into no-ops.
        // Inside each try group, the first failure skips the rest of that group.
        if (Build.VERSION.SDK_INT < 19) {
            try {
                XposedHelpers.findAndHookMethod(phoneStatClazz, "setStatusBarBackgroundColor", Integer.TYPE, XC_MethodReplacement.DO_NOTHING);
                XposedHelpers.findAndHookMethod(phoneStatClazz, "setTransparentStatusbar", Boolean.TYPE, XC_MethodReplacement.DO_NOTHING);
                XposedHelpers.findAndHookMethod(phoneStatClazz, "setTransparentNavigationBar", XC_MethodReplacement.DO_NOTHING);
                XposedHelpers.findAndHookMethod(phoneStatClazz, "enableTransparentStatusbar", XC_MethodReplacement.DO_NOTHING);
            } catch (Throwable th) {}
            try {
                XposedHelpers.findAndHookMethod(phoneStatClazz, "setNavigationBackground", String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, XC_MethodReplacement.DO_NOTHING);
                XposedHelpers.findAndHookMethod(navBarClazz, "setNavigationBackground", String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, XC_MethodReplacement.DO_NOTHING);
                XposedHelpers.findAndHookMethod(navBarClazz, "setNavigationBackgroundColor", Integer.TYPE, XC_MethodReplacement.DO_NOTHING);
            } catch (Throwable th) {}
        }
        // Not wrapped in a try, so a missing onFinishInflate throws out of this method, and the
        // two hooks below are not installed.
        XposedHelpers.findAndHookMethod(navBarClazz, "onFinishInflate", new ThemeChangerHook());
        try {
            XposedHelpers.findAndHookMethod(phoneStatClazz, "makeStatusBarView", new StatusBarSetupHook());
        } catch (Exception e) {}
        try {
            XposedHelpers.findAndHookMethod(phoneStatClazz, "setNavigationRotation", Integer.TYPE, Integer.TYPE, new StatusBarRefreshHook());
        } catch (Throwable th) {}
    }

    /**
     * On API 19 and up, the result depends only on the override flags. Below that it is true for
     * three fixed packages, or for an exact package-and-class match in launcherActivities. It is
     * false when the list or pkg is null.
     */
    static boolean isExcludedActivity(String pkg, String className) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (statusOverride || navOverride) {
                return true;
            }
        } else if (launcherActivities != null && pkg != null) {
            if (pkg.equals("com.lge.camera")) {
                return true;
            }
            if (pkg.equals("jun.ace.piecontrolpro") || pkg.equals("com.greatbytes.activenotifications")) {
                return true;
            }
            // Both the class name and the package must match the same ResolveInfo; a class name
            // that matches under another package does not count.
            Iterator it = launcherActivities.iterator();
            while (it.hasNext()) {
                ResolveInfo ri = (ResolveInfo) it.next();
                if (ri.activityInfo.name.equals(className) && ri.activityInfo.packageName.equals(pkg)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    static void refresh() {
        // A normal repaint that takes the transparent branch only for excluded activities or a
        // locked keyguard.
        refreshBarColors(false);
    }

    /**
     * Adds the policy object's unrestricted-screen left edge and width: left 0 and width 1080 give
     * 1080. It returns 0 until policyObject is set.
     */
    static int getScreenRight() {
        if (policyObject != null) {
            int l = XposedHelpers.getIntField(policyObject, "mUnrestrictedScreenLeft");
            return l + XposedHelpers.getIntField(policyObject, "mUnrestrictedScreenWidth");
        }
        return 0;
    }

    /**
     * Same as getScreenRight, on the vertical axis: top plus height.
     */
    static int getScreenBottom() {
        if (policyObject != null) {
            int t = XposedHelpers.getIntField(policyObject, "mUnrestrictedScreenTop");
            return t + XposedHelpers.getIntField(policyObject, "mUnrestrictedScreenHeight");
        }
        return 0;
    }

    static void refreshBarColors(boolean forced) {
        // Until both colors are non-zero (or the status color alone, when key colors are off),
        // nothing is painted.
        if (statusColor != 0 && (navColor != 0 || !keyColorEnabled)) {
            int statusBarColor;
            int navigationBarColor;
            if (Build.VERSION.SDK_INT >= 19) {
                transparentStatusBar = true;
            }
            // The transparent branch runs when forced, for an excluded activity, or while the
            // keyguard is locked, but only if transparency is on.
            if (transparentStatusBar && (forced || isExcludedActivity(currentPackage, currentActivity) || isKeyguardLocked())) {
                // With key colors on, the navigation transparent color is overwritten with the
                // status one, and this change persists in the field for later calls.
                if (keyColorEnabled) {
                    navTransparentColor = transparentColor;
                }
                statusBarColor = transparentColor;
                navigationBarColor = navTransparentColor;
                // With overrides, each bar is chosen on its own: statusOverride alone gives a
                // transparent status bar, while the navigation bar keeps the last parsed navColor.
                if (statusOverride || navOverride) {
                    if (statusOverride) {
                        statusBarColor = transparentColor;
                    } else {
                        statusBarColor = statusColor;
                    }
                    if (navOverride) {
                        navigationBarColor = navTransparentColor;
                    } else {
                        navigationBarColor = navColor;
                    }
                }
                applyBarColors(statusBarColor, navigationBarColor);
                return;
            }
            // "none" is written back as black, so later calls skip this step.
            if (navStatColor.equals("none")) {
                navStatColor = "FF000000";
            }
            if (navBarColor.equals("none")) {
                navBarColor = "FF000000";
            }
            // An unparsable color falls back to opaque black and is logged.
            try {
                statusColor = Color.parseColor("#" + navStatColor);
            } catch (Exception e) {
                statusColor = Color.BLACK;
                XposedBridge.log("Could not parse color: " + navStatColor);
            }
            // With key colors on, the navigation bar always takes the parsed status color, and
            // nav_bar_color is ignored.
            if (keyColorEnabled) {
                navColor = statusColor;
            } else {
                try {
                    navColor = Color.parseColor("#" + navBarColor);
                } catch (Exception e) {
                    navColor = Color.BLACK;
                    XposedBridge.log("Could not parse color: " + navBarColor);
                }
            }
            applyBarColors(statusColor, navColor);
        }
    }

    private static void applyBarColors(int statColor, int barColor) {
        int realNavColor;
        int realStatColor;
        // Transparent mode is detected only by equality with transparentColor, so the branch
        // depends on that exact ARGB value.
        if (statColor == transparentColor) {
            realStatColor = transparentColor;
            realNavColor = navTransparentColor;
        } else {
            // When leaving transparent mode, the previous colors are reset to the stored opaque
            // ones, so the fade starts from those and not from the transparent color.
            if (currentColor == transparentColor) {
                currentColor = statusColor;
                lastNavColor = navColor;
            }
            realStatColor = barColor;
            realNavColor = statColor;
        }
        if (statusBarView != null) {
            // currentColor and lastNavColor are the starting points for the fade, so they must be
            // read before the two assignments below.
            setBarBackground(statusBarView, statColor, realStatColor, currentColor);
        } else {
            XposedBridge.log("Could not locate status bar");
        }
        if (navBarView != null) {
            setBarBackground(navBarView, barColor, realNavColor, lastNavColor);
        }
        // Stores what was just painted, so the next call fades from these colors.
        currentColor = statColor;
        lastNavColor = barColor;
        // The defaults are fully transparent, so the shadows are removed unless a branch below
        // picks the gradient drawables.
        Drawable top = new ColorDrawable(0);
        Drawable bottom = new ColorDrawable(0);
        Drawable side = new ColorDrawable(0);
        if ((topDrawable == null || bottomDrawable == null || sideDrawable == null) && (showShadows || showShadowsInApps)) {
            topDrawable = G2Settings.loadGradientDrawable(context, "top");
            bottomDrawable = G2Settings.loadGradientDrawable(context, "bottom");
            sideDrawable = G2Settings.loadGradientDrawable(context, "side");
        }
        // Shadows show on transparent bars only when all three drawables loaded. If any is null,
        // the method returns before any background is set.
        if (showShadows && context != null && statColor == transparentColor) {
            top = topDrawable;
            bottom = bottomDrawable;
            side = sideDrawable;
            if (bottom != null && side != null && top != null) {
                bottom.clearColorFilter();
                side.clearColorFilter();
                top.clearColorFilter();
            } else {
                return;
            }
        }
        // In apps, shadows are used unless the current color is opaque black. They are tinted with
        // greyTint when greyTint is non-zero and computeIconColor() returns greyTint. The bottom
        // and side shadows are tinted only when key colors are on.
        if (showShadowsInApps && enabled) {
            if (context != null) {
                if (statColor != transparentColor || Build.VERSION.SDK_INT >= 19) {
                    if (currentColor != Color.BLACK) {
                        top = topDrawable;
                        bottom = bottomDrawable;
                        side = sideDrawable;
                        if (bottom != null && side != null && top != null) {
                            bottom.clearColorFilter();
                            side.clearColorFilter();
                            top.clearColorFilter();
                            if (greyTint == 0 || computeIconColor() != greyTint) {
                                top.clearColorFilter();
                                if (keyColorEnabled) {
                                    bottom.clearColorFilter();
                                    side.setColorFilter(greyTint, PorterDuff.Mode.SRC_ATOP);
                                }
                            } else {
                                top.setColorFilter(greyTint, PorterDuff.Mode.SRC_ATOP);
                                if (keyColorEnabled) {
                                    bottom.setColorFilter(greyTint, PorterDuff.Mode.SRC_ATOP);
                                    side.setColorFilter(greyTint, PorterDuff.Mode.SRC_ATOP);
                                }
                            }
                        } else {
                            return;
                        }
                    }
                }
            }
        }
        // Views that have not been found yet stay null and are skipped; only a missing super
        // status bar is logged.
        if (bottomBarView != null) {
            bottomBarView.setBackground(bottom);
        }
        if (sideBarView != null) {
            sideBarView.setBackground(side);
        }
        if (superStatusBarView != null) {
            superStatusBarView.setBackground(top);
        } else {
            XposedBridge.log("mSuperStatusBarView not found");
        }
    }

    /**
     * Sets the color at once when it has not changed or fading is off. Otherwise it runs a 500 ms
     * ArgbEvaluator animation from lastColor to color, and BackgroundColorListener applies each
     * frame to the view.
     */
    private static void setBarBackground(View statusBar, int color, int onColor, int lastColor) {
        if (statusBar != null) {
            if (lastColor == color || !fadeEffect) {
                statusBar.setBackgroundColor(color);
            } else {
                ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), lastColor, color);
                colorAnim.addUpdateListener(new BackgroundColorListener(statusBar));
                colorAnim.setDuration(500);
                colorAnim.start();
            }
            // Comparing with transparentColor picks activate or deactivate; whiteKeysActive makes
            // sure repeated calls in the same state send nothing.
            if (whiteKeys) {
                final Intent intent;
                if (color == transparentColor) {
                    if (!whiteKeysActive) {
                        whiteKeysActive = true;
                        intent = new Intent();
                        intent.setAction("ACTION_WHITE_KEYS_ACTIVATE");
                        context.sendBroadcast(intent);
                    }
                } else if (whiteKeysActive) {
                    whiteKeysActive = false;
                    intent = new Intent();
                    intent.setAction("ACTION_WHITE_KEYS_DEACTIVATE");
                    context.sendBroadcast(intent);
                }
            }
        }
    }
}

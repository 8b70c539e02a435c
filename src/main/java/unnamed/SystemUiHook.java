/*
 * Installs Xposed resource replacements, layout hooks and method hooks into the system UI, and
 * holds the static state that those hooks and ClockSettingsReceiver share. initZygote runs first
 * and records the module path, which initSystemUiResources needs to create module resources;
 * initSystemUiResources loads preferences into the static flags and registers layout hooks, and
 * hookSystemUi hooks status bar methods. View fields stay null until something assigns them, and
 * the helpers test many of them for null before use. The helpers at the end move the clock,
 * animate the icon areas, show or hide the sliders and hide chosen status icons.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.xposedlgg2.R;

import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;

import java.util.ArrayList;

public class SystemUiHook {
    /**
     * Set by initZygote and read whenever XModuleResources is created, so resource setup depends
     * on initZygote having run first.
     */
    private static String modulePath;

    static Context context;
    /**
     * May stay null; isKeyguardLocked then reports unlocked.
     */
    static KeyguardManager keyguardManager;
    static GestureDetector gestureDetector;
    static ScrollView scrollView;

    // target of the "loadAnim" calls and the animation ids it is given
    static Object animationLoader;
    /**
     * Animation ids passed to loadAnim: hide and show for the icon containers in animateLayout,
     * collapse and expand for the clock layout in animateSystemIcons.
     */
    static int hideAnimId;
    static int showAnimId;
    static int collapseAnimId;
    static int expandAnimId;
    /**
     * Left padding given back to the clock when updateClockPosition returns it to its left
     * position.
     */
    static int clockLeftPadding;
    static int extraValue;
    static int extraCount = 0;

    /**
     * One receiver instance for the process; it reads and writes the static fields of this class.
     */
    static BroadcastReceiver clockReceiver = new ClockSettingsReceiver();
    static View batteryView;
    static View handleView;
    static TextView clockView;
    static TextView dateView;
    static TextView carrierLabel;
    static ViewGroup clockParent;
    static ViewGroup extraParent;
    /**
     * Used instead of clockParent as the clock's normal parent when useCenterContainer is set.
     */
    static ViewGroup centerClockParent;
    /**
     * Container the clock moves into when it is centered or right-aligned for peek mode.
     */
    static LinearLayout clockLayout;
    static LinearLayout statusIconsLayout;
    static LinearLayout systemIconArea;
    static View kitkatPanelView;
    static View expandedPanelView;

    static ViewGroup statusBarParent;
    static int fadeAnimId;
    static int statusCounter;

    static View volumeSlider;
    /**
     * Slider state kept by setSlidersVisible and VolumeSliderHider; both flags start true.
     */
    static boolean volumeSliderVisible = true;
    static View qSlideView;

    static View brightnessSlider;
    static boolean brightnessSliderVisible = true;
    static View quickSettingsView;
    /**
     * While true, animateSystemIcons still records the requested state in expandedState but starts
     * no animation.
     */
    static boolean iconsLocked = false;

    static String clockFormat;
    static String dateFormat;
    static boolean hideAmPm = false;
    static boolean hideClock = false;
    static boolean hideCarrierLabel = false;
    static boolean useCenterContainer = false;
    static boolean expandedState = false;
    static boolean showClockOnLockscreen = true;
    static int barBackgroundColor = Color.parseColor("#2b2928");
    static boolean peekSystemIcons = false;

    static boolean centerClock = false;
    static boolean kitkatExpanded = false;
    static boolean transparentBars = false;

    static boolean hideAlarm = false;
    static boolean hideNfc = false;
    static boolean hideHeadset = false;
    static boolean hideDataWhenWifi = false;
    static boolean hideGps = false;
    static boolean hideVolume = false;
    static boolean hideBluetooth = false;
    static boolean knockOff = false;
    static boolean twoFingerSlide = false;
    static boolean twoFingerSlideRight = false;
    static boolean fullExpandedNotiLayout = false;
    /**
     * Set only when setSlidersVisible hid a visible qSlideView, so showing the sliders brings the
     * panel back only in that case.
     */
    private static boolean qSlideHidden = false;

    /**
     * Holds the last centered argument applied by updateClockPosition, not whether peek moved the
     * clock.
     */
    static boolean clockCentered = false;

    /**
     * Turns off config_unplugTurnsOnScreen for every process and, when aosp_lockscreen is set,
     * clears the static CAPP_LOCKSCREEN flag on the ConfigBuildFlags class; a missing class or
     * field is logged and startup goes on.
     */
    public static void initZygote(XSharedPreferences prefs, IXposedHookZygoteInit.StartupParam startupParam) {
        modulePath = startupParam.modulePath;

        XResources.setSystemWideReplacement("android", "bool", "config_unplugTurnsOnScreen", false);

        try {
            Class<?> cls = XposedHelpers.findClass("com.lge.config.ConfigBuildFlags", null);
            if (prefs.getBoolean("aosp_lockscreen", false)) XposedHelpers.setStaticBooleanField(cls, "CAPP_LOCKSCREEN", false);
        } catch (XposedHelpers.ClassNotFoundError cnfe) {
            XposedBridge.log("Class has not been found. \n\t" + cnfe);
        } catch (NoSuchFieldError nfst) {
            XposedBridge.log("No such field. \n\t" + nfst);
        }
    }

    /**
     * Loads the preference flags into the static fields before registering any layout hook, so the
     * state is in place before a hooked layout inflates. Most groups of replacements and hooks sit
     * in their own try block, so one failing group does not stop the groups after it.
     */
    public static void initSystemUiResources(XSharedPreferences prefs, XC_InitPackageResources.InitPackageResourcesParam resParam) {
        hideAmPm = prefs.getBoolean("hide_ampm", false);
        hideClock = prefs.getBoolean("hide_clock", false);
        hideCarrierLabel = prefs.getBoolean("hide_carrier_label", false);
        hideDataWhenWifi = prefs.getBoolean("hide_data_when_wifi", false);

        hideAlarm = prefs.getBoolean("hide_alarm", false);
        hideNfc = prefs.getBoolean("hide_nfc", false);
        hideHeadset = prefs.getBoolean("hide_headset", false);
        hideGps = prefs.getBoolean("hide_gps_icon", false);
        hideVolume = prefs.getBoolean("hide_volume", false);
        hideBluetooth = prefs.getBoolean("hide_bluetooth", false);

        knockOff = prefs.getBoolean("knock_off", false);
        twoFingerSlide = prefs.getBoolean("two_finger_slide", false);
        twoFingerSlideRight = prefs.getBoolean("two_finger_slide_right", false);
        transparentBars = prefs.getBoolean("transparent_bar_backgrounds", false);
        // showClockOnLockscreen takes the value of the disable_clock_in_lockscreen key, with false
        // as the default.
        showClockOnLockscreen = prefs.getBoolean("disable_clock_in_lockscreen", false);

        // The default is the quoted literal 'Default'; the receiver's date format branch replaces
        // these fields at run time.
        clockFormat = prefs.getString("clock_format", "'Default'");
        dateFormat = prefs.getString("date_format", "'Default'");

        centerClock = prefs.getBoolean("center_clock", false);
        peekSystemIcons = prefs.getBoolean("peek_system_icons", false);
        kitkatExpanded = prefs.getBoolean("kitkat_expanded", false);

        // Transparent bars set barBackgroundColor to fully transparent (alpha 0); otherwise the
        // dark default stays and applyBarState applies no color.
        if (transparentBars) barBackgroundColor = 0x00000000;

        // The brightness tile layout is hooked only in kitkat-expanded mode, and a failure to hook
        // it is ignored.
        if (kitkatExpanded) {
            try {
                resParam.res.hookLayout("com.android.systemui", "layout", "quick_settings_tile_brightness", new BrightnessTextHook());
            } catch (Exception ex) { }
        }

        try {
            // getIdentifier returns 0 for a missing resource and getBoolean(0) then throws
            // NotFoundException, which leaves fullExpandedNotiLayout false.
            int id = resParam.res.getIdentifier("config_systemui_feature_full_expanded_noti_layout", "bool", "com.android.systemui");
            fullExpandedNotiLayout = resParam.res.getBoolean(id);
            if (fullExpandedNotiLayout) {
                XposedBridge.log("******************************************");
                XposedBridge.log("Running FlexRom");
                XposedBridge.log("******************************************");
            }
        } catch (Resources.NotFoundException ex) {
            fullExpandedNotiLayout = false;
        }

        if (fullExpandedNotiLayout && prefs.getBoolean("aosp_quicksettings", false)) {
            // applyDimension converts dp to pixels for this display and the cast truncates; at
            // density 3.0, 1 dp gives 3 px and 60 dp gives 180 px.
            final int cellGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resParam.res.getDisplayMetrics());
            final int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, resParam.res.getDisplayMetrics());

            try {
                // All these replacements share one try, so a missing resource stops the ones after
                // it and is only logged.
                resParam.res.setReplacement("com.android.systemui", "bool", "config_hasFlipSettingsPanel", true);
                resParam.res.setReplacement("com.android.systemui", "bool", "config_hasSettingsPanel", true);
                resParam.res.setReplacement("com.android.systemui", "bool", "quick_settings_show_rotation_lock", true);
                resParam.res.setReplacement("com.android.systemui", "bool", "config_recents_thumbnail_image_fits_to_xy", true);
                resParam.res.setReplacement("com.android.systemui", "bool", "config_recents_interface_for_tablets", true);
                resParam.res.setReplacement("com.android.systemui", "integer", "quick_settings_num_columns", 4);
                resParam.res.setReplacement("com.android.systemui", "dimen", "quick_settings_cell_gap", cellGap);
                resParam.res.setReplacement("com.android.systemui", "dimen", "quick_settings_cell_height", cellHeight);
            } catch (Resources.NotFoundException nfe) {
                XposedBridge.log(nfe);
            }

            // modulePath must already be set by initZygote for the module's resources to load.
            XModuleResources modRes = XModuleResources.createInstance(modulePath, resParam.res);
            // fwd gives a reference to the module's own drawable, so the system UI loads
            // ic_notify_time_set from the module.
            resParam.res.setReplacement("com.android.systemui", "drawable", "ic_notify_time_set", modRes.fwd(R.drawable.ic_notify_quicksettings_normal));
        }

        try {
            resParam.res.hookLayout("com.android.systemui", "layout", "super_status_bar", new StatusIconLayoutHook(prefs));
        } catch (Resources.NotFoundException nfe) {
            XposedBridge.log(nfe);
        }

        XModuleResources modRes = XModuleResources.createInstance(modulePath, resParam.res);
        try {
            // Recents command heights are replaced with the module's none dimension and the panel
            // layout gets a hook; any exception here is ignored.
            if (prefs.getBoolean("clean_recent_panel", false)) {
                resParam.res.setReplacement("com.android.systemui", "dimen", "recentapp_port_cmd_height", modRes.fwd(R.dimen.none));
                resParam.res.setReplacement("com.android.systemui", "dimen", "recentapp_port_cmd2_height", modRes.fwd(R.dimen.none));
                resParam.res.setReplacement("com.android.systemui", "dimen", "recentapp_port_lgu_total_height", modRes.fwd(R.dimen.none));
                resParam.res.setReplacement("com.android.systemui", "dimen", "recentapp_port_ktf_total_height", modRes.fwd(R.dimen.none));
                resParam.res.hookLayout("com.android.systemui", "layout", "status_bar_recent_panel", new RecentsButtonsHook());
            }
        } catch (Exception ex) { }

        try {
            // These three hooks are registered in every configuration; the volume and brightness
            // slider layouts also get the mode-dependent hooks below.
            resParam.res.hookLayout("com.android.systemui", "layout", "volumeslider_layout", new VolumeLayoutCaptureHook());
            resParam.res.hookLayout("com.android.systemui", "layout", "brightnessslider_layout", new BrightnessLayoutCaptureHook());
            resParam.res.hookLayout("com.android.systemui", "layout", "qslide_layout", new SlidePanelCaptureHook());
        } catch (Exception ex) { }

        try {
            resParam.res.hookLayout("com.android.systemui", "layout", "quicksetting_layout", new QuickSettingsHook(prefs));

            // status_bar_mods defaults to "4"; values 2 and 1 add CollapseLayoutHook to the
            // brightness slider layout unless two-finger slide is on. For example, mode 1 without
            // two-finger slide gets both this hook and VolumeSliderHider.
            if (prefs.getString("status_bar_mods", "4").equals("2") || prefs.getString("status_bar_mods", "4").equals("1")) {
                if (!twoFingerSlide) {
                    resParam.res.hookLayout("com.android.systemui", "layout", "brightnessslider_layout", new CollapseLayoutHook());
                }
            }

            // modes 3 and 1 hide the volume slider unless two-finger slide is on; otherwise it toggles the ringer mode
            if ((prefs.getString("status_bar_mods", "4").equals("3") || prefs.getString("status_bar_mods", "4").equals("1")) && !twoFingerSlide) {
                resParam.res.hookLayout("com.android.systemui", "layout", "volumeslider_layout", new VolumeSliderHider());
            } else {
                resParam.res.hookLayout("com.android.systemui", "layout", "volumeslider_layout", new RingerToggleInflater());
            }

            resParam.res.hookLayout("com.android.systemui", "layout", "status_bar_expanded", new QuickSlideViewsHook());
        } catch (Exception ex) { }
    }

    /**
     * Finds system UI classes through the given class loader and hooks their methods in three
     * groups. A failed class lookup only leaves its variable null. A NoSuchMethodError that
     * reaches the outer catch of the first group is logged and the method returns, so the icon and
     * expansion hooks are not installed.
     */
    public static void hookSystemUi(XSharedPreferences prefs, ClassLoader classLoader) {
        Class<?> phoneStatusBarClass = null;
        Class<?> tickerClass = null;
        Class<?> statusbarIconClass = null;
        Class<?> networkControlClass = null;
        Class<?> carrierLabelClass = null;
        Class<?> lgNetworkControlClass = null;

        // The lookups in each group share one try, so once one fails the later ones in that group
        // are not tried.
        try {
            phoneStatusBarClass = XposedHelpers.findClass("com.android.systemui.statusbar.phone.PhoneStatusBar", classLoader);
            tickerClass = XposedHelpers.findClass("com.android.systemui.statusbar.phone.PhoneStatusBar$MyTicker", classLoader);
            statusbarIconClass = XposedHelpers.findClass("com.android.internal.statusbar.StatusBarIcon", classLoader);
        } catch (XposedHelpers.ClassNotFoundError ex) { }

        try {
            networkControlClass = XposedHelpers.findClass("com.android.systemui.statusbar.policy.NetworkController", classLoader);
            carrierLabelClass = XposedHelpers.findClass("com.android.systemui.statusbar.phone.CarrierLabel", classLoader);
        } catch (XposedHelpers.ClassNotFoundError ex) { }

        // This class is looked up only on API 19 and later with aosp_alert off; otherwise it stays
        // null and its hook below is skipped.
        if (Build.VERSION.SDK_INT >= 19 && !prefs.getBoolean("aosp_alert", false)) {
            try {
                lgNetworkControlClass = XposedHelpers.findClass("com.android.systemui.statusbar.policy.LGNetworkController", classLoader);
            } catch (XposedHelpers.ClassNotFoundError ex) { }
        }

        try {
            // The three handle hooks are installed together, and only when expanded_handle is set.
            if (prefs.getBoolean("expanded_handle", false)) {
                XposedHelpers.findAndHookMethod(XposedHelpers.findClass("com.android.systemui.statusbar.phone.NotificationPanelView", classLoader),
                    "onFinishInflate", new HandleViewHook());

                XposedHelpers.findAndHookMethod(XposedHelpers.findClass("android.widget.ScrollView", classLoader),
                    "onTouchEvent", MotionEvent.class, new ScrollTouchForwarder());

                XposedHelpers.findAndHookMethod(phoneStatusBarClass, "makeStatusBarView", new ScrollViewHook());
            }

            // Parameter types of loadAnim, an animation id and a listener, handed to the hooks
            // that reach it through animationLoader.
            Class<?>[] animParamTypes = {int.class, Animation.AnimationListener.class};

            try {
                XposedHelpers.findAndHookMethod(phoneStatusBarClass, "interceptTouchEvent", MotionEvent.class, new QuickSettingsGestureHook(prefs));
            } catch (NoSuchMethodError noSuchMethodError) {
            }

            try {
                XposedHelpers.findAndHookMethod(phoneStatusBarClass, "makeStatusBarView", new StatusBarHook(prefs));
            } catch (Exception ex) { ; }

            try {
                XposedHelpers.findAndHookMethod(phoneStatusBarClass, "showClock", boolean.class, new ClockVisibilityHook());
            } catch (NoSuchMethodError noSuchMethodError) {
            }

            try {
                XposedHelpers.findAndHookMethod(tickerClass, "tickerStarting", new AnimateOutHook(animParamTypes));
            } catch (NoSuchMethodError noSuchMethodError) {
            }

            try {
                XposedHelpers.findAndHookMethod(tickerClass, "tickerDone", new AnimateInHook(animParamTypes));
            } catch (NoSuchMethodError noSuchMethodError) {
            }

            try {
                XposedHelpers.findAndHookMethod(tickerClass, "tickerHalting", new AnimateFadeHook(animParamTypes));
            } catch (NoSuchMethodError noSuchMethodError) {
            }

            // API 19 and later hook refreshViews on the network controller; older versions hook
            // updateNetworkName on the carrier label instead, ignoring any exception.
            if (Build.VERSION.SDK_INT >= 19)
                XposedHelpers.findAndHookMethod(networkControlClass, "refreshViews", new MobileLabelClearHook());
            else {
                try {
                    XposedHelpers.findAndHookMethod(carrierLabelClass, "updateNetworkName", boolean.class, String.class, boolean.class, String.class, new BlockResultHook());
                } catch (Exception ex) { }
            }

            // On API 19 and later WifiIconHook goes on showDataIcon only if that class was found;
            // before 19 it goes on updateDataNetType.
            if (Build.VERSION.SDK_INT >= 19) {
                if (lgNetworkControlClass != null)
                    XposedHelpers.findAndHookMethod(lgNetworkControlClass, "showDataIcon", new WifiIconHook());
            } else
                XposedHelpers.findAndHookMethod(networkControlClass, "updateDataNetType", new WifiIconHook());
        } catch (NoSuchMethodError noSuchMethodError) {
            XposedBridge.log(noSuchMethodError);
            return;
        }

        try {
            // addIcon gets two hooks, AddIconHideHook and HideStatusAreaHook, on the same method;
            // all three calls share one try, so a missing method stops the ones after it.
            XposedHelpers.findAndHookMethod(phoneStatusBarClass, "addIcon", String.class, int.class, int.class, statusbarIconClass, new AddIconHideHook());
            XposedHelpers.findAndHookMethod(phoneStatusBarClass, "updateIcon", String.class, int.class, int.class, statusbarIconClass, statusbarIconClass, new UpdateIconHideHook());
            XposedHelpers.findAndHookMethod(phoneStatusBarClass, "addIcon", String.class, int.class, int.class, statusbarIconClass, new HideStatusAreaHook());
        } catch (NoSuchMethodError noSuchMethodError) {
        }

        try {
            // Declared again because the earlier array is scoped to the first try block.
            Class<?>[] animParamTypes = {int.class, Animation.AnimationListener.class};
            XposedHelpers.findAndHookMethod(phoneStatusBarClass, "makeExpandedInvisible", new RefreshIconsHook(animParamTypes));
            XposedHelpers.findAndHookMethod(phoneStatusBarClass, "makeExpandedVisible", boolean.class, new StatusBarUpdateHook(animParamTypes));
        } catch (NoSuchMethodError noSuchMethodError) {
        }
    }

    /**
     * Reports unlocked when no KeyguardManager has been stored yet.
     */
    protected static boolean isKeyguardLocked() {
        return (keyguardManager == null) ? false : keyguardManager.isKeyguardLocked();
    }

    /**
     * Returns early when the clock is already in the requested position, unless relayout forces a
     * re-layout. centered centers the clock inside clockLayout. peekSystemIcons alone right-aligns
     * it there with 15 px right padding. Otherwise the clock moves back left with clockLeftPadding.
     */
    static void updateClockPosition(boolean centered, boolean relayout) {
        if (clockCentered == centered && !relayout) return;
        // Returning here skips the final assignment, so clockCentered stays unchanged and a later
        // call with the same state still does the work once the views exist.
        if (clockView == null || clockParent == null || clockLayout == null) return;

        if (centered || peekSystemIcons) {
            if (peekSystemIcons && !centered) {
                clockView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                clockView.setPadding(0, 0, 15, 0);
            } else {
                clockView.setGravity(Gravity.CENTER);
                clockView.setPadding(0, 0, 0, 0);
            }

            // The clock fills clockLayout, so the gravity set above decides where its text sits.
            clockView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            // The clock is removed from every possible parent before addView, since addView throws
            // for a view that still has a parent; removing a view that is not a child does
            // nothing.
            clockLayout.removeView(clockView);
            if (useCenterContainer)
                centerClockParent.removeView(clockView);
            else {
                clockParent.removeView(clockView);
            }

            clockLayout.addView(clockView);
        } else {
            clockView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            clockView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            clockView.setPadding(clockLeftPadding, 0, 0, 0);

            // Taking the clock out of clockLayout leaves it without a parent when it was centered,
            // which is what leads to the re-add below.
            clockLayout.removeView(clockView);
            // A clock that already sits in its normal parent stays there.
            if (clockView.getParent() == null) {
                if (useCenterContainer)
                    centerClockParent.addView(clockView);
                else {
                    clockParent.addView(clockView);
                }
            }
        }

        // Recorded only after the views have moved, including the forced relayout case.
        clockCentered = centered;
    }

    /**
     * Same as animateSystemIcons with the clock layout included.
     */
    static void setSystemIconsVisible(Class<?>[] paramTypes, boolean show) {
        animateSystemIcons(paramTypes, show, false);
    }

    /**
     * Does nothing, not even record the state, when either icon container is missing. Otherwise
     * show is stored in expandedState even when iconsLocked stops the animation. The clock layout
     * is animated too unless omitClock is set or clockLayout is null.
     */
    static void animateSystemIcons(Class<?>[] paramTypes, boolean show, boolean omitClock)
    {
        if (statusIconsLayout == null || systemIconArea == null) return;

        expandedState = show;
        if (iconsLocked) return;

        if (clockLayout != null && !omitClock) {
            clockLayout.setVisibility(View.VISIBLE);
            // show true picks expandAnimId and false picks collapseAnimId; the layout is made
            // visible first and the listener is given show.
            int clockAnimId = show ? expandAnimId : collapseAnimId;
            // loadAnim is called reflectively on animationLoader with the given parameter types,
            // the chosen id and a null listener.
            Animation clockAnim =
                    (Animation) XposedHelpers.callMethod(animationLoader, "loadAnim", paramTypes, clockAnimId, null);
            clockLayout.startAnimation(clockAnim);
            clockAnim.setAnimationListener(new VisibilityAnimationListener(show));
        }

        // The system icon area is animated before the status icons, both in the same direction.
        animateLayout(systemIconArea, show, paramTypes);
        animateLayout(statusIconsLayout, show, paramTypes);
    }

    /**
     * Showing makes the layout visible before the show animation starts; hiding leaves it visible
     * while the hide animation plays and hands the layout to HideLayoutAnimationListener.
     */
    private static void animateLayout(LinearLayout layout, boolean show, Class<?>[] paramTypes) {
        if (show) {
            layout.setVisibility(View.VISIBLE);
            layout.startAnimation(
                (Animation) XposedHelpers.callMethod(
                    animationLoader, "loadAnim", paramTypes, showAnimId, null));
        } else {
            Animation anim =
                (Animation) XposedHelpers.callMethod(
                    animationLoader, "loadAnim", paramTypes, hideAnimId, null);
            layout.startAnimation(anim);
            anim.setAnimationListener(new HideLayoutAnimationListener(layout));
        }
    }

    /**
     * Shows or hides each slider that has been stored and, with two-finger slide on, the quick
     * settings and slide panel views, then reapplies bar colors through applyBarState. A null
     * slider is skipped and its visible flag keeps its old value.
     */
    static void setSlidersVisible(boolean state) {
        if (state) {
            if (volumeSlider != null) {
                volumeSlider.setVisibility(View.VISIBLE);
                volumeSliderVisible = true;
            }

            if (brightnessSlider != null) {
                // On products whose name contains "vzw" or "g2_spr_us" the brightness slider and
                // its flag are not changed here.
                if (!Build.PRODUCT.contains("vzw") && !Build.PRODUCT.contains("g2_spr_us")) {
                    brightnessSlider.setVisibility(View.VISIBLE);
                    brightnessSliderVisible = true;
                }
            }

            if (quickSettingsView != null && twoFingerSlide)
                quickSettingsView.setVisibility(View.VISIBLE);

            // qSlideView comes back only if this method hid it, so a panel hidden some other way
            // stays hidden.
            if (qSlideView != null && twoFingerSlide && qSlideHidden) {
                qSlideView.setVisibility(View.VISIBLE);
                qSlideHidden = false;
            }
        } else {
            if (volumeSlider != null) {
                volumeSlider.setVisibility(View.GONE);
                volumeSliderVisible = false;
            }

            if (brightnessSlider != null) {
                if (!Build.PRODUCT.contains("vzw") && !Build.PRODUCT.contains("g2_spr_us")) {
                    brightnessSlider.setVisibility(View.GONE);
                    brightnessSliderVisible = false;
                }
            }

            if (quickSettingsView != null && twoFingerSlide)
                quickSettingsView.setVisibility(View.GONE);

            if (qSlideView != null && twoFingerSlide) {
                // The slide panel is hidden only after expandedPanelView has been set and only if
                // it is visible now; only that path sets qSlideHidden.
                if (expandedPanelView != null) {
                    if (qSlideView.getVisibility() == View.VISIBLE) {
                        qSlideView.setVisibility(View.GONE);
                        qSlideHidden = true;
                    }
                }
            }
        }

        applyBarState();
    }

    /**
     * Slider colors are set only while transparentBars is on; otherwise their backgrounds are left
     * as they are. setSlidersVisible calls this after each change.
     */
    public static void applyBarState() {
        if (transparentBars) {
            if (brightnessSlider != null) {
                brightnessSlider.setBackgroundColor(barBackgroundColor);
            } else {
                XposedBridge.log("Brightness slider not found..");
            }

            if (volumeSlider != null)
                volumeSlider.setBackgroundColor(barBackgroundColor);

            if (qSlideView != null)
                qSlideView.setBackgroundColor(barBackgroundColor);
        }

        // With both flags on, kitkatPanelView is used without a null check, so it must already be
        // assigned when this runs.
        if (fullExpandedNotiLayout && kitkatExpanded)
            kitkatPanelView.setVisibility(View.GONE);
    }

    /**
     * Passes relayout=false, so this is a no-op when the clock is already in that state.
     */
    static void setClockCentered(boolean state) {
        updateClockPosition(state, false);
    }

    /**
     * The block list is rebuilt from the current flags on every call, so receiver changes apply to
     * the next icon. slot is matched exactly. Only the child at position viewIndex is hidden, and
     * nothing here shows it again.
     */
    protected static void hideSystemIcon(LinearLayout layout, String slot, int index, int viewIndex) {
        // Example: with hideNfc and hideVolume set the list is lge_nfc, nfc, volume; a slot of
        // "nfc" hides the child, while "wifi" leaves it visible.
        ArrayList<String> listBlocked = new ArrayList<String>();

        if (hideAlarm)
            listBlocked.add("alarm_clock");

        if (hideNfc) {
            listBlocked.add("lge_nfc");
            listBlocked.add("nfc");
        }

        if (hideHeadset) {
            listBlocked.add("headset");
        }

        if (hideGps) {
            listBlocked.add("gps_privacy");
        }

        if (hideVolume) {
            listBlocked.add("volume");
        }

        if (hideBluetooth) {
            listBlocked.add("bluetooth");
        }

        if (listBlocked.contains(slot) == true)
            layout.getChildAt(viewIndex).setVisibility(View.GONE);
    }
}

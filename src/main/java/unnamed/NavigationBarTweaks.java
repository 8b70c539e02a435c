/*
 * Installs hooks that resize the navigation bar and handle the recent-apps key, driven by saved
 * preferences. initHooks turns a height percentage into scale factors and installs hooks according
 * to SDK level and process. DisplaySizeHook later stores the window manager and its context here
 * and calls updateNavigationBarSizes. The static fields are shared with the other hook classes,
 * which read the scales, the stored objects and the receiver flag.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.KeyEvent;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class NavigationBarTweaks {

	private static XSharedPreferences prefs;
    static float heightScale = 0.75f;

	/**
	 * Landscape and width scales are always heightScale plus 0.10, so these starting values are
	 * 0.85 until initHooks recomputes them.
	 */
	private static float landscapeScale = heightScale + 0.10f;
	private static float widthScale = heightScale + 0.10f;
    private static int lastNavBarHeight = 0;

	static Context context;
    static Object statusBarObj, phoneWindowManager;
    static boolean receiverRegistered = false;

    /**
     * One receiver instance handles both recent-key and split-view broadcasts, so a single flag
     * guards its registration.
     */
    static BroadcastReceiver recentKeyReceiver =
        new RecentKeyReceiver();

	public static void initHooks(XSharedPreferences prefs, XC_LoadPackage.LoadPackageParam lpparam) {
		NavigationBarTweaks.prefs = prefs;

		// The preference is a percentage: 80 gives a heightScale of 0.8 and landscape and width
		// scales of 0.9, and the default 100 gives 1.0 and 1.1. The scales are set before the
		// early return below.
		heightScale = NavigationBarTweaks.prefs.getInt("nav_bar_height", 100) / 100f;
		landscapeScale = heightScale + 0.10f;
		widthScale = heightScale + 0.10f;

		if (!prefs.getBoolean("navigation_bar_options", true))
		    return;

        // Where the extended window manager class or its method is absent, the split-view hook is
        // skipped silently.
        if (Build.VERSION.SDK_INT > 17) {
            try {
                XposedHelpers.findAndHookMethod("com.android.internal.policy.impl.PhoneWindowManagerEx",
                    lpparam.classLoader, "systemReady", new SplitViewHook());
            } catch (NoSuchMethodError atRuntime) {

            } catch (XposedHelpers.ClassNotFoundError ignored) {

            }
        }

		// Key interception is hooked only on SDK 17 and older, the same levels on which
		// DisplaySizeHook registers the recent-key receiver.
		if (Build.VERSION.SDK_INT <= 17)
            XposedHelpers.findAndHookMethod("com.android.internal.policy.impl.PhoneWindowManager",
                    lpparam.classLoader, "interceptKeyBeforeDispatching",
                    "android.view.WindowManagerPolicy$WindowState", KeyEvent.class, int.class, new RecentKeyHook());

        XposedHelpers.findAndHookMethod("com.android.internal.policy.impl.PhoneWindowManager",
                lpparam.classLoader, "setInitialDisplaySize",
                Display.class, int.class, int.class, int.class, new DisplaySizeHook());

        // The SystemUI hooks apply only on SDK 19 and newer, only while aosp_alert is off, and
        // only inside the SystemUI process.
        if (Build.VERSION.SDK_INT >= 19 && !prefs.getBoolean("aosp_alert", false)) {
            if (lpparam.packageName.equals("com.android.systemui")) {
                XposedHelpers.findAndHookMethod("com.android.systemui.statusbar.phone.PhoneStatusBar",
                        lpparam.classLoader, "makeStatusBarView", new StatusBarViewHook());

                XposedHelpers.findAndHookMethod("com.android.systemui.statusbar.phone.PanelView",
                        lpparam.classLoader, "loadDimens", new PanelDimensHook());
            }
        }
	}

    static void updateNavigationBarSizes() {
        // Nothing happens until DisplaySizeHook has stored both the window manager and its
        // context.
        if (context == null || phoneWindowManager == null)
            return;

        try {
            XposedHelpers.callMethod(phoneWindowManager, "updateSettings");

            // The arrays are indexed by the rotation values read below, changed in place, and then
            // written back.
            int[] mNavigationBarWidthForRotation = (int[])XposedHelpers.getObjectField(phoneWindowManager, "mNavigationBarWidthForRotation");
            int[] mNavigationBarHeightForRotation = (int[])XposedHelpers.getObjectField(phoneWindowManager, "mNavigationBarHeightForRotation");

            int mPortraitRotation = XposedHelpers.getIntField(phoneWindowManager, "mPortraitRotation");
            int mUpsideDownRotation = XposedHelpers.getIntField(phoneWindowManager, "mUpsideDownRotation");
            int mLandscapeRotation = XposedHelpers.getIntField(phoneWindowManager, "mLandscapeRotation");
            int mSeascapeRotation = XposedHelpers.getIntField(phoneWindowManager, "mSeascapeRotation");

            //original resource IDs
            int navigation_bar_width = context.getResources().getIdentifier("navigation_bar_width", "dimen", "android");
            int navigation_bar_height = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            int navigation_bar_height_landscape = context.getResources().getIdentifier("navigation_bar_height_landscape", "dimen", "android");

            // For example, a 48 px portrait dimension at a heightScale of 0.75 becomes 36 px for
            // both portrait and upside-down, because the int cast truncates.
            mNavigationBarHeightForRotation[mPortraitRotation] = mNavigationBarHeightForRotation[mUpsideDownRotation] =
                    (int) (context.getResources().getDimensionPixelSize(navigation_bar_height) * heightScale);

            mNavigationBarHeightForRotation[mLandscapeRotation] = mNavigationBarHeightForRotation[mSeascapeRotation] =
                    (int) (context.getResources().getDimensionPixelSize(navigation_bar_height_landscape) * landscapeScale);

            // All four rotations share one width, scaled by widthScale.
            int w = (int)(context.getResources().getDimensionPixelSize(navigation_bar_width) * widthScale);
            mNavigationBarWidthForRotation[mSeascapeRotation] = w;
            mNavigationBarWidthForRotation[mLandscapeRotation] = w;
            mNavigationBarWidthForRotation[mUpsideDownRotation] = w;
            mNavigationBarWidthForRotation[mPortraitRotation] = w;

            XposedHelpers.setObjectField(phoneWindowManager, "mNavigationBarWidthForRotation", mNavigationBarWidthForRotation);
            XposedHelpers.setObjectField(phoneWindowManager, "mNavigationBarHeightForRotation", mNavigationBarHeightForRotation);

            lastNavBarHeight = mNavigationBarHeightForRotation[0];

            XposedHelpers.callMethod(phoneWindowManager, "updateRotation", false);

        } catch (Throwable t) {
            // Any failure, such as a field missing on this build, is logged and not rethrown, so
            // the hooked method still completes.
            XposedBridge.log(t);
        }
    }
}

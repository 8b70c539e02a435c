package unnamed;

import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.MotionEvent;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

/**
 * Brightness by sliding a finger along the status bar: the finger's x position maps from the dim
 * level at the left edge to full brightness at the right. Only while automatic brightness is off.
 */
public class BrightnessHook {
    static Object hookedObject;
    static Context context;
    static int screenWidth;
    static int dimBrightness;
    static int brightnessOn;
    static BrightnessModeObserver modeObserver;
    static boolean brightnessControlActive;
    static boolean controlEnabled;

    public static void hookBrightness(XSharedPreferences prefs, ClassLoader classLoader) {
        controlEnabled = prefs.getBoolean("brightness_control_statusbar", false);
        try {
            Class<?> phoneStatusBar = XposedHelpers.findClass("com.android.systemui.statusbar.phone.PhoneStatusBar", classLoader);
            // PowerManager holds the full brightness level as BRIGHTNESS_ON
            XposedHelpers.findAndHookMethod(phoneStatusBar, "makeStatusBarView", new BrightnessSetupHook(PowerManager.class));
            XposedHelpers.findAndHookMethod(phoneStatusBar, "interceptTouchEvent", MotionEvent.class, new TouchHook());
        } catch (Throwable t) {
            XposedBridge.log(t);
        }
    }

    static void handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float position = Math.max(0f, Math.min(1f, event.getRawX() / screenWidth));
            int brightness = dimBrightness + Math.round((brightnessOn - dimBrightness) * position);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
    }
}

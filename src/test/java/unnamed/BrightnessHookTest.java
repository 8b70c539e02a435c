/*
 * Checks brightness control by sliding along the status bar. hookBrightness takes the settings,
 * the setup hook on makeStatusBarView sets the top of the range in brightnessOn, and the touch
 * hook on interceptTouchEvent writes a level to Settings.System.SCREEN_BRIGHTNESS. The expected
 * level runs from dimBrightness to brightnessOn in proportion to the move's x position over
 * screenWidth.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;

import de.robv.android.xposed.HookRunner;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BrightnessHookTest {

    /** Test-local object in place of the phone's status bar: the fields and methods the hooks use. */
    public static class StatusBar {
        public Context mContext = RuntimeEnvironment.getApplication();
        public Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * Read by the touch hook; the test sets it to 0x10000 before the last move.
         */
        public int mDisabled;

        public void makeStatusBarView() {
        }

        public boolean interceptTouchEvent(MotionEvent event) {
            return false;
        }
    }

    @Test
    public void slidingAlongTheStatusBarSetsTheBrightness() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("brightness_control_statusbar", true).commit();
        // Brightness mode 0 is manual, the mode in which SCREEN_BRIGHTNESS sets the screen level.
        Settings.System.putInt(app.getContentResolver(), "screen_brightness_mode", 0);
        BrightnessHook.hookBrightness(new XSharedPreferences("com.zalsalin.xposedlgg2"), app.getClassLoader());

        HookRunner.clear();
        XposedHelpers.findAndHookMethod(StatusBar.class, "makeStatusBarView", new BrightnessSetupHook(PowerManager.class));
        XposedHelpers.findAndHookMethod(StatusBar.class, "interceptTouchEvent", MotionEvent.class, new TouchHook());
        StatusBar statusBar = new StatusBar();
        HookRunner.call(StatusBar.class.getMethod("makeStatusBarView"), statusBar);
        // After setup the top of the range is 255.
        assertEquals(255, BrightnessHook.brightnessOn);

        long now = SystemClock.uptimeMillis();
        MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, BrightnessHook.screenWidth / 2f, 10, 0);
        HookRunner.call(StatusBar.class.getMethod("interceptTouchEvent", MotionEvent.class), statusBar, move);
        int dim = BrightnessHook.dimBrightness;
        // Half the width gives dim plus half the remaining range, rounded: with a dimBrightness of
        // 10 that is 10 + round(122.5) = 133.
        assertEquals(dim + Math.round((255 - dim) * 0.5f),
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        statusBar.mDisabled = 0x10000;
        MotionEvent right = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, BrightnessHook.screenWidth, 10, 0);
        // With mDisabled at 0x10000, the hook makes interceptTouchEvent return true, and a move at
        // the full width sets the top level, 255.
        assertEquals(true, HookRunner.call(StatusBar.class.getMethod("interceptTouchEvent", MotionEvent.class), statusBar, right));
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }
}

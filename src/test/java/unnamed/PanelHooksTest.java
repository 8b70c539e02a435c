package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.XResources;
import android.media.AudioManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.robv.android.xposed.HookRunner;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PanelHooksTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Test-local object in place of the phone's status bar: what the gesture hook reads and hooks. */
    public static class StatusBar {
        /**
         * The default display from the window service, so the hook can read real display values
         * from it.
         */
        public Display mDisplay = ((WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        public boolean interceptTouchEvent(MotionEvent event) {
            // The original never intercepts, so any change after a touch comes from the hook.
            return false;
        }
    }

    /**
     * Takes alternating key and value pairs, for example ("status_bar_mods", "1"). A Boolean value
     * is stored with putBoolean and any other value is cast to String, so another type throws
     * ClassCastException and an odd count throws at i + 1. The commit has to happen before
     * XSharedPreferences is built, because it copies the preferences at construction.
     */
    private XResources systemUiResources(Object... keysAndValues) {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] instanceof Boolean) {
                editor.putBoolean((String) keysAndValues[i], (Boolean) keysAndValues[i + 1]);
            } else {
                editor.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
            }
        }
        editor.commit();
        XC_InitPackageResources.InitPackageResourcesParam param = new XC_InitPackageResources.InitPackageResourcesParam();
        param.packageName = "com.android.systemui";
        param.res = new XResources(app.getResources());
        SystemUiHook.initSystemUiResources(new XSharedPreferences("com.zalsalin.xposedlgg2"), param);
        return param.res;
    }

    private static View slider() {
        View view = new LinearLayout(RuntimeEnvironment.getApplication());
        // Fixed 100 by 60 layout params, so the test can check that hiding sets the height to 0.
        view.setLayoutParams(new LinearLayout.LayoutParams(100, 60));
        return view;
    }

    @Test
    public void slidersAndQuickSettingsAreHiddenAndTwoFingersBringThemBack() throws Throwable {
        XResources res = systemUiResources("hide_quick_settings", true, "status_bar_mods", "1");
        View quickSettings = new FrameLayout(app);
        View brightness = slider();
        View volume = slider();
        // These views stand in for the three inflated SystemUI layouts, so the layout callbacks
        // registered on res act on them.
        HookRunner.inflate(res, "com.android.systemui", "quicksetting_layout", quickSettings);
        HookRunner.inflate(res, "com.android.systemui", "brightnessslider_layout", brightness);
        HookRunner.inflate(res, "com.android.systemui", "volumeslider_layout", volume);
        assertEquals(View.GONE, quickSettings.getVisibility());
        assertEquals(View.GONE, brightness.getVisibility());
        assertEquals(0, brightness.getLayoutParams().height);
        assertEquals(View.GONE, volume.getVisibility());

        // Sets the static flag directly rather than through the "two_finger_slide" preference.
        SystemUiHook.twoFingerSlide = true;
        QuickSettingsGestureHook gesture = new QuickSettingsGestureHook(new XSharedPreferences("com.zalsalin.xposedlgg2"));
        XposedHelpers.findAndHookMethod(StatusBar.class, "interceptTouchEvent", MotionEvent.class, gesture);
        StatusBar statusBar = new StatusBar();
        long now = SystemClock.uptimeMillis();
        // A single finger goes down near the top of the bar at x 100, y 10.
        touch(statusBar, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // A new PointerProperties has id 0, so the two pointers carry ids 0 and 1. Their
        // coordinates are all zero.
        pointers[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 4; i++) {
            // The arguments are two pointers, meta state 0, button state 0, x and y precision 1,
            // device 0, edge flags 0, source 0 and flags 0. The four moves carry event times now
            // to now + 3.
            touch(statusBar, MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertEquals(View.VISIBLE, brightness.getVisibility());
        assertEquals(View.VISIBLE, volume.getVisibility());
        assertEquals(View.VISIBLE, quickSettings.getVisibility());
        assertTrue(SystemUiHook.volumeSliderVisible);
    }

    private static void touch(StatusBar statusBar, MotionEvent event) throws Throwable {
        HookRunner.call(StatusBar.class.getMethod("interceptTouchEvent", MotionEvent.class), statusBar, event);
    }

    @Test
    public void volumeSliderBecomesARingerToggle() throws Throwable {
        // Mode "4" with two-finger slide off, so the slider is rewired instead of hidden.
        XResources res = systemUiResources("status_bar_mods", "4", "two_finger_slide", false);
        View volume = slider();
        HookRunner.inflate(res, "com.android.systemui", "volumeslider_layout", volume);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Starts from normal so the click sequence is known. The asserts expect normal, then
        // silent, then vibrate.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        volume.performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        volume.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        // In this mode the slider stays on screen, unlike with mode "1" above.
        assertFalse(volume.getVisibility() == View.GONE);
    }

    @Test
    public void aTapOnThePanelThatDoesNotScrollReachesTheHandleWhole() throws Throwable {
        HookRunner.clear();
        ScrollView scroll = new ScrollView(app);
        View content = new View(app);
        scroll.addView(content);
        // The content is 50 tall inside a 200-tall ScrollView, so there is nothing to scroll and a
        // tap cannot turn into a scroll.
        scroll.layout(0, 0, 100, 200);
        content.layout(0, 0, 100, 50);
        // Holds the action codes in the order the handle sees them.
        final List<Integer> handled = new ArrayList<Integer>();
        View handle = new View(app);
        handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handled.add(event.getAction());
                return true;
            }
        });
        // The forwarder is given no views, so the test places them in SystemUiHook's static
        // fields.
        SystemUiHook.scrollView = scroll;
        SystemUiHook.handleView = handle;
        XposedHelpers.findAndHookMethod(ScrollView.class, "onTouchEvent", MotionEvent.class, new ScrollTouchForwarder());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a plain tap.
        HookRunner.call(ScrollView.class.getMethod("onTouchEvent", MotionEvent.class), scroll, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 20, 0));
        HookRunner.call(ScrollView.class.getMethod("onTouchEvent", MotionEvent.class), scroll, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 20, 0));
        // Both events must arrive, in order and with their actions unchanged.
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), handled);
    }
}

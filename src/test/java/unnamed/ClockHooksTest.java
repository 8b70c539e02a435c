/*
 * Checks the status-bar clock hooks. ClockTextHook on getSmallTime builds the clock text from
 * SystemUiHook's static clock fields, and clockReceiver changes those fields when a clock setting
 * arrives. setUp resets that shared static state and registers the hook for each test, and send
 * builds the intents the receiver reads. The second test inflates a status bar that has no centre
 * container and checks that the clock is returned to the icon area after a peek change.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.content.res.XResources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.robv.android.xposed.HookRunner;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClockHooksTest {

    /** Test-local object in place of the status bar clock: the two methods the hooks use. */
    public static class Clock extends TextView {
        /**
         * Counts updateClock calls, so each received setting can be seen to refresh the clock
         * exactly once.
         */
        int updates;

        public Clock() {
            super(RuntimeEnvironment.getApplication());
        }

        public CharSequence getSmallTime() {
            return "stock";
        }

        public void updateClock() {
            updates++;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Clock clock;
    private Method getSmallTime;

    @Before
    public void setUp() throws Exception {
        HookRunner.clear();
        clock = new Clock();
        SystemUiHook.context = app;
        SystemUiHook.clockView = clock;
        // With this format, the first call below still returns the unhooked text, stock.
        SystemUiHook.clockFormat = "'Default'";
        SystemUiHook.hideAmPm = false;
        getSmallTime = Clock.class.getMethod("getSmallTime");
        XposedHelpers.findAndHookMethod(Clock.class, "getSmallTime", new ClockTextHook(null));
    }

    /**
     * Boolean settings go as a bare extra named by extra, and anything else is sent as a format
     * change flagged by EXTRA_DATE_FORMAT with its key name and string value. Calling onReceive
     * directly delivers the intent at once, with no looper to idle.
     */
    private static void send(String extra, Object value) {
        Intent intent = new Intent("ACTION_PREF_CLOCK_CHANGED");
        if (value instanceof Boolean) {
            intent.putExtra(extra, (Boolean) value);
        } else {
            intent.putExtra("EXTRA_DATE_FORMAT", true).putExtra("EXTRA_KEY_NAME", extra).putExtra("EXTRA_KEY_VALUE", (String) value);
        }
        SystemUiHook.clockReceiver.onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    @Test
    public void clockFormatAmPmAndVisibilityFollowTheSettings() throws Throwable {
        assertEquals("stock", HookRunner.call(getSmallTime, clock).toString());

        send("clock_format", "h:mm a");
        assertEquals(1, clock.updates);
        // The expected marker is the locale's AM or PM string for the current half of the day, the
        // one that the a in h:mm a prints.
        String marker = new DateFormatSymbols().getAmPmStrings()[Calendar.getInstance().get(Calendar.AM_PM)];
        String withMarker = HookRunner.call(getSmallTime, clock).toString();
        assertTrue(withMarker.endsWith(marker));

        send("EXTRA_AMPM_HIDE", true);
        assertEquals(2, clock.updates);
        String withoutMarker = HookRunner.call(getSmallTime, clock).toString();
        assertFalse(withoutMarker.contains(marker));
        // Hiding removes the marker and leaves the rest of the formatted time unchanged.
        assertEquals(withMarker.replace(marker, ""), withoutMarker);

        send("EXTRA_CLOCK_HIDE", true);
        // The hide setting switches the clock between GONE and VISIBLE.
        assertEquals(View.GONE, clock.getVisibility());
        send("EXTRA_CLOCK_HIDE", false);
        assertEquals(View.VISIBLE, clock.getVisibility());
    }

    @Test
    public void statusBarWithoutCentreContainerKeepsItsClockThroughAPeekRelayout() throws Throwable {
        // An older status bar: the clock in system_icon_area and no status_bar_contents
        final List<String> ids = Arrays.asList("system_icon_area", "status_bar", "clock");
        XC_InitPackageResources.InitPackageResourcesParam param = new XC_InitPackageResources.InitPackageResourcesParam();
        param.packageName = "com.android.systemui";
        // getIdentifier answers from the list: system_icon_area gives 1, status_bar 2 and clock 3,
        // and any other name, such as status_bar_contents, gives indexOf -1 plus 1, that is 0.
        param.res = new XResources(app.getResources()) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                return ids.indexOf(name) + 1;
            }
        };
        SystemUiHook.initSystemUiResources(new XSharedPreferences("com.zalsalin.xposedlgg2"), param);
        FrameLayout root = new FrameLayout(app);
        LinearLayout statusBar = new LinearLayout(app);
        // These ids match the answers above, so lookups by name find these views.
        statusBar.setId(2);
        LinearLayout icons = new LinearLayout(app);
        icons.setId(1);
        clock.setId(3);
        icons.addView(clock);
        statusBar.addView(icons);
        root.addView(statusBar);
        SystemUiHook.useCenterContainer = false;
        // The layout hook recorded for super_status_bar runs on this tree as if it had just been
        // inflated.
        HookRunner.inflate(param.res, "com.android.systemui", "super_status_bar", root);
        // The clock's layout is inserted right after the icon area, at index 1 of the status bar.
        assertSame(SystemUiHook.clockLayout, statusBar.getChildAt(1));

        SystemUiHook.clockCentered = false;
        send("EXTRA_PEEK_SETTING", false);
        // A peek change while the clock is not centred puts the clock back into the icon area.
        assertSame(icons, clock.getParent());
    }
}

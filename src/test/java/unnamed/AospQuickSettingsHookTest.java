/*
 * Checks the quick-settings hooks against test-local classes. Hooks are registered by method name,
 * then HookRunner.call drives setup and three tile adders the way the framework would. A settings
 * broadcast then reorders and hides tiles, and another sets the column count. Tiles named in the
 * order extra take that order and the others are hidden. The column count is kept in
 * AospQuickSettingsHook.columns and reaches the grid only when updateResources runs through its
 * hook.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import de.robv.android.xposed.HookRunner;
import de.robv.android.xposed.XposedHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AospQuickSettingsHookTest {

    /** Test-local object in place of the quick settings grid: the field and method the hooks use. */
    public static class Container extends FrameLayout {
        /**
         * Starts at 3, so a later 5 can only come from the column hook.
         */
        public int mNumColumns = 3;

        public Container() {
            super(RuntimeEnvironment.getApplication());
        }

        /**
         * Does nothing itself, so any column change seen after calling it comes from the hook.
         */
        public void updateResources() {
        }
    }

    /** Test-local object in place of quick settings and its model: what the hooks read and hook. */
    public static class QuickSettings {
        public Context mContext = RuntimeEnvironment.getApplication();
        public Container mContainerView = new Container();

        public void setup() {
        }

        /**
         * Each adder appends its tile, so without the hooks the children would stay in call order:
         * wifi, battery, rotation.
         */
        public void addWifiTile(View tile, Object callback) {
            mContainerView.addView(tile);
        }

        public void addBatteryTile(View tile, Object callback) {
            mContainerView.addView(tile);
        }

        public void addRotationLockTile(View tile, Object callback) {
            mContainerView.addView(tile);
        }
    }

    @Test
    public void tilesFollowTheOrderAndColumnsSentFromTheSettings() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        // XposedBridge keeps hooks in a static table, so hooks left by other tests are cleared
        // before these are registered.
        HookRunner.clear();
        XposedHelpers.findAndHookMethod(QuickSettings.class, "setup", new QuickSettingsSetupHook());
        XposedHelpers.findAndHookMethod(QuickSettings.class, "addWifiTile", View.class, Object.class, new WifiTextViewTagHook());
        XposedHelpers.findAndHookMethod(QuickSettings.class, "addBatteryTile", View.class, Object.class, new BatteryTextViewTagHook());
        XposedHelpers.findAndHookMethod(QuickSettings.class, "addRotationLockTile", View.class, Object.class, new AutoRotateTextViewTagHook());
        XposedHelpers.findAndHookMethod(Container.class, "updateResources", new ColumnsHook());

        QuickSettings quickSettings = new QuickSettings();
        // setup is called through HookRunner so its hook runs before any tile is added.
        HookRunner.call(QuickSettings.class.getMethod("setup"), quickSettings);
        View wifi = new View(app);
        View battery = new View(app);
        View rotation = new View(app);
        HookRunner.call(QuickSettings.class.getMethod("addWifiTile", View.class, Object.class), quickSettings, wifi, null);
        HookRunner.call(QuickSettings.class.getMethod("addBatteryTile", View.class, Object.class), quickSettings, battery, null);
        HookRunner.call(QuickSettings.class.getMethod("addRotationLockTile", View.class, Object.class), quickSettings, rotation, null);

        // The order battery_textview,wifi_textview puts battery at child 0 and wifi at 1, and
        // rotation, which is not in the list, is set to GONE.
        app.sendBroadcast(new Intent("ACTION_PREF_QUICKSETTINGS_CHANGED").putExtra("EXTRA_QS_PREFS", "battery_textview,wifi_textview"));
        // The broadcast is delivered on the main looper, which must be idled before asserting.
        ShadowLooper.idleMainLooper();
        Container container = quickSettings.mContainerView;
        assertEquals(battery, container.getChildAt(0));
        assertEquals(wifi, container.getChildAt(1));
        assertEquals(View.GONE, rotation.getVisibility());
        assertEquals(View.VISIBLE, wifi.getVisibility());

        app.sendBroadcast(new Intent("ACTION_PREF_QUICKSETTINGS_CHANGED").putExtra("EXTRA_QS_COLS", 5));
        ShadowLooper.idleMainLooper();
        // The column extra alone changes only the static field, and the grid keeps 3 columns until
        // updateResources is called.
        assertEquals(5, AospQuickSettingsHook.columns);
        // On the phone the receiver's updateResources call reaches the column hook
        HookRunner.call(Container.class.getMethod("updateResources"), container);
        assertEquals(5, container.mNumColumns);
    }
}

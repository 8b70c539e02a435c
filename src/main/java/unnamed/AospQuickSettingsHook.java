/*
 * Rearranges the stock quick settings panel in the system UI. hookQuickSettings reads tile_order,
 * tiles_per_row and quick_settings from the module's preferences into static fields, then hooks
 * the panel, its container, its model and RotationPolicy. Tag hooks on the model's add tile
 * methods mark each tile. After setupQuickSettings, refreshQuickSettings uses those tags to
 * reorder containerView. The hook classes share these statics, so hookQuickSettings has to run
 * before any hooked method fires.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalsalin.xposedlgg2.settings.QuickSettingsOrder;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * AOSP quick settings: tiles shown in the order of tile_order, the others hidden, and
 * tiles_per_row columns in portrait. Each tile is tagged with its key when the model adds it.
 */
public class AospQuickSettingsHook {
    /**
     * Package prefix for the status bar classes that are looked up by simple name below.
     */
    private static final String PACKAGE = "com.android.systemui.statusbar.phone.";

    /**
     * Maps each default tile key to itself, so a child's tag can be matched with containsValue and
     * found from a tile_order key with get.
     */
    static Map<String, Object> textTags = new HashMap<String, Object>();
    static Object capturedView;
    static int columns = 3;
    /**
     * Keys in display order; the container's tagged children are re-added in exactly this order.
     */
    static List<String> quickSettingsPrefs = new ArrayList<String>();
    static ViewGroup containerView;
    static Context context;
    static Context packageContext;
    static BroadcastReceiver receiver = new QuickSettingsReceiver();
    static Collection<OverlayClickListener> listeners = new ArrayList<OverlayClickListener>();

    static {
        // Each tile is tagged with its own key
        for (Object key : QuickSettingsOrder.defaultTileKeys) {
            textTags.put((String) key, key);
        }
    }

    public static void hookQuickSettings(XSharedPreferences prefs, ClassLoader classLoader) {
        columns = Integer.parseInt(prefs.getString("tiles_per_row", "3"));
        // The comma-separated string becomes a mutable list in saved order, for example "A,B"
        // gives [A, B].
        quickSettingsPrefs = new ArrayList<String>(Arrays.asList(prefs.getString("tile_order", "").split(",")));
        Set<String> enabled = prefs.getStringSet("quick_settings", null);
        // An absent or empty set is stored as null, which QuickSettingsState treats as keeping the
        // stock answers.
        QuickSettingsState.enabledFeatures = enabled == null || enabled.isEmpty() ? null : enabled;
        try {
            Class<?> quickSettings = XposedHelpers.findClass(PACKAGE + "QuickSettings", classLoader);
            Class<?> container = XposedHelpers.findClass(PACKAGE + "QuickSettingsContainerView", classLoader);
            Class<?> model = XposedHelpers.findClass(PACKAGE + "QuickSettingsModel", classLoader);
            Class<?> tileView = XposedHelpers.findClass(PACKAGE + "QuickSettingsTileView", classLoader);
            Class<?> refreshCallback = XposedHelpers.findClass(PACKAGE + "QuickSettingsModel$RefreshCallback", classLoader);
            // Looked up once so that other hooks can call it reflectively; if it is missing,
            // getDeclaredMethod throws and the outer catch skips every hook below.
            QuickSettingsState.columnSpanMethod = tileView.getDeclaredMethod("getColumnSpan");

            XposedBridge.hookAllConstructors(quickSettings, new QuickSettingsSetupHook());
            XposedHelpers.findAndHookMethod(quickSettings, "addSystemTiles", ViewGroup.class, LayoutInflater.class, new CapturedViewHook());
            XposedHelpers.findAndHookMethod(quickSettings, "setupQuickSettings", new QuickSettingsRefreshHook());
            XposedHelpers.findAndHookMethod(quickSettings, "updateResources", new ListenerNotifyHook());
            XposedHelpers.findAndHookMethod(container, "updateResources", new ColumnsHook());
            XposedHelpers.findAndHookMethod(container, "onMeasure", int.class, int.class, new GridMeasureHook());

            // Pairs of a model method name and the hook that tags the tile it adds; each one is
            // hooked with the (tile view, refresh callback) signature.
            Object[][] tagHooks = {
                    {"addUserTile", new UserTextViewTagHook()}, {"addSettingsTile", new SettingsTagHook()},
                    {"addAirplaneModeTile", new AirplaneModeTextViewTagHook()}, {"addWifiTile", new WifiTextViewTagHook()},
                    {"addRSSITile", new RssiTextViewTagHook()}, {"addBatteryTile", new BatteryTextViewTagHook()},
                    {"addBluetoothTile", new BluetoothTextViewTagHook()}, {"addLocationTile", new GpsTextViewTagHook()},
                    {"addBrightnessTile", new BrightnessTextViewTagHook()}, {"addRotationLockTile", new AutoRotateTextViewTagHook()}};
            for (Object[] tagHook : tagHooks) {
                // Each tile has its own try, so a ROM without one add method logs that one and
                // still hooks the rest.
                try {
                    XposedHelpers.findAndHookMethod(model, (String) tagHook[0], tileView, refreshCallback, (XC_MethodHook) tagHook[1]);
                } catch (NoSuchMethodError e) {
                    QuickSettingsState.logError(e);
                }
            }

            Class<?> rotationPolicy = XposedHelpers.findClass("com.android.internal.view.RotationPolicy", classLoader);
            XposedHelpers.findAndHookMethod(rotationPolicy, "isRotationLockToggleVisible", Context.class, new AutoRotateTextHook());
            XposedHelpers.findAndHookMethod(rotationPolicy, "isRotationLockToggleSupported", Context.class, new RotationSupportHook(rotationPolicy));
        } catch (Throwable t) {
            QuickSettingsState.logError(t);
        }
    }

    /**
     * Orders the tagged tiles of the container as quickSettingsPrefs lists them and hides the rest.
     * Untagged children keep their places before the tagged ones.
     */
    static void refreshQuickSettings() {
        // There is nothing to reorder until a hook has stored the container.
        if (containerView == null) {
            return;
        }
        Map<Object, View> tiles = new HashMap<Object, View>();
        // Walks backwards so that removeViewAt(i) does not shift the indices still to visit.
        // Example: with children [X, T1, T2] where only T1 and T2 are tagged, i=2 removes T2, i=1
        // removes T1, and X stays at 0.
        for (int i = containerView.getChildCount() - 1; i >= 0; i--) {
            View child = containerView.getChildAt(i);
            if (child.getTag() != null && textTags.containsValue(child.getTag())) {
                tiles.put(child.getTag(), child);
                containerView.removeViewAt(i);
            }
        }
        for (String key : quickSettingsPrefs) {
            // remove takes the tile out of the map, so a key listed twice places it only once, and
            // the tiles left over are those missing from tile_order.
            View tile = tiles.remove(textTags.get(key));
            if (tile != null) {
                tile.setVisibility(View.VISIBLE);
                containerView.addView(tile);
            }
        }
        // Leftover tiles stay in the container, placed after the ordered ones, but are set GONE.
        for (View hidden : tiles.values()) {
            hidden.setVisibility(View.GONE);
            containerView.addView(hidden);
        }
        containerView.requestLayout();
    }

    // The grid measures its tiles with this context's configuration
    static void applyColumnLayout(FrameLayout layout, int orientation) {
        QuickSettingsState.context = layout.getContext();
        // Asks for a new layout pass so the grid is measured again with the new context.
        layout.requestLayout();
    }
}

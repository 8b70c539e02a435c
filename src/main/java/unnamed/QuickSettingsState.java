package unnamed;

import android.content.Context;

import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.Method;
import java.util.Collection;

// State the quick settings hooks share
class QuickSettingsState {
    // Tiles the user enabled; null keeps the stock answers
    static Collection<String> enabledFeatures;
    static Context context;
    // QuickSettingsTileView.getColumnSpan()
    static Method columnSpanMethod;
    // Tile height first seen by GridMeasureHook
    static int defaultHeight = -1;

    static void logError(Throwable t) {
        XposedBridge.log(t);
    }
}

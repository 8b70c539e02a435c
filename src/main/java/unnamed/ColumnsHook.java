/*
 * After the hooked method runs on a FrameLayout, reapplies the configured column layout for the
 * current orientation and, in portrait only, overrides the stock column count with the shared
 * columns value.
 */
package unnamed;

import android.content.res.Configuration;
import android.widget.FrameLayout;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class ColumnsHook extends XC_MethodHook {
    ColumnsHook() {
    }

    protected void afterHookedMethod(MethodHookParam param) {
        FrameLayout layout = (FrameLayout) param.thisObject;
        int orientation = layout.getContext().getResources().getConfiguration().orientation;
        AospQuickSettingsHook.applyColumnLayout(layout, orientation);
        // Landscape keeps the stock mNumColumns, and requestLayout makes the new portrait count
        // take effect on the next layout pass.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            XposedHelpers.setIntField(param.thisObject, "mNumColumns", AospQuickSettingsHook.columns);
            layout.requestLayout();
        }
    }
}

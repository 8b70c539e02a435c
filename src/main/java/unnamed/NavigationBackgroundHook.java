/*
 * Before the hooked method runs, sets the hooked object's navigation background fields for both
 * orientations to fully transparent ColorDrawables (color 0).
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class NavigationBackgroundHook extends XC_MethodHook {
    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        XposedHelpers.setObjectField(param.thisObject, "mNavigationBackground", new ColorDrawable(0));
        XposedHelpers.setObjectField(param.thisObject, "mNavigationBackground_Land", new ColorDrawable(0));
    }
}

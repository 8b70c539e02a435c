/*
 * After a panel loads its dimensions, this hook overwrites its int field
 * mNavigationBarHeightForRotation with the framework's portrait navigation bar height times
 * heightScale, truncated. For example, 48 px at 0.75 gives 36.
 */
package unnamed;

import android.content.Context;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class PanelDimensHook extends XC_MethodHook {
    protected void afterHookedMethod(MethodHookParam param) {
        Context context = (Context) XposedHelpers.callMethod(param.thisObject, "getContext");

        int navigationBarHeightId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int scaledHeight = (int) (context.getResources().getDimensionPixelSize(navigationBarHeightId) * NavigationBarTweaks.heightScale);
        XposedHelpers.setIntField(param.thisObject, "mNavigationBarHeightForRotation", scaledHeight);
    }
}

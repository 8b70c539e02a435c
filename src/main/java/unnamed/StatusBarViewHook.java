/*
 * After the status bar builds its view, this hook sets its navigation bar height and width fields
 * from the framework dimensions, each scaled by heightScale.
 */
package unnamed;

import android.content.Context;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class StatusBarViewHook extends XC_MethodHook {
    protected void afterHookedMethod(MethodHookParam param) {
        Context context = (Context) XposedHelpers.getObjectField(param.thisObject, "mContext");

        int navigationBarHeightId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int height = (int) (context.getResources().getDimensionPixelSize(navigationBarHeightId) * NavigationBarTweaks.heightScale);
        XposedHelpers.setIntField(param.thisObject, "mNavigationBarHeight", height);

        int navigationBarWidthId = context.getResources().getIdentifier("navigation_bar_width", "dimen", "android");
        // Width also uses heightScale. For example, a 42 px width at 0.75 gives 31 after
        // truncation.
        int width = (int)(context.getResources().getDimensionPixelSize(navigationBarWidthId) * NavigationBarTweaks.heightScale);
        XposedHelpers.setIntField(param.thisObject, "mNavigationBarWidth", width);
    }
}

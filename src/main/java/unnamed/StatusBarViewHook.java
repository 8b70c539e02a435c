package unnamed;

import android.content.Context;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class StatusBarViewHook extends XC_MethodHook {
    protected void afterHookedMethod(MethodHookParam param) {
        Context context = (Context) XposedHelpers.getObjectField(param.thisObject, "mContext");

        int navigation_bar_height = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int height = (int) (context.getResources().getDimensionPixelSize(navigation_bar_height) * NavigationBarTweaks.heightScale);
        XposedHelpers.setIntField(param.thisObject, "mNavigationBarHeight", height);

        int navigation_bar_width = context.getResources().getIdentifier("navigation_bar_width", "dimen", "android");
        int width = (int)(context.getResources().getDimensionPixelSize(navigation_bar_width) * NavigationBarTweaks.heightScale);
        XposedHelpers.setIntField(param.thisObject, "mNavigationBarWidth", width);
    }
}

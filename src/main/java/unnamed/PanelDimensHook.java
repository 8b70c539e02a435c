package unnamed;

import android.content.Context;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class PanelDimensHook extends XC_MethodHook {
    protected void afterHookedMethod(MethodHookParam param) {
        Context context = (Context) XposedHelpers.callMethod(param.thisObject, "getContext");

        int navigation_bar_height = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navigation_bar_height_original = (int) (context.getResources().getDimensionPixelSize(navigation_bar_height) * NavigationBarTweaks.heightScale);
        XposedHelpers.setIntField(param.thisObject, "mNavigationBarHeightForRotation", navigation_bar_height_original);
    }
}

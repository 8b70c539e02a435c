package unnamed;

import android.graphics.drawable.ColorDrawable;

import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XposedHelpers;

class BackgroundReplaceHook extends XC_MethodReplacement {

    @Override
    protected Object replaceHookedMethod(MethodHookParam param) {
        // Set the view to transparent instead of updating its background
        XposedHelpers.callMethod(param.thisObject, "setBackground", new ColorDrawable(0));
        return null;
    }
}

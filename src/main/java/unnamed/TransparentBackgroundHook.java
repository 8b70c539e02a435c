/*
 * After each hooked call, sets the hooked object's background to a new fully transparent
 * ColorDrawable, replacing whatever background the original method applied.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class TransparentBackgroundHook extends XC_MethodHook {

    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        // Keep the background transparent after the status changes
        XposedHelpers.callMethod(param.thisObject, "setBackground", new ColorDrawable(0));
    }
}

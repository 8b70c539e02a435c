/*
 * Before getDisplayInfo runs, it writes the screen extent from StatusBarMod into the
 * DisplayContent's mDisplayInfo appWidth and appHeight. It then stores that object as the result
 * on the outer call's saved parameter.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class DisplayInfoOverride extends XC_MethodHook {
    final DisplayInfoHook outer;
    private final MethodHookParam savedParam;

    DisplayInfoOverride(DisplayInfoHook outer, MethodHookParam param) {
        this.outer = outer;
        savedParam = param;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam methodHookParam) {
        Object result = XposedHelpers.getObjectField(methodHookParam.thisObject, "mDisplayInfo");
        int appWidth = StatusBarMod.getScreenRight();
        int appHeight = StatusBarMod.getScreenBottom();

        // The object is patched only when both values are positive. A 0 width or height leaves the
        // real display info untouched.
        if (appWidth > 0 && appHeight > 0) {
            XposedHelpers.setIntField(result, "appWidth", appWidth);
            XposedHelpers.setIntField(result, "appHeight", appHeight);
            savedParam.setResult(result);
        }
    }
}

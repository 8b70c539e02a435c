/*
 * After the hooked method, sets the hooked object's mThemeChanger field to null; an object without
 * that field is left alone.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class ThemeChangerHook extends XC_MethodHook {
    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        try {
            XposedHelpers.setObjectField(param.thisObject, "mThemeChanger", null);
        } catch (NoSuchFieldError e) {
        }
    }
}

/*
 * After the hooked method, tints the hooked object's mTextSwitcher and mIconSwitcher with the
 * current StatusBarTinter.getIconColor(). Unlike the package-based hook, it does no blacklist
 * check.
 */
package unnamed;

import android.widget.ImageSwitcher;
import android.widget.TextSwitcher;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class SwitcherResetHook extends XC_MethodHook {
    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        StatusBarTinter.tintTextSwitcher((TextSwitcher) XposedHelpers.getObjectField(param.thisObject, "mTextSwitcher"),
                StatusBarTinter.getIconColor());
        StatusBarTinter.tintImageSwitcher(
                (ImageSwitcher) XposedHelpers.getObjectField(param.thisObject, "mIconSwitcher"), StatusBarTinter.getIconColor());
    }
}

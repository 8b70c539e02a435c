/*
 * After the hooked method, tints the hooked object's mTextSwitcher and mIconSwitcher with
 * StatusBarTinter.getIconColor(), unless the package named by the first argument is on
 * StatusBarTinter's blacklist.
 */
package unnamed;

import android.os.Build;
import android.widget.ImageSwitcher;
import android.widget.TextSwitcher;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class PackageSwitcherHook extends XC_MethodHook {
    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        // On API 18 and up the package name comes from calling getPackageName() on the argument;
        // below that it is read from the argument's "pkg" field.
        if (Build.VERSION.SDK_INT > 17) {
            if (!StatusBarTinter.isBlacklisted((String) XposedHelpers.callMethod(param.args[0], "getPackageName", new Object[0]))) {
                StatusBarTinter.tintTextSwitcher(
                        (TextSwitcher) XposedHelpers.getObjectField(param.thisObject, "mTextSwitcher"), StatusBarTinter.getIconColor());
                StatusBarTinter.tintImageSwitcher(
                        (ImageSwitcher) XposedHelpers.getObjectField(param.thisObject, "mIconSwitcher"),
                        StatusBarTinter.getIconColor());
                return;
            }
            return;
        }
        if (!StatusBarTinter.isBlacklisted(((String) XposedHelpers.getObjectField(param.args[0], "pkg")))) {
            StatusBarTinter.tintTextSwitcher((TextSwitcher) XposedHelpers.getObjectField(param.thisObject, "mTextSwitcher"), StatusBarTinter.getIconColor());
            StatusBarTinter.tintImageSwitcher((ImageSwitcher) XposedHelpers.getObjectField(param.thisObject, "mIconSwitcher"), StatusBarTinter.getIconColor());
        }
    }
}

/*
 * After the hooked method, it walks the navigation bar's button fields and gives each button whose
 * tag maps to a code its custom icon through NavigationBarMod. A field that is null, or whose tag
 * maps to -1, is skipped.
 */
package unnamed;

import android.widget.ImageView;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class ButtonIconHook extends XC_MethodHook {
    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        for (String buttonName :
                new String[]{"mBackButton", "mHomeButton", "mMenuButton", "mNotificationButton", "mQMemoButton"}) {
            try {
                ImageView button = (ImageView) XposedHelpers.getObjectField(param.thisObject, buttonName);
                if (button == null) {
                    continue;
                }
                int code = NavigationBarMod.mapTagToButton(NavigationBarMod.getButtonTag(button));
                if (code == -1) {
                    continue;
                }
                NavigationBarMod.applyButtonIcon(button, code);
            } catch (NoSuchMethodError | NoSuchFieldError e) {
            }
        }
    }
}

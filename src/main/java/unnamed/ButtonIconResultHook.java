/*
 * Before the hooked method runs, it sets the result to the custom icon for the button given as the
 * first argument. Buttons that are untagged or unmapped fall through to the original method.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;

class ButtonIconResultHook extends XC_MethodHook {

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        View button = (View) param.args[0];
        if (button.getTag() == null) {
            return;
        }
        int code = NavigationBarMod.mapTagToButton(NavigationBarMod.getButtonTag(button));
        if (code == -1) {
            return;
        }

        param.setResult(NavigationBarMod.buttonIcons[code]);
    }
}

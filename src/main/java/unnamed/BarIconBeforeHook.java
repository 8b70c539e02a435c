/*
 * Before the hooked method runs, passes its first argument, cast to ImageView, to
 * StatusBarTinter.addTintedIcon.
 */
package unnamed;

import android.widget.ImageView;

import de.robv.android.xposed.XC_MethodHook;

class BarIconBeforeHook extends XC_MethodHook {
    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        StatusBarTinter.addTintedIcon((ImageView) param.args[0]);
    }
}

package unnamed;

import android.view.View;

import com.zalsalin.xposedlgg2.hooks.G2Xposed;

import de.robv.android.xposed.XC_MethodHook;

/**
 * Clears the background of the view by using null as replacement.
 */
public class ClearBackgroundHook extends XC_MethodHook {

    final G2Xposed module;

    public ClearBackgroundHook(G2Xposed module) {
        this.module = module;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
        final View view = (View) param.thisObject;
        view.setBackground(null);
        // Setting a result in the before-hook skips the hooked method, so only the null background
        // applies.
        param.setResult(null);
    }
}

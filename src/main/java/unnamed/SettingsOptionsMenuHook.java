/*
 * Makes onCreateOptionsMenu return false without running only when the activity's class is exactly
 * com.android.settings.Settings; all other activities, subclasses included, run normally.
 */
package unnamed;

import android.app.Activity;

import de.robv.android.xposed.XC_MethodHook;

class SettingsOptionsMenuHook extends XC_MethodHook {

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        if (((Activity) param.thisObject).getClass().getName()
                    .equals("com.android.settings.Settings")) {
            param.setResult(false);
        }
    }
}

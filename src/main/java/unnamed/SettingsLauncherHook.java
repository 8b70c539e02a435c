/*
 * Before the hooked method runs, starts the module's NavigationSettings activity through the
 * hooked object's startActivity. It then finishes the activity returned by its getActivity, so the
 * settings page takes the place of the original screen.
 */
package unnamed;

import android.content.Intent;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class SettingsLauncherHook extends XC_MethodHook {
    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        Intent i = new Intent();
        i.setAction(android.content.Intent.ACTION_VIEW);
        i.setClassName("com.zalsalin.xposedlgg2", "com.zalsalin.xposedlgg2.settings.NavigationSettings");
        XposedHelpers.callMethod( param.thisObject, "startActivity", i);
        Object activity = XposedHelpers.callMethod( param.thisObject, "getActivity");
        XposedHelpers.callMethod( activity, "finish");
    }
}

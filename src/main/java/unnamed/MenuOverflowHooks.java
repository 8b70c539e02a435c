/*
 * Installs menu overflow hooks in a loaded package when the add_menu_overflow preference is on,
 * skipping the easy settings and contacts packages. It makes ViewConfiguration.hasPermanentMenuKey
 * return false. In com.android.settings it goes on only if overflow_to_settings is also set, and
 * then also hooks Activity.onCreateOptionsMenu.
 */
package unnamed;

import android.view.Menu;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class MenuOverflowHooks {

    public static void hookMenuOverflow(XSharedPreferences prefs, XC_LoadPackage.LoadPackageParam lpparam) {
        // easy settings and contacts are skipped
        if (lpparam.packageName.equals("com.lge.settings.easy")
                || lpparam.packageName.equals("com.android.contacts")
                || !prefs.getBoolean("add_menu_overflow", false))
            return;

        if (lpparam.packageName.equals("com.android.settings")
                && !prefs.getBoolean("overflow_to_settings", false))
            return;

        if (lpparam.packageName.equals("com.android.settings")) {
            // don't show the options menu in the main settings activity
            final Class<?> activityClass = XposedHelpers.findClass("android.app.Activity", null);
            // The hook sits on the framework Activity class, so it runs for every activity in the
            // process; SettingsOptionsMenuHook narrows it to the main Settings class.
            XposedHelpers.findAndHookMethod(activityClass, "onCreateOptionsMenu", Menu.class,
                    new SettingsOptionsMenuHook());
        }

        // report no permanent menu key
        XposedHelpers.findAndHookMethod("android.view.ViewConfiguration", lpparam.classLoader,
                "hasPermanentMenuKey", new PermanentMenuKeyReplacement());
    }
}

/*
 * Runs after the status bar service's hooked method. It gathers the shared objects that the rest
 * of the mod reads from StatusBarMod: the context, keyguard managers, launcher list, service
 * object, and the status and navigation bar views. It also registers the shared homeReceiver for
 * every action that SettingsBroadcastReceiver handles. The view and service fields are filled only
 * while they are still null, so the first call wins.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

class StatusBarSetupHook extends XC_MethodHook {
    @Override
    protected void afterHookedMethod(MethodHookParam methodHookParam) {
        // Other hooks and the receiver use this context for package queries, the keyguard, and
        // color broadcasts.
        StatusBarMod.context = (Context) XposedHelpers.getObjectField(methodHookParam.thisObject, "mContext");
        StatusBarMod.keyguardManager = (KeyguardManager) StatusBarMod.context.getSystemService(Context.KEYGUARD_SERVICE);

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        // This is loaded here so the receiver's launcher exclusion checks work before any refresh
        // message arrives.
        StatusBarMod.launcherActivities = StatusBarMod.context.getPackageManager().queryIntentActivities(i, 0);

        // An action left out of this filter is never delivered, even though the receiver has a
        // branch for it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_HOME_BACK_PRESSED");
        intentFilter.addAction("ACTION_PACKAGE_LIST_UPDATE");
        intentFilter.addAction("ACTION_NAV_TRANSPARENT_SET");
        intentFilter.addAction("ACTION_NAV_TRANSPARENCY_SET");
        intentFilter.addAction("ACTION_NAV_COLOR_SET");
        intentFilter.addAction("ACTION_STAT_TRANSPARENCY_SET");
        intentFilter.addAction("ACTION_STAT_COLOR_SET");
        intentFilter.addAction("ACTION_USE_STAT_VALS");
        intentFilter.addAction("ACTION_SHOW_SHADOWS");
        intentFilter.addAction("ACTION_SHOW_SHADOWS_INAPPS");
        intentFilter.addAction("ACTION_ENABLE_FADE_EFFECT");
        intentFilter.addAction("ACTION_WHITE_KEYS");
        intentFilter.addAction("ACTION_ACTIONBAR_UPDATE_TEXTCOLOR");
        intentFilter.addAction("ACTION_BLACKLIST_NOTIFICATIONS");
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

        StatusBarMod.context.registerReceiver(StatusBarMod.homeReceiver, intentFilter);

        //Initialize sub views.
        if (StatusBarMod.statusBarView == null) {
            StatusBarMod.statusBarView = (ViewGroup) XposedHelpers.getObjectField(methodHookParam.thisObject, "mStatusBarView");
            // A second keyguard manager is taken from the status bar view's own context.
            StatusBarMod.keyguardManager2 = (KeyguardManager) StatusBarMod.statusBarView.getContext().getSystemService(Context.KEYGUARD_SERVICE);

        }

        if (StatusBarMod.serviceObject == null) {
            StatusBarMod.serviceObject = methodHookParam.thisObject;
        }

        if (StatusBarMod.navBarView == null) {
            StatusBarMod.navBarView = (ViewGroup) XposedHelpers.getObjectField(methodHookParam.thisObject, "mNavigationBarView");
        }

        // When the layout grabber did not capture status_bar_contents, the second child of the
        // status bar view is used instead.
        if (StatusBarMod.superStatusBarView == null) {
            XposedBridge.log("Children: " + StatusBarMod.statusBarView.getChildCount());
            XposedBridge.log("Second Child: " + StatusBarMod.statusBarView.getChildAt(1).toString());
            StatusBarMod.superStatusBarView = (ViewGroup) StatusBarMod.statusBarView.getChildAt(1);
        }
    }
}

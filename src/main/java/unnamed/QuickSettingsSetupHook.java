/*
 * After the hooked quick-settings setup method returns, copies the owner's mContext and
 * mContainerView into shared static fields, builds a context for the settings package, and
 * registers the shared receiver for preference-change broadcasts. Any failure propagates unchanged
 * to the caller.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.ViewGroup;

import com.zalsalin.xposedlgg2.hooks.G2Xposed;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class QuickSettingsSetupHook extends XC_MethodHook {
    QuickSettingsSetupHook() {
    }

    protected void afterHookedMethod(MethodHookParam param) {
        try {
            AospQuickSettingsHook.context = (Context) XposedHelpers.getObjectField(param.thisObject, "mContext");
            // createPackageContext throws a checked NameNotFoundException if
            // G2Xposed.settingsPackage is not installed, which is why the body sits in a try
            // block.
            AospQuickSettingsHook.packageContext = AospQuickSettingsHook.context.createPackageContext(G2Xposed.settingsPackage, Context.CONTEXT_IGNORE_SECURITY);
            AospQuickSettingsHook.containerView = (ViewGroup) XposedHelpers.getObjectField(param.thisObject, "mContainerView");
            IntentFilter filter = new IntentFilter("ACTION_PREF_QUICKSETTINGS_CHANGED");
            // The receiver is registered only after containerView is set, so a column broadcast
            // arriving right away can already reach updateResources.
            AospQuickSettingsHook.context.registerReceiver(AospQuickSettingsHook.receiver, filter);
        } catch (Throwable th) {
            // rethrow lets a checked exception leave afterHookedMethod, which does not declare it,
            // without wrapping it.
            throw rethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

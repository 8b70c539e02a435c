/*
 * After systemReady on the extended window manager, this hook stores that object as statusBarObj
 * and registers the shared receiver for split-view broadcasts, once.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class SplitViewHook extends XC_MethodHook {
    protected void afterHookedMethod(MethodHookParam param) {
        // The context comes from the window manager that DisplaySizeHook stored, not from the
        // hooked object.
        Context context = (Context) XposedHelpers.getObjectField(NavigationBarTweaks.phoneWindowManager, "mContext");
        NavigationBarTweaks.statusBarObj = param.thisObject;

        if (!NavigationBarTweaks.receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_SPLITVIEW");
            context.registerReceiver(NavigationBarTweaks.recentKeyReceiver, filter);
            NavigationBarTweaks.receiverRegistered = true;
        }
    }
}

/*
 * After the window manager sets its initial display size, this hook stores that object and its
 * context in NavigationBarTweaks as shared state, then recomputes the navigation bar sizes from
 * the current scales.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class DisplaySizeHook extends XC_MethodHook {
    protected void afterHookedMethod(MethodHookParam param) {
        NavigationBarTweaks.phoneWindowManager = param.thisObject;
        NavigationBarTweaks.context = (Context) XposedHelpers.getObjectField(NavigationBarTweaks.phoneWindowManager, "mContext");

        // On SDK 17 and older the recent-key receiver is registered here, and the shared flag
        // stops later display-size calls from registering it again.
        if (Build.VERSION.SDK_INT <= 17 && !NavigationBarTweaks.receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_RECENT_KEY_HIT");
            NavigationBarTweaks.context.registerReceiver(NavigationBarTweaks.recentKeyReceiver, filter);
            NavigationBarTweaks.receiverRegistered = true;
        }
        NavigationBarTweaks.updateNavigationBarSizes();
    }
}

/*
 * Receives broadcasts registered by DisplaySizeHook and SplitViewHook, and drives recent apps or
 * split view through the objects stored in NavigationBarTweaks.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

class RecentKeyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // EXTRA_ACTION carries a MotionEvent action code, so a single press arrives as a down
        // event followed by an up or a cancel event.
        if (intent.getAction().equals("ACTION_RECENT_KEY_HIT") && intent.hasExtra("EXTRA_ACTION")) {

            int value = intent.getExtras().getInt("EXTRA_ACTION");
            Object statusBar = XposedHelpers.callMethod(NavigationBarTweaks.phoneWindowManager, "getStatusBarService");

            switch (value) {
                // A down event only preloads recent apps. An up event closes system dialogs and
                // toggles recent apps. A cancel event drops the preload. Any other code is
                // ignored.
                case MotionEvent.ACTION_DOWN:
                    XposedHelpers.callMethod(statusBar, "preloadRecentApps");
                    break;

                case MotionEvent.ACTION_UP:
                    XposedHelpers.callMethod(NavigationBarTweaks.phoneWindowManager, "sendCloseSystemWindows",
                            (String) XposedHelpers.getObjectField(NavigationBarTweaks.phoneWindowManager, "SYSTEM_DIALOG_REASON_RECENT_APPS"));
                    XposedHelpers.callMethod(statusBar, "toggleRecentApps");

                    break;

                case MotionEvent.ACTION_CANCEL:
                    XposedHelpers.callMethod(statusBar, "cancelPreloadRecentApps");
                    break;
            }
        } else if (intent.getAction().equals("ACTION_SPLITVIEW")) {
            // statusBarObj is the object that SplitViewHook captured after systemReady.
            XposedHelpers.callMethod(NavigationBarTweaks.statusBarObj, "launchSplitWindowUI");
            XposedBridge.log("Launching split window");
        }
    }
}

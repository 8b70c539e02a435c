/*
 * Before the window manager dispatches a key, handles the app-switch key itself while the keyguard
 * is off. Its first down event closes system dialogs, then preloads and toggles recent apps. Every
 * such app-switch event then skips the original method with result -1. Other keys, and any key
 * while the keyguard is on, pass through.
 */
package unnamed;

import android.view.KeyEvent;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class RecentKeyHook extends XC_MethodHook {
    protected void beforeHookedMethod(MethodHookParam param) {
        boolean keyguardOn = (Boolean) XposedHelpers.callMethod(param.thisObject, "keyguardOn");
        KeyEvent event = (KeyEvent)param.args[1];

        if (keyguardOn || event.getKeyCode() != KeyEvent.KEYCODE_APP_SWITCH)
            return;

        // One press toggles once: on its first down event. Its other events are still consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            Object statusBar = XposedHelpers.callMethod(param.thisObject, "getStatusBarService");

            XposedHelpers.callMethod(param.thisObject, "sendCloseSystemWindows",
                    (String) XposedHelpers.getObjectField(param.thisObject, "SYSTEM_DIALOG_REASON_RECENT_APPS"));
            XposedHelpers.callMethod(statusBar, "preloadRecentApps");
            XposedHelpers.callMethod(statusBar, "toggleRecentApps");
        }

        param.setResult(-1);
    }
}

/*
 * After a hooked three-argument call on an ImageView, hands the view to StatusBarTinter. A null
 * third argument adds it as a plain tinted icon; otherwise it is added with the package of the
 * Notification's contentView as its label.
 */
package unnamed;

import android.app.Notification;
import android.widget.ImageView;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

class NotificationIconHook extends XC_MethodHook {
    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        ImageView thisView = (ImageView) param.thisObject;
        if (param.args.length == 3) {
            if (param.args[2] == null) {
                StatusBarTinter.addTintedIconWithTint(thisView, true);
            } else {
                Notification n = (Notification) param.args[2];
                // The package is read once as a probe; if that throws, for example because
                // contentView is null, the failure is logged and the icon is not passed on.
                try {
                    n.contentView.getPackage();
                } catch (Exception e) {
                    XposedBridge.log("Notification does not have a package name");
                    return;
                }
                StatusBarTinter.addLabelledIconWithTint(n.contentView.getPackage(), thisView, true);
            }
        }
    }
}

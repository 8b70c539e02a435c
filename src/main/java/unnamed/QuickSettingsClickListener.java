/*
 * Click handler for the extra quick settings button that StatusBarHook adds. When flip settings
 * exist, it expands the notification panel and flips to whichever side is not showing: to settings
 * if the flip settings view is not visible, otherwise to notifications. After every click it
 * blanks the notification and settings button icons.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

import static de.robv.android.xposed.XposedHelpers.*;

class QuickSettingsClickListener implements View.OnClickListener {
	final StatusBarHook owner;

	/**
	 * Hook parameter kept from StatusBarHook's call; its thisObject is the object whose fields are
	 * read and whose methods are invoked on each click.
	 */
	private final XC_MethodHook.MethodHookParam param;
	QuickSettingsClickListener(StatusBarHook owner, XC_MethodHook.MethodHookParam param) {
		this.owner = owner;
		this.param = param;
	}

	@Override
	public void onClick(View v) {
		XposedBridge.log("clicked!");
		// Without flip settings, the click only logs and blanks the icons.
		boolean hasFlipSettings = getBooleanField(param.thisObject, "mHasFlipSettings");
		View flipSettingsView = (View)getObjectField(param.thisObject, "mFlipSettingsView");
		// The panel is expanded before flipping.
		Object notificationPanel=getObjectField(param.thisObject , "mNotificationPanel");
		if (hasFlipSettings) {
			callMethod(notificationPanel,"expand");
			if (flipSettingsView.getVisibility() != View.VISIBLE) {
				callMethod(param.thisObject , "flipToSettings");
			} else {
				callMethod(param.thisObject, "flipToNotifications");
			}
		}else XposedBridge.log("mHasFlipSettings = "+hasFlipSettings);
		ImageView notificationButton = (ImageView) getObjectField(param.thisObject, "mNotificationButton");
		ImageView settings = (ImageView) getObjectField(param.thisObject, "mSettingsButton");
		notificationButton.setImageDrawable(null);
		settings.setImageDrawable(null);
	}
}

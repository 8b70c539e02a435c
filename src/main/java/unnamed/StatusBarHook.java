/*
 * Runs after the hooked method and sets up most of the shared state. It stores the hooked object
 * as animationLoader, reads its context, resolves framework animation ids by name and caches the
 * icon and date views. It then hooks the date view's updateClock and the clock's getSmallTime,
 * registers clockReceiver, and rearranges the settings-area buttons according to preferences. The
 * clock hook is only installed if StatusIconLayoutHook has already found clockView.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;

import static de.robv.android.xposed.XposedHelpers.*;
import static unnamed.SystemUiHook.*;

class StatusBarHook extends XC_MethodHook {
	private final XSharedPreferences preferences;
	StatusBarHook(XSharedPreferences pref) {
		super();
		preferences = pref;
	}
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		// This must come first: the context and the later field reads are taken from this object,
		// and the animation hooks call loadAnim on it.
		animationLoader = param.thisObject;
		context = (Context) getObjectField(animationLoader, "mContext");

		Resources res = context.getResources();
		// Each id is 0 if the android package has no animation of that name.
		hideAnimId = res.getIdentifier("push_up_out", "anim", "android");
		collapseAnimId = res.getIdentifier("push_up_in", "anim", "android");
		showAnimId = res.getIdentifier("push_down_in", "anim", "android");
		expandAnimId = res.getIdentifier("push_down_out", "anim", "android");
		fadeAnimId = res.getIdentifier("fade_in", "anim", "android");

		statusIconsLayout = (LinearLayout) getObjectField(param.thisObject, "mStatusIcons");
		systemIconArea = (LinearLayout) getObjectField(param.thisObject, "mSystemIconArea");
		dateView = (TextView) getObjectField(animationLoader, "mDateView");

		if (dateView != null) {
			Class<?> statusClass = dateView.getClass();
			// Hooking the view's own class and then calling updateClock at once shows the custom
			// date immediately rather than at the next update.
			findAndHookMethod(statusClass, "updateClock", new DateFormatHook(this));
			callMethod(dateView, "updateClock");
		}

		if (clockView != null) {
			Class<?> clockClass = clockView.getClass();
			findAndHookMethod(clockClass, "getSmallTime", new ClockTextHook(this));
			if (clockView != null) updateClockPosition(centerClock, peekSystemIcons);
		}

		// clockReceiver receives two custom action strings plus the user-present, screen-off and
		// screen-on broadcasts.
		final IntentFilter flt = new IntentFilter();
		flt.addAction("ACTION_PREF_CLOCK_CHANGED");
		flt.addAction(Intent.ACTION_USER_PRESENT);
		flt.addAction(Intent.ACTION_SCREEN_OFF);
		flt.addAction(Intent.ACTION_SCREEN_ON);
		flt.addAction("ACTION_DISABLE_CLOCK_LOCKSCREEN");
		context.registerReceiver(clockReceiver, flt);
		keyguardManager = (KeyguardManager) context.getSystemService(Activity.KEYGUARD_SERVICE);

		if (carrierLabel != null && hideCarrierLabel) {
			centerClockParent.removeView(carrierLabel);
		}

		ImageView settings = (ImageView) getObjectField(param.thisObject, "mSettingsButton");
		if (settings != null) {
			// With AOSP quick settings in the expanded layout, a new button copying the settings
			// icon is appended to the settings button's parent. The original notification and
			// settings icons are then blanked and the sliders hidden.
			if (preferences.getBoolean("aosp_quicksettings", false) && fullExpandedNotiLayout) {
				ImageView quickSettings = new ImageView(context);
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				quickSettings.setLayoutParams(lp);
				quickSettings.setImageDrawable(settings.getDrawable());
				((ViewGroup) settings.getParent()).addView(quickSettings);
				XposedBridge.log("Created quickSettingsButton");
				quickSettings.setOnClickListener(new QuickSettingsClickListener(this, param));
				
				ImageView notificationButton = (ImageView) getObjectField(param.thisObject, "mNotificationButton");
				notificationButton.setImageDrawable(null);
				settings.setImageDrawable(null);

				setSlidersVisible(false);
			}
			// The long press toggles the sliders whether or not the extra button was added.
			settings.setOnLongClickListener(new SettingsLongClickListener(this));
		}

		if (fullExpandedNotiLayout && kitkatExpanded) {
			View clearButton = (View) getObjectField(animationLoader, "mClearButton");
			if (clearButton != null) {
				// Any exception during the moves is caught and ignored, so whatever moves already
				// happened stay in place.
				try {
					ViewGroup buttonRow = (ViewGroup) settings.getParent().getParent();
					// Move the clear button next to the settings button's container, then move that container to the end
					((ViewGroup) clearButton.getParent()).removeView(clearButton);
					
					buttonRow.addView(clearButton);
					// Replaces the button's old layout params with wrap-content width and full row
					// height.
					clearButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
					ViewGroup settingsContainer=(ViewGroup)settings.getParent();
					buttonRow.removeView(settingsContainer);
					buttonRow.addView(settingsContainer);
				} catch (Exception e) {
				}
			}
		}
	}
}

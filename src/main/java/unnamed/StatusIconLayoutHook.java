/*
 * On inflation of the status bar layout, finds the clock, battery and container views by SystemUI
 * resource name and publishes them in shared static fields. The clock is searched for first in the
 * icon area and then in status_bar_contents. Each inflation that gets past both container checks
 * appends a new full-size, centred clockLayout to status_bar and replaces the shared reference
 * that the animation hooks use.
 */
package unnamed;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;

import static unnamed.SystemUiHook.*;

class StatusIconLayoutHook extends XC_LayoutInflated {
	private final XSharedPreferences preferences;
	StatusIconLayoutHook(XSharedPreferences pref) {
		super();
		preferences = pref;
	}
	@Override
	public void handleLayoutInflated(LayoutInflatedParam liparam) {
		// API 17 and later name the icon area system_icon_area; older releases use icons.
		String idName = android.os.Build.VERSION.SDK_INT > 16 ? "system_icon_area" : "icons";
		clockParent = (ViewGroup) liparam.view.findViewById(liparam.res.getIdentifier(idName, "id", "com.android.systemui"));
		// Without this container nothing below runs, and clockParent itself is left null.
		if (clockParent == null) return;

		statusBarParent = (ViewGroup) liparam.view.findViewById(liparam.res.getIdentifier("status_bar", "id", "com.android.systemui"));
		if (statusBarParent == null) return;

		centerClockParent = (ViewGroup) liparam.view.findViewById(liparam.res.getIdentifier("status_bar_contents", "id", "com.android.systemui"));
		clockView = (TextView) clockParent.findViewById(liparam.res.getIdentifier("clock", "id", "com.android.systemui"));
		batteryView = (View) liparam.view.findViewById(liparam.res.getIdentifier("battery", "id", "com.android.systemui"));
		// Older layouts have no status_bar_contents, and then neither the carrier label nor the
		// centre fallback is looked up there.
		if (centerClockParent != null)
			carrierLabel = (TextView) centerClockParent.findViewById(liparam.res.getIdentifier("operator_text", "id", "com.android.systemui"));

		if (clockView == null && centerClockParent != null) {
			clockView = (TextView) centerClockParent.findViewById(liparam.res.getIdentifier("clock", "id", "com.android.systemui"));
			// useCenterContainer is assigned only on this fallback path, and is true when the
			// clock was found in the centre container.
			useCenterContainer = clockView != null;
		}
		if (clockView != null) {
			// Tags the view with an extra field named sbClock set to true, which can be read later
			// through getAdditionalInstanceField.
			XposedHelpers.setAdditionalInstanceField(clockView, "sbClock", true);
			// Records the left padding as inflated, before anything here changes the view.
			clockLeftPadding = clockView.getPaddingLeft();
			if (hideClock) clockView.setVisibility(View.GONE);
		}

		if (batteryView != null) {
			boolean hideBatteryIcon = preferences.getBoolean("hide_battery_icon", false);
			batteryView.setVisibility(hideBatteryIcon ? View.GONE : View.VISIBLE);
		}

		clockLayout = new LinearLayout(liparam.view.getContext());
		clockLayout.setLayoutParams( new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		clockLayout.setGravity(Gravity.CENTER);
		statusBarParent.addView(clockLayout);
	}
}

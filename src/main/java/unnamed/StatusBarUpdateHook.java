/*
 * After each call of the hooked method, reapplies the bar state and shows the system icons when
 * peekSystemIcons is on. It also sets to GONE any existing slider whose visibility flag is off.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;

import static unnamed.SystemUiHook.*;

class StatusBarUpdateHook extends XC_MethodHook {
	private final Class[] hookClasses;
	StatusBarUpdateHook(Class[] hookClasses) {
		super();
		this.hookClasses = hookClasses;
	}
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		applyBarState();
		if (peekSystemIcons) {
			setSystemIconsVisible(hookClasses, true);
		}
		if (!brightnessSliderVisible && brightnessSlider != null) brightnessSlider.setVisibility(View.GONE);
		if (!volumeSliderVisible && volumeSlider != null) volumeSlider.setVisibility(View.GONE);
	}
}

/*
 * After the status bar view is built, hands its status icon layout to the tinter for later
 * tinting.
 */
package unnamed;

import android.widget.LinearLayout;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class StatusIconsHook extends XC_MethodHook {
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		LinearLayout statusIcons = (LinearLayout) XposedHelpers.getObjectField(
				param.thisObject, "mStatusIcons");
		StatusBarTinter.setStatusIcons(statusIcons);
	}
	
}

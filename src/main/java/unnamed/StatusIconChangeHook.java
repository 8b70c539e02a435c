/*
 * After a status icon is added or removed, stores the status icon layout again. Only an addition
 * then retints every child of that layout.
 */
package unnamed;

import android.widget.LinearLayout;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class StatusIconChangeHook extends XC_MethodHook {
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		LinearLayout statusIcons = (LinearLayout) XposedHelpers.getObjectField(
				param.thisObject, "mStatusIcons");
		StatusBarTinter.setStatusIcons(statusIcons);
		// newly added icons need the current tint
		if (param.method.getName().equals("addIcon")) {
			StatusBarTinter.tintStatusIcons();
		}
	}
}

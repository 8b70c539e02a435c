/*
 * After each call of the hooked method, it passes the slot, index and view index from its
 * arguments, together with mStatusIcons, to SystemUiHook.hideSystemIcon. This way the hiding rule
 * runs again on every update, not only when an icon is added.
 */
package unnamed;

import android.widget.LinearLayout;

import de.robv.android.xposed.XC_MethodHook;

import static de.robv.android.xposed.XposedHelpers.*;
import static unnamed.SystemUiHook.*;

class UpdateIconHideHook extends XC_MethodHook {
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		final String slot = (String) param.args[0];
		final int index = (Integer) param.args[1];
		// Same arguments as AddIconHideHook: slot, index and view index, applied to mStatusIcons.
		final int viewIndex = (Integer) param.args[2];
		LinearLayout systemIcons = (LinearLayout) getObjectField(param.thisObject, "mStatusIcons");
		hideSystemIcon(systemIcons, slot, index, viewIndex);
	}
}

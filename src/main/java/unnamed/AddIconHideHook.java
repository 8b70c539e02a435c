/*
 * After the hooked method adds an icon, passes its first three arguments (slot name, index and
 * view index) to hideSystemIcon, together with the hooked object's mStatusIcons layout.
 */
package unnamed;

import android.widget.LinearLayout;

import de.robv.android.xposed.XC_MethodHook;

import static de.robv.android.xposed.XposedHelpers.*;
import static unnamed.SystemUiHook.*;

class AddIconHideHook extends XC_MethodHook {
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		final String slot = (String) param.args[0];
		final int index = (Integer) param.args[1];
		final int viewIndex = (Integer) param.args[2];
		LinearLayout systemIcons = (LinearLayout) getObjectField(param.thisObject, "mStatusIcons");
		hideSystemIcon(systemIcons, slot, index, viewIndex);
	}
}

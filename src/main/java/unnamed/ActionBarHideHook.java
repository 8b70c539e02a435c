/*
 * After an action bar hides, broadcasts black with the default tint and sets the hidden flag that
 * the show hook later clears.
 */
package unnamed;

import android.app.ActionBar;
import android.graphics.Color;

import de.robv.android.xposed.XC_MethodHook;

class ActionBarHideHook extends XC_MethodHook {
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		ActionBar actionBar = (ActionBar) param.thisObject;
		StatusBarTinter.broadcastColor(actionBar.getThemedContext(), Color.BLACK, StatusBarTinter.defaultTint);
		StatusBarTinter.actionBarHidden = true;
	}
}

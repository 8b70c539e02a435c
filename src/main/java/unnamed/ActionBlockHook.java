/*
 * Skips the hooked method with a null result when its Intent argument's action equals any listed
 * action, ignoring case; a null action never matches.
 */
package unnamed;

import android.content.Intent;

import de.robv.android.xposed.XC_MethodHook;

class ActionBlockHook extends XC_MethodHook {

	private final String[] actions;

	ActionBlockHook(String[] actions) {
		this.actions = actions;
	}

	protected void beforeHookedMethod(MethodHookParam param) {
		Intent intent = ((Intent)param.args[0]);
		String action = intent.getAction();

		for (String blockedAction : actions) {
			if (blockedAction.equalsIgnoreCase(action)) {
				//not allowed
				param.setResult(null);
			}
		}
	}
}

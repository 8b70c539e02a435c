/*
 * After the hooked method runs, if peekSystemIcons is on and both shared layouts exist, sets the
 * status icons and the system icon area to GONE.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;

import static unnamed.SystemUiHook.*;

class HideStatusAreaHook extends XC_MethodHook {
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		if (peekSystemIcons && statusIconsLayout != null && systemIconArea != null) {
			statusIconsLayout.setVisibility(View.GONE);
			systemIconArea.setVisibility(View.GONE);
		}
	}
}

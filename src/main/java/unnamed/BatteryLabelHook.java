/*
 * Before the hooked call registers a battery label, tracks that label so the tinter recolors its
 * text.
 */
package unnamed;

import android.widget.TextView;

import de.robv.android.xposed.XC_MethodHook;

class BatteryLabelHook extends XC_MethodHook {
	@Override
	protected void beforeHookedMethod(MethodHookParam param) {
		final TextView textView = (TextView) param.args[0];
		StatusBarTinter.trackTextView(textView);
	}

}

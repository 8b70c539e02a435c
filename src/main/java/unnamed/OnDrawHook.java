/*
 * After every draw of a key view, makes sure a tagged key in slots 0 to 4 is recorded, calling
 * initButtonView only while its slot is empty. It then runs setupButton to restore the icon and
 * rebind the listeners.
 */
package unnamed;

import android.widget.ImageView;

import de.robv.android.xposed.XC_MethodHook;

class OnDrawHook extends XC_MethodHook {
	@Override
	protected void afterHookedMethod(MethodHookParam param) throws Throwable {
		ImageView buttonView = (ImageView) param.thisObject;
		if (NavigationBarMod.getButtonTag(buttonView).equals("")) return;
		String keyPosition  = NavigationBarMod.getButtonTag(buttonView);
		int key = NavigationBarMod.getButtonIndex(keyPosition);
		if (key != -1) {
			if (NavigationBarMod.buttonViews[key] == null) {
				NavigationBarMod.initButtonView(param);
			}
			NavigationBarMod.setupButton(buttonView);
		}
	}
}

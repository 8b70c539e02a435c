package unnamed;

import android.widget.ImageView;

import de.robv.android.xposed.XC_MethodHook;

class OnDrawHook extends XC_MethodHook {
	@Override
	protected void afterHookedMethod(MethodHookParam param) throws Throwable {
		//onDraw
		ImageView thisObject = (ImageView) param.thisObject;
		if (NavigationBarMod.getButtonTag(thisObject).equals("")) return;
		String key_position  = NavigationBarMod.getButtonTag(thisObject);
		int key = NavigationBarMod.getButtonIndex(key_position);
		if (key != -1) {
			if (NavigationBarMod.buttonViews[key] == null) {
				NavigationBarMod.initButtonView(param);
			}
			NavigationBarMod.setupButton(thisObject);
		}
	}
}

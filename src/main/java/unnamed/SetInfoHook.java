/*
 * Replaces KeyButtonView.setInfo: the ButtonInfo argument becomes the view's tag, which
 * getButtonTag later maps to a slot, the third argument is stored in mIsSmall and updateVisibility
 * is called. The original method body never runs.
 */
package unnamed;

import android.widget.ImageView;

import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

class SetInfoHook extends XC_MethodReplacement {
	@Override
	protected Object replaceHookedMethod(MethodHookParam param) throws Throwable {
		ImageView buttonView = (ImageView) param.thisObject;
		buttonView.setTag(param.args[0]);
		XposedHelpers.setObjectField(param.thisObject, "mIsSmall", param.args[2]);
		XposedHelpers.callMethod(param.thisObject, "updateVisibility", new Object[0]);
		XposedBridge.log("Currently on CM");
		return null;
	}
}

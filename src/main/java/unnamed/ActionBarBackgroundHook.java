package unnamed;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

import de.robv.android.xposed.XC_MethodHook;

class ActionBarBackgroundHook extends XC_MethodHook {
	
	@Override
	protected void beforeHookedMethod(MethodHookParam param) {				
		ActionBar actionBar = (ActionBar) param.thisObject;
		Drawable actionBarDrawable = (Drawable) param.args[0];
		
		int actionBarColor = DrawableColorUtils.getDominantColor(actionBarDrawable);
		
		// only update when the color differs from the current one
		if(actionBarColor != StatusBarTinter.currentColor) {
			// calculate the icon color from the new bar color
			StatusBarTinter.iconColor = DrawableColorUtils.chooseContrastColor(actionBarColor, StatusBarTinter.defaultTint, StatusBarTinter.greyTint, StatusBarTinter.blendRatio);
			StatusBarTinter.broadcastColor( actionBar.getThemedContext(), actionBarColor, StatusBarTinter.iconColor);
		}
	}
}

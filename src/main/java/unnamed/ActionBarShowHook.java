/*
 * After an action bar is shown following a hide, reads the color of its container view's
 * background and broadcasts it with a contrasting icon color. The hidden flag is cleared first, so
 * a repeated show with no hide in between does nothing. When action bar coloring is off, the flag
 * is still cleared but nothing is sent.
 */
package unnamed;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

class ActionBarShowHook extends XC_MethodHook {
	
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		if(StatusBarTinter.actionBarHidden) {
			StatusBarTinter.actionBarHidden = false;
			
			if(StatusBarTinter.actionBarColorEnabled) {
				ActionBar actionBar = (ActionBar) param.thisObject;
				
				FrameLayout mContainerView = (FrameLayout) XposedHelpers.getObjectField(actionBar,"mContainerView");
				if( mContainerView != null ) {	
					

					Drawable mBackground = (Drawable) XposedHelpers.getObjectField(mContainerView,"mBackground");
					if( mBackground != null ) {
						try{
							// If the color can't be read, the previous backgroundColor is kept and
							// is still broadcast below.
							StatusBarTinter.backgroundColor = DrawableColorUtils.getDominantColor(mBackground);
						}catch(IllegalArgumentException e) {
							XposedBridge.log(e);
						}
						mContainerView.invalidate();
					} else {
						XposedBridge.log("mBackground does not exist");
					}
					
					// calculate the icon color from the new bar color 
					StatusBarTinter.iconColor = DrawableColorUtils.chooseContrastColor(StatusBarTinter.backgroundColor, StatusBarTinter.defaultTint, StatusBarTinter.greyTint, StatusBarTinter.blendRatio);			
				} else {
					XposedBridge.log("mContainerView does not exist");
				}					
				
				StatusBarTinter.broadcastColor(actionBar.getThemedContext(), StatusBarTinter.backgroundColor, StatusBarTinter.iconColor); 
			}
		}
	}

}

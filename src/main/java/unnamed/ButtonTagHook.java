/*
 * After the hooked method returns, reads five button fields of the hooked object by name and tags
 * each non-null view button_position_1 to 5 in field order. A missing field is logged and skipped.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

class ButtonTagHook extends XC_MethodHook {

    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        int buttonPos = 0;
        XposedBridge.log("Hooked all the resources!");
        for (String buttonName :
                new String[]{"mBackButton", "mHomeButton", "mMenuButton", "mNotificationButton", "mQMemoButton"}) {
            try {
                View buttonView = (View) XposedHelpers.getObjectField(param.thisObject, buttonName);
                if (buttonView != null)
                    buttonView.setTag("button_position_" + (buttonPos + 1));
            } catch (NoSuchMethodError | NoSuchFieldError e) {
                XposedBridge.log("No method: " + buttonName);
            }
            // Incremented even for a missing or null field, so each field keeps a fixed position
            // number: mQMemoButton is always tagged 5.
            buttonPos++;
        }
    }
}

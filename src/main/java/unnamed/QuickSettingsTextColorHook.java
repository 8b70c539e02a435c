/*
 * After the hooked setter runs, overrides the button's mIcon tint and mLabel text colour: white
 * when the first argument is true, dark gray when it is false.
 */
package unnamed;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class QuickSettingsTextColorHook extends XC_MethodHook {

    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        ImageView view = (ImageView) XposedHelpers.getObjectField(param.thisObject, "mIcon");
        TextView label = (TextView) XposedHelpers.getObjectField(param.thisObject, "mLabel");

        // White icon and label when the argument is true, dark gray otherwise
        boolean active = (Boolean) param.args[0];
        if (active) {
            // setColorFilter(int) tints with SRC_ATOP, so the icon keeps its shape but takes one
            // flat colour.
            view.setColorFilter(Color.WHITE);
            label.setTextColor(Color.WHITE);
        } else {
            view.setColorFilter(Color.DKGRAY);
            label.setTextColor(Color.DKGRAY);
        }
    }
}

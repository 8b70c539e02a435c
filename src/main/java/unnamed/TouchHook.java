/*
 * Xposed hook that runs after the hooked method returns. While brightness control is active, it
 * passes the method's first argument, as a MotionEvent, to BrightnessHook.handleTouch.
 */
package unnamed;

import android.view.MotionEvent;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class TouchHook extends XC_MethodHook {
    protected void afterHookedMethod(final MethodHookParam methodHookParam) {
        if (BrightnessHook.brightnessControlActive) {
            BrightnessHook.handleTouch((MotionEvent)methodHookParam.args[0]);
            // When bit 0x10000 of the hooked object's mDisabled field is set, the hooked method's
            // result is forced to true.
            if ((XposedHelpers.getIntField(methodHookParam.thisObject, "mDisabled") & 0x10000) != 0x0) {
                methodHookParam.setResult(true);
            }
        }
    }
}

/*
 * Runs after PhoneStatusBar.makeStatusBarView and fills the BrightnessHook fields that handleTouch
 * reads: the status bar's context, the screen width, and the dim and full brightness levels. It
 * then creates a mode observer on the status bar's mHandler and registers it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

class BrightnessSetupHook extends XC_MethodHook {
    private final Class powerManagerClass;

    BrightnessSetupHook(final Class powerManagerClass) {
        super();
        this.powerManagerClass = powerManagerClass;
    }

    protected void afterHookedMethod(final MethodHookParam methodHookParam) {
        BrightnessHook.hookedObject = methodHookParam.thisObject;
        BrightnessHook.context = (Context)XposedHelpers.getObjectField(BrightnessHook.hookedObject, "mContext");
        final Resources resources = BrightnessHook.context.getResources();
        BrightnessHook.screenWidth = resources.getDisplayMetrics().widthPixels;
        // The dim level comes from the framework's config_screenBrightnessDim integer, which is
        // looked up by name in the android package.
        BrightnessHook.dimBrightness = resources.getInteger(resources.getIdentifier("config_screenBrightnessDim", "integer", "android"));
        // Read reflectively from the class passed in, which BrightnessHook sets to PowerManager.
        BrightnessHook.brightnessOn = XposedHelpers.getStaticIntField(powerManagerClass, "BRIGHTNESS_ON");
        BrightnessHook.modeObserver = new BrightnessModeObserver((Handler)XposedHelpers.getObjectField(BrightnessHook.hookedObject, "mHandler"));
        BrightnessHook.modeObserver.register();
    }
}

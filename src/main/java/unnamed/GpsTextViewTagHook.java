/*
 * After the hooked method returns, tags its first argument view with the shared "gps_textview"
 * text tag.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;

class GpsTextViewTagHook extends XC_MethodHook {
    GpsTextViewTagHook() {
    }

    /**
     * The hooked method's first argument must be a View, or the cast throws ClassCastException.
     */
    protected void afterHookedMethod(MethodHookParam param) {
        ((View) param.args[0]).setTag(AospQuickSettingsHook.textTags.get("gps_textview"));
    }
}

/*
 * Hooks the status bar and quick settings button classes and recolours seek bars. hookStatusBar
 * resolves both classes, returning silently if either lookup fails. It then attaches
 * ExpandedStatusBarHook to makeExpandedVisible and, depending on the preferences, adds hooks for
 * transparent button backgrounds and button text colour. tintSeekBar is the helper
 * ExpandedStatusBarHook calls for slider tints.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.SeekBar;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedHelpers;

public class StatusBarHooks {

    public static void hookStatusBar(final XSharedPreferences prefs, final ClassLoader classLoader) {
        Class<?> phoneStatusBar;
        Class<?> quickSettingsButton;

        // Both classes are resolved in one try, so a missing quick settings class also skips the
        // expanded view hook.
        try {
            phoneStatusBar = XposedHelpers.findClass("com.android.systemui.statusbar.phone.PhoneStatusBar", classLoader);
            quickSettingsButton = XposedHelpers.findClass("com.lge.quicksettings.QuickSettingsButton", classLoader);
        } catch (Throwable t) {
            return;
        }

        // Hook expanded view
        try {
            XposedHelpers.findAndHookMethod(phoneStatusBar, "makeExpandedVisible", Boolean.TYPE, new ExpandedStatusBarHook(prefs));

        } catch (NoSuchMethodError e) {
            //This method doesn't exist so no use trying to hook it.
        }

        // Hook button backgrounds
        if (prefs.getBoolean("transparent_bar_backgrounds", false)) {
            // With transparent backgrounds on, updateButtonBackground is replaced outright and
            // setButtonStatus gets an after-hook, so status changes also end with a transparent
            // background.
            XposedHelpers.findAndHookMethod(quickSettingsButton, "updateButtonBackground", new BackgroundReplaceHook());
        }
        // Hook for setButtonStatus so we can set the button backgrounds
        if (prefs.getBoolean("transparent_bar_backgrounds", false)) {
            XposedHelpers.findAndHookMethod(quickSettingsButton, "setButtonStatus", Integer.TYPE, new TransparentBackgroundHook());
        }
        // Hook for setTextColor
        if (prefs.getBoolean("kitkat_expanded", false)) {
            XposedHelpers.findAndHookMethod(quickSettingsButton, "setTextColor", Boolean.TYPE, new QuickSettingsTextColorHook());
        }
    }

    /**
     * Tints only the progress layer of a LayerDrawable progress drawable and leaves its other
     * layers unchanged. A null bar is ignored.
     */
    static void tintSeekBar(int tintColor, SeekBar proxy) {
        if (proxy != null) {
            // We tint by replacing the progress drawable
            LayerDrawable oldProgressDrawable = (LayerDrawable) proxy.getProgressDrawable();
            Drawable progressBackground = oldProgressDrawable.findDrawableByLayerId(android.R.id.progress);
            progressBackground.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            oldProgressDrawable.setDrawableByLayerId(android.R.id.progress, progressBackground);
            // Bounds are saved before setProgressDrawable and restored after it, so the tinted
            // drawable keeps the size it was already drawn at.
            Rect oldBounds  = proxy.getProgressDrawable().getBounds();
            proxy.setProgressDrawable(oldProgressDrawable);
            proxy.getProgressDrawable().setBounds(oldBounds);
        }
    }
}

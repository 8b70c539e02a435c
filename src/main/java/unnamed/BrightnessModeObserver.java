/*
 * Watches the system screen_brightness_mode setting and keeps the shared
 * BrightnessHook.brightnessControlActive flag in step with it. The flag is true only while the
 * mode value is not 1 and BrightnessHook.controlEnabled is true. register reads
 * BrightnessHook.context, so that context must be set before it is called.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

class BrightnessModeObserver extends ContentObserver {
    BrightnessModeObserver(final Handler handler) {
        super(handler);
    }

    void register() {
        BrightnessHook.context.getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness_mode"), false, this);
        // Computes the flag once right away, because onChange fires only on later changes.
        updateBrightnessMode();
    }

    public void updateBrightnessMode() {
        // active only when automatic brightness is off and the feature is enabled
        BrightnessHook.brightnessControlActive = (Settings.System.getInt(BrightnessHook.context.getContentResolver(), "screen_brightness_mode", 0) != 1 && BrightnessHook.controlEnabled);
    }

    @Override
    public void onChange(final boolean selfChange) {
        updateBrightnessMode();
    }
}

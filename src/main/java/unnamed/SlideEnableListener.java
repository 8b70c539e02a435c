/*
 * When the watched preference changes, enables or disables the two_finger_slide_right preference
 * to match the new boolean value, then refreshes the settings panel; returning true lets the
 * change be stored.
 */
package unnamed;

import android.preference.Preference;

import com.zalsalin.xposedlgg2.settings.NotificationPanelSettings;

public class SlideEnableListener implements Preference.OnPreferenceChangeListener {
    
    final NotificationPanelSettings settings;
    public SlideEnableListener(NotificationPanelSettings panelSettings) {
        this.settings = panelSettings;
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, Object newValue) {
        settings.findPreference("two_finger_slide_right").setEnabled((boolean) newValue);
        NotificationPanelSettings.refreshPanel(settings);
        return true;
    }
}

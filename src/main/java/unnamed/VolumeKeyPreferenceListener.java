/*
 * Broadcasts a change to the volume_music_controls preference so a receiver can apply it, sending
 * the key name and the new value as text; any other key sends nothing. The change is accepted in
 * every case by returning true.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.zalsalin.xposedlgg2.settings.VolumeKeySettings;

public class VolumeKeyPreferenceListener
        implements Preference.OnPreferenceChangeListener {

    final VolumeKeySettings settings;
    private final Context context;

    public VolumeKeyPreferenceListener(VolumeKeySettings volumeKeySettings,
                                       Context context) {
        this.settings = volumeKeySettings;
        this.context = context;
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, Object newValue) {
        String key = preference.getKey();
        Intent refreshIntent = new Intent();

        if (key.equals("volume_music_controls")) {
            refreshIntent.setAction("ACTION_PREF_VOLUME_KEY_CHANGE");
            // Concatenating with an empty string turns any value into text, e.g. Boolean true
            // becomes "true" and null becomes "null".
            refreshIntent.putExtra("EXTRA_KEY_VALUE", "" + newValue);
            refreshIntent.putExtra("EXTRA_KEY_NAME", key);
        }

        // Only the branch above sets an action, so other keys skip the broadcast.
        if (refreshIntent.getAction() != null){
            context.sendBroadcast(refreshIntent);
        }

        return true;
    }

}

/*
 * Reacts to a button preference change by refreshing the icon and summary of the watched list
 * preference. For the five button position keys it also broadcasts the new value together with the
 * key. It always returns true, so the change is accepted.
 */
package unnamed;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.Log;

import com.zalsalin.xposedlgg2.ButtonPreference;

public class ButtonPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final ButtonPreference preference;
    private final ListPreference listPreference;

    public ButtonPreferenceChangeListener(ButtonPreference preference, ListPreference listPreference) {
        this.preference = preference;
        this.listPreference = listPreference;
    }

    public boolean onPreferenceChange(Preference p, Object newValue) {
        // Only the watched list preference gets its icon and summary refreshed; other keys skip
        // this.
        if (p.getKey().equals(listPreference.getKey())) {
            listPreference.setIcon(ButtonPreference.loadIconOf(preference, (String) newValue));
            listPreference.setSummary(preference.commandForValue((String) newValue));
        }
        Intent intent = new Intent();
        if (p.getKey().equals("button_position_1") || p.getKey().equals("button_position_2") || p.getKey().equals("button_position_3") || p.getKey().equals("button_position_4") || p.getKey().equals("button_position_5")) {
            intent.setAction("ACTION_PREF_KEY_CHANGE");
            intent.putExtra("EXTRA_KEY_BUTTON_SHORT", (String) newValue);
            intent.putExtra("EXTRA_KEY_POSITION", p.getKey());
            Log.i("ACTION_PREF_KEY_CHANGE", "EXTRA_KEY_BUTTON");
        } else {
            Log.i("Key changed:", p.getKey());
        }
        // Only the position branch sets an action, so other keys send no broadcast.
        if (intent.getAction() != null) {
            p.getContext().sendBroadcast(intent);
        }
        return true;
    }
}

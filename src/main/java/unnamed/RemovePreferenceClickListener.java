/*
 * Confirm action of a removal dialog: drops the preference from the activity's blacklist screen,
 * then saves the blacklist.
 */
package unnamed;

import android.content.DialogInterface;
import android.preference.Preference;

import com.zalsalin.xposedlgg2.settings.ApplicationAddPreferenceActivity;

public class RemovePreferenceClickListener implements DialogInterface.OnClickListener{

    private final Preference preference;
    final ApplicationAddPreferenceActivity activity;

    public RemovePreferenceClickListener(ApplicationAddPreferenceActivity activity, Preference preference) {
        this.activity = activity;
        this.preference = preference;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removal comes first so that the saved blacklist no longer includes this preference.
        activity.blacklistScreen.removePreference(preference);
        ApplicationAddPreferenceActivity.saveBlacklist(activity);
    }
}

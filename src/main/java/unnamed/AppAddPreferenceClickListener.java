/*
 * Routes a click on a preference of the add-application screen to the activity's confirmRemove,
 * passing the clicked preference along; returning true marks the click as handled.
 */
package unnamed;

import android.preference.Preference;

import com.zalsalin.xposedlgg2.settings.ApplicationAddPreferenceActivity;

public class AppAddPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final ApplicationAddPreferenceActivity activity;

    public AppAddPreferenceClickListener(ApplicationAddPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference p) {
        activity.confirmRemove(p);
        return true;
    }
}

/*
 * Handles a click on a settings preference by starting an ACTION_VIEW intent for the URL in the
 * xdapost_url string resource, then returns true to mark the click as handled.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.zalsalin.xposedlgg2.R;
import com.zalsalin.xposedlgg2.SettingsActivity;

public class XdaPostClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    public XdaPostClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.xdapost_url))));
        return true;
    }
}

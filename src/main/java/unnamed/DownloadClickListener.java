/*
 * Opens the split view download page. A click on the preference in SplitViewSettings starts a view
 * intent for the splitview_download_url string resource.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.zalsalin.xposedlgg2.R;
import com.zalsalin.xposedlgg2.SplitViewSettings;

public class DownloadClickListener implements Preference.OnPreferenceClickListener {
    final SplitViewSettings activity;

    public DownloadClickListener(SplitViewSettings activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.splitview_download_url))));
        // Returning true tells the preference framework the click was handled.
        return true;
    }
}

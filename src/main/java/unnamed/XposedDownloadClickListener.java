/*
 * Handles a click on a tutorial button by starting, from the tutorial fragment, an ACTION_VIEW
 * intent for the URL in the xposed_download_url string resource.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalsalin.xposedlgg2.R;

class XposedDownloadClickListener implements View.OnClickListener {
    final TutorialFragment fragment;

    XposedDownloadClickListener(final TutorialFragment tutorialFragment) {
        fragment = tutorialFragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.xposed_download_url))));
    }
}

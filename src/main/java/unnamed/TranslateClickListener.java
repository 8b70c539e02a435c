/*
 * Opens the translation page from the Translations screen. A click starts a view intent for the
 * translate_url string resource.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalsalin.xposedlgg2.R;
import com.zalsalin.xposedlgg2.Translations;

public class TranslateClickListener implements View.OnClickListener {
    final Translations activity;

    public TranslateClickListener(Translations activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.translate_url))));
    }
}

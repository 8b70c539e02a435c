/*
 * Shows the happy bear image on click and schedules a BearImageResetTask that restores the normal
 * image one second later.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.xposedlgg2.R;
import com.zalsalin.xposedlgg2.settings.ApplicationAddPreferenceActivity;

public class BearImageClickListener implements View.OnClickListener{

    private final ImageView imageView;
    final ApplicationAddPreferenceActivity activity;

    public BearImageClickListener(ApplicationAddPreferenceActivity activity, ImageView imgView) {
        this.activity = activity;
        this.imageView = imgView;
    }
    @Override
    public void onClick(View v) {
        imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.happy_bear));
        // The Handler is tied to the calling thread's looper. Each click posts its own reset, so
        // rapid clicks each restore the image after their own delay.
        new Handler().postDelayed(new BearImageResetTask(this, imageView), 1000L);
    }

}

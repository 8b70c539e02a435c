/*
 * Each click shows the happy bear drawable and schedules a BearResetRunnable to restore the plain
 * bear.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.xposedlgg2.BackupActivity;
import com.zalsalin.xposedlgg2.R;

public class BearButtonClickListener implements View.OnClickListener {
    final BackupActivity activity;
    private final ImageView imageView;

    public BearButtonClickListener(BackupActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    public void onClick(View v)
    {
        imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.happy_bear));
        // The new Handler uses the UI thread's looper, so the reset runs there after 1000 ms; each
        // click queues its own.
        Handler handler = new Handler();
        handler.postDelayed(new BearResetRunnable(this, imageView), 1000);
    }
}

/*
 * Posted one second after a click by BearButtonClickListener, restores the plain bear drawable,
 * reaching resources through the listener's activity.
 */
package unnamed;

import android.widget.ImageView;

import com.zalsalin.xposedlgg2.R;

class BearResetRunnable implements Runnable {
    final BearButtonClickListener owner;
    private final ImageView imageView;

    BearResetRunnable(BearButtonClickListener owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    public void run() {
        imageView.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.bear));
    }
}

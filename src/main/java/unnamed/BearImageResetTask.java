/*
 * Runnable that puts the plain bear drawable back into the image view, reaching the resources
 * through the owning click listener's activity.
 */
package unnamed;

import android.widget.ImageView;

import com.zalsalin.xposedlgg2.R;

class BearImageResetTask implements Runnable {
    private final ImageView imageView;
    final BearImageClickListener owner;

    BearImageResetTask(BearImageClickListener owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        imageView.setImageDrawable(
                owner.activity.getResources().getDrawable(R.drawable.bear));
    }
}

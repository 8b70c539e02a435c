/*
 * Animation listener that sets the given LinearLayout to GONE once the animation ends; start and
 * repeat events are ignored, so the layout stays visible while the animation plays.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class HideLayoutAnimationListener implements Animation.AnimationListener {
    
    private final LinearLayout layout;
    
    HideLayoutAnimationListener(LinearLayout layout) {
        this.layout = layout;
    }
    
    @Override public void onAnimationStart(Animation animation) { }
    @Override public void onAnimationRepeat(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.setVisibility(View.GONE);
    }
}

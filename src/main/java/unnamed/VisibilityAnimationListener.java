/*
 * Animation listener that, when the animation ends, sets the shared SystemUiHook.clockLayout to
 * GONE or VISIBLE as chosen by the constructor flag; start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener {

    private final boolean hideOnEnd;

    VisibilityAnimationListener(boolean hide) {
        hideOnEnd = hide;
    }

    @Override public void onAnimationStart(Animation animation) {}
    @Override public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        if (hideOnEnd) {
            SystemUiHook.clockLayout.setVisibility(View.GONE);
        } else {
            SystemUiHook.clockLayout.setVisibility(View.VISIBLE);
        }
    }
}

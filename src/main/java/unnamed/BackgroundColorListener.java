/*
 * Animator listener that paints the given view's background with each animated value. The animator
 * must produce Integer colour values, or the cast throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

class BackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {
        private final View view;

        BackgroundColorListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            view.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
        }
    }

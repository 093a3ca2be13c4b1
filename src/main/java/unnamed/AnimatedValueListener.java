/*
 * Passes each frame's animated value, unboxed from Float, to the target's applyValue along with
 * the fraction fixed at construction.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatedValueListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationTarget target;
    public final float fraction;

    public AnimatedValueListener(AnimationTarget animationTarget, float f) {
        this.target = animationTarget;
        this.fraction = f;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes the animator produces float values; an animator built with ints would
        // throw ClassCastException here.
        this.target.applyValue(((Float) valueAnimator.getAnimatedValue()).floatValue(), this.fraction);
    }
}

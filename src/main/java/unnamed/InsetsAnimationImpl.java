/*
 * Adapts a platform WindowInsetsAnimation to the InsetsAnimationCompat API. Fraction, duration and
 * type mask are read live from the wrapped animation, and setFraction writes straight through to
 * it.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class InsetsAnimationImpl extends InsetsAnimationCompat {
   public final WindowInsetsAnimation animation;

   public InsetsAnimationImpl(WindowInsetsAnimation animation) {
      // The base receives 0, null and 0 ms, but those are not what this class reports; its three
      // getters read the wrapped animation instead.
      super(0, null, 0L);
      this.animation = animation;
   }

   @Override
   public final float getFraction() {
      // Returns the interpolated fraction, not the raw linear one, even though setFraction below
      // sets the raw value.
      return this.animation.getInterpolatedFraction();
   }

   @Override
   public final long getDuration() {
      return this.animation.getDurationMillis();
   }

   @Override
   public final int getTypeMask() {
      return this.animation.getTypeMask();
   }

   @Override
   public final void setFraction(float fraction) {
      this.animation.setFraction(fraction);
   }
}

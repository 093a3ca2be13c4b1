/*
 * Builds an 1800 ms keyframe animation that turns a full -360 degrees while scale and alpha pulse.
 * On API 24 and later the variant code sets the builder's repeat count.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;

public final class RotateAnimator extends AnimatorFactory {
   public final int variant;

   public RotateAnimator(int variant) {
      super(1);
      this.variant = variant;
   }

   @Override
   public final ValueAnimator createAnimator() {
      // The keys at 0.5 and 0.51 step rotation from -179 to -180 within 1% of the run, about 18
      // ms.
      float[] fractions = new float[]{0.0F, 0.25F, 0.5F, 0.51F, 0.75F, 1.0F};
      KeyframeBuilder builder = new KeyframeBuilder(this);
      Integer[] rotation = new Integer[]{0, -90, -179, -180, -270, -360};
      builder.addIntKeyframes(fractions, AnimationProperties.ROTATION, rotation);
      // X scale opens by 25% and closes by 75%, while Y lags a quarter behind, opening by 50% and
      // closing at 100%.
      Float[] scaleX = new Float[]{0.0F, 0.75F, 0.75F, 0.75F, 0.0F, 0.0F};
      builder.addFloatKeyframes(fractions, AnimationProperties.SCALE_X, scaleX);
      Float[] scaleY = new Float[]{0.0F, 0.0F, 0.75F, 0.75F, 0.75F, 0.0F};
      builder.addFloatKeyframes(fractions, AnimationProperties.SCALE_Y, scaleY);
      Float[] alpha = new Float[]{1.0F, 0.5F, 1.0F, 1.0F, 0.5F, 1.0F};
      builder.addFloatKeyframes(fractions, AnimationProperties.ALPHA, alpha);
      builder.duration = 1800L;
      builder.setFractions(fractions);
      if (Build.VERSION.SDK_INT >= 24) {
         int count = this.variant;
         // A negative variant is clamped to 0 (for example -1 becomes 0). Below API 24 the
         // builder's default repeat count is left as it is.
         builder.repeatCount = count >= 0 ? count : 0;
      }

      return builder.build();
   }
}

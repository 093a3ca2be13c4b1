/*
 * Builds one of four indicator animations, chosen by the variant code. Each one is a set of
 * keyframe tracks over shared fractions, handed to KeyframeBuilder. createAnimator picks the
 * keyframe values, duration and timing for the variant. onBoundsChange lets variant 2 draw inside
 * an inset of its bounds, while every other variant keeps the base behaviour.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

public final class BounceAnimator extends AnimatorFactory {
   /**
    * Variant code: 0 fades alpha, 1 flips using paint alpha and X/Y rotation, 2 rotates on X and
    * then Y, and any other value pulses scale.
    */
   public final int variant;

   public BounceAnimator(int variant) {
      super(1);
      this.variant = variant;
   }

   @Override
   public void onBoundsChange(Rect bounds) {
      switch(this.variant) {
      case 2:
         // Variant 2 draws inside the rectangle from AnimationProperties.insetBounds instead of
         // the full bounds, and it returns before the base handling can run.
         Rect inset = AnimationProperties.insetBounds(bounds);
         this.setDrawBounds(inset.left, inset.top, inset.right, inset.bottom);
         return;
      default:
         super.onBoundsChange(bounds);
      }
   }

   @Override
   public final ValueAnimator createAnimator() {
      int variant = this.variant;
      float[] fractions;
      switch(variant) {
      case 0:
         // Over 1300 ms, alpha drops from 1 to 0 by 35% (about 455 ms), climbs back to 1 by 70%
         // (910 ms) and holds there to the end.
         fractions = new float[]{0.0F, 0.35F, 0.7F, 1.0F};
         KeyframeBuilder alphaBuilder = new KeyframeBuilder(this);
         Float[] alpha = new Float[]{1.0F, 0.0F, 1.0F, 1.0F};
         alphaBuilder.addFloatKeyframes(fractions, AnimationProperties.ALPHA, alpha);
         alphaBuilder.duration = 1300L;
         alphaBuilder.setFractions(fractions);
         return alphaBuilder.build();
      case 1:
         // Over 2400 ms the indicator stays fully transparent until 10%. By 25%, paint alpha
         // reaches 255 while X rotation goes from -180 to 0. Between 75% and 90%, Y rotation goes
         // from 0 to 180 while alpha returns to 0.
         fractions = new float[]{0.0F, 0.1F, 0.25F, 0.75F, 0.9F, 1.0F};
         KeyframeBuilder flipBuilder = new KeyframeBuilder(this);
         Integer[] paintAlpha = new Integer[]{0, 0, 255, 255, 0, 0};
         flipBuilder.addIntKeyframes(fractions, AnimationProperties.PAINT_ALPHA, paintAlpha);
         Integer[] rotationX = new Integer[]{-180, -180, 0, 0, 0, 0};
         flipBuilder.addIntKeyframes(fractions, AnimationProperties.ROTATION_X, rotationX);
         Integer[] rotationY = new Integer[]{0, 0, 0, 0, 180, 180};
         flipBuilder.addIntKeyframes(fractions, AnimationProperties.ROTATION_Y, rotationY);
         flipBuilder.duration = 2400L;
         // This variant sets a linear interpolator, where the other variants call setFractions.
         flipBuilder.interpolator = new LinearInterpolator();
         return flipBuilder.build();
      case 2:
         fractions = new float[]{0.0F, 0.5F, 1.0F};
         KeyframeBuilder rotateBuilder = new KeyframeBuilder(this);
         // Over 1200 ms, the first half turns X from 0 to -180 (600 ms). The second half holds X
         // and turns Y from 0 to -180.
         Integer[] rotateX = new Integer[]{0, -180, -180};
         rotateBuilder.addIntKeyframes(fractions, AnimationProperties.ROTATION_X, rotateX);
         Integer[] rotateY = new Integer[]{0, 0, -180};
         rotateBuilder.addIntKeyframes(fractions, AnimationProperties.ROTATION_Y, rotateY);
         rotateBuilder.duration = 1200L;
         rotateBuilder.setFractions(fractions);
         return rotateBuilder.build();
      default:
         fractions = new float[]{0.0F, 0.2F, 0.4F, 1.0F};
         KeyframeBuilder scaleBuilder = new KeyframeBuilder(this);
         // Scale grows from 0.4 to 1 by 20% (240 ms of 1200), shrinks back to 0.4 by 40% and rests
         // there for the remaining 720 ms.
         Float[] scale = new Float[]{0.4F, 1.0F, 0.4F, 0.4F};
         scaleBuilder.addFloatKeyframes(fractions, AnimationProperties.SCALE, scale);
         scaleBuilder.duration = 1200L;
         scaleBuilder.setFractions(fractions);
         return scaleBuilder.build();
      }
   }
}

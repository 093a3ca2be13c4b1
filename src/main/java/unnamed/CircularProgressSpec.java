/*
 * Draws a stroked circle sized to the drawable's bounds, and animates it growing from nothing
 * while fading out over one second. Scale and alpha keyframes share the same key times and are
 * eased by a single path interpolator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.PathInterpolator;

public final class CircularProgressSpec extends ColoredDrawable {
    public CircularProgressSpec() {
        setProgress(0.0f);
    }

    @Override
    public final ValueAnimator createAnimator() {
        // By 0.7 of the second, scale has reached full size and alpha has dropped from 255 to 178.
        // The last 0.3 only fades alpha to 0.
        float[] keyTimes = {0.0f, 0.7f, 1.0f};
        KeyframeBuilder keyframeBuilder = new KeyframeBuilder(this);
        Float one = Float.valueOf(1.0f);
        keyframeBuilder.addFloatKeyframes(keyTimes, AnimationProperties.SCALE, new Float[]{Float.valueOf(0.0f), one, one});
        keyframeBuilder.addIntKeyframes(keyTimes, AnimationProperties.ALPHA, new Integer[]{255, 178, 0});
        keyframeBuilder.duration = 1000L;
        InterpolatorHolder interpolatorHolder = new InterpolatorHolder(new PathInterpolator(0.21f, 0.53f, 0.56f, 0.8f));
        interpolatorHolder.fractions = keyTimes;
        keyframeBuilder.interpolator = interpolatorHolder;
        return keyframeBuilder.build();
    }

    @Override // unnamed.ColoredDrawable
    public final void drawWithPaint(Canvas canvas, Paint paint) {
        Rect rect = this.bounds;
        // Nothing is drawn before bounds are set.
        if (rect != null) {
            paint.setStyle(Paint.Style.STROKE);
            // Example: bounds of 120×80 give radius 40 and a stroke of 40 / 12 = 3 by integer
            // division. Any radius under 12 gives stroke width 0, which Paint draws as a hairline.
            int min = Math.min(rect.width(), rect.height()) / 2;
            paint.setStrokeWidth(min / 12);
            canvas.drawCircle(rect.centerX(), rect.centerY(), min, paint);
        }
    }
}

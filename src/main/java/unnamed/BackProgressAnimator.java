/*
 * Shrinks a view while a back gesture progresses, and builds an animation that returns it to full
 * size. applyBackProgress runs the gesture progress through the inherited interpolator. It turns
 * fixed pixel distances from resources into scale fractions of the view's current size, scales the
 * view toward its bottom edge, and counter-scales each child vertically. createRestoreAnimator
 * animates the view and its children back to a scale of 1.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.renlera.R;

public final class BackProgressAnimator extends BackEventAnimator {
    /**
     * Largest horizontal shrink in pixels, read once from a dimension resource; the Y field below
     * does the same for height.
     */
    public final float maxScaleXDistance;
    public final float maxScaleYDistance;

    public BackProgressAnimator(final View view) {
        super(view);
        final Resources resources = view.getResources();
        this.maxScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    public final AnimatorSet createRestoreAnimator() {
        final AnimatorSet set = new AnimatorSet();
        final View view = this.view;
        // Only end values are given, so each animator starts from whatever scale the last back
        // progress left; children only had their Y scale changed, so only that is restored.
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{1.0f}), ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{1.0f}));
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                set.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, new float[]{1.0f}));
            }
        }
        set.setInterpolator(new Logger2(1));
        return set;
    }

    public final void applyBackProgress(final float progress) {
        final float interpolation = this.interpolator.getInterpolation(progress);
        final View view = this.view;
        final float width = view.getWidth();
        final float height = view.getHeight();
        // An unmeasured view would make the divisions below infinite, so nothing is scaled until
        // the view has a size.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        // For example, 40 px over a 400 px width gives 0.1, so at interpolation 0.5 the X scale
        // becomes 1 − 0.05 = 0.95.
        final float maxScaleX = this.maxScaleXDistance / width;
        final float maxScaleY = this.maxScaleYDistance / height;
        final float lerp = Interpolators.lerp(0.0f, maxScaleX, interpolation);
        final float lerp2 = Interpolators.lerp(0.0f, maxScaleY, interpolation);
        final float scaleX = 1.0f - lerp;
        final float scaleYValue = 1.0f - lerp2;
        view.setScaleX(scaleX);
        // Pivoting on the bottom edge keeps the bottom fixed while the top moves down.
        view.setPivotY(height);
        view.setScaleY(scaleYValue);
        if (!(view instanceof ViewGroup)) {
            return;
        }
        // Counter-scale children so their content is not squashed vertically
        final ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            final View child = viewGroup.getChildAt(i);
            // In the child's own coordinates this point is the parent's top edge, so scaled
            // children stay attached to it.
            child.setPivotY(-child.getTop());
            float scaleY;
            if (scaleYValue != 0.0f) {
                // This makes each child's net vertical scale equal scaleX, so content shrinks
                // evenly. With X 0.95 and Y 0.9, the child gets 0.95 / 0.9 ≈ 1.056, and 0.9 ×
                // 1.056 = 0.95. A zero Y scale falls back to 1 to avoid dividing by zero.
                scaleY = scaleX / scaleYValue;
            } else {
                scaleY = 1.0f;
            }
            child.setScaleY(scaleY);
        }
    }
}

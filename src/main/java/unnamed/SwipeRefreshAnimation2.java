/*
 * Animation that drives a SwipeRefreshLayout from each interpolated time f between 0 and 1. Mode 0
 * sets the animation progress to f, mode 1 sets it to 1 − f, mode 2 moves by an interpolated
 * offset and shrinks the ring's arrow, and any other mode passes f to k.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimation2 extends Animation {
	public final int animationMode;
	public final SwipeRefreshLayout refreshLayout;
	public SwipeRefreshAnimation2(SwipeRefreshLayout refreshLayout, int animationMode) {
		this.animationMode = animationMode;
		this.refreshLayout = refreshLayout;
	}
	@Override
	public void applyTransformation(final float f, final Transformation transformation) {
		final SwipeRefreshLayout refreshLayout = this.refreshLayout;
		switch (this.animationMode){
			default:
				refreshLayout.k(f);
				break;
			case 1:
				refreshLayout.setAnimationProgress(1.0f - f);
				break;
			case 0:
				refreshLayout.setAnimationProgress(f);
				break;
			case 2:
				// Suppose A is 100, C is 64 and B is −10. endTarget is then 54, and at f = 0.5 the
				// position is 100 + (int)(−46 × 0.5) = 77, minus y.getTop().
				int endTarget = refreshLayout.C - Math.abs(refreshLayout.B);
				int from = refreshLayout.A;
				refreshLayout.setTargetOffsetTopAndBottom(from + (int)((endTarget - from) * f) - refreshLayout.y.getTop());
				CircularSpinnerDrawable spinner = refreshLayout.E;
				// The arrow scale drops from 1 at the start to 0 at the end.
				float arrowScale = 1.0f - f;
				SpinnerRing ring = spinner.ring;
				// The field is written only when the value changes, but the drawable is
				// invalidated every frame.
				if (arrowScale != ring.arrowScale) {
					ring.arrowScale = arrowScale;
				}
				spinner.invalidateSelf();
				break;
		}
	}
}

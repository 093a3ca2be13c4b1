/*
 * Animation listener for SwipeRefreshLayout whose kind picks what happens when an animation ends;
 * the start and repeat callbacks do nothing for any kind.
 */
package unnamed;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final SwipeRefreshLayout layout;

    @Override
    public void onAnimationRepeat(Animation animation) {
        switch (kind) {
            case 0:
                return;
            default:
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (kind) {
            case 0:
                return;
            default:
        }
    }

    public SwipeAnimationListener(SwipeRefreshLayout swipeRefreshLayout, int kind) {
        this.kind = kind;
        this.layout = swipeRefreshLayout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0:
                // Kind 0: when c is true, E gets alpha 255 and is started, b is released if J
                // holds and b is non-null, and s takes y's current top; when c is false, l() is
                // called instead.
                if (layout.c) {
                    layout.E.setAlpha(255);
                    layout.E.start();

                    if (layout.J && layout.b != null) {
                        layout.b.release();
                    }

                    layout.s = layout.y.getTop();
                    return;
                }
                layout.l();
                return;
            // Other kinds store a new 150 ms SwipeScaleAnimation in G, clear y's listener and
            // current animation, then start G on y.
            default:
                (layout.G = new SwipeScaleAnimation(layout, 1)).setDuration(150L);
                ProgressCircleView circleView = layout.y;
                circleView.animationListener = null;
                circleView.clearAnimation();
                layout.y.startAnimation(layout.G);
                return;
        }
    }
}

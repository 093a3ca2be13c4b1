/*
 * Posted actions on a snackbar session, picked by kind. Kind 0 measures the gap between the
 * snackbar view and the bottom of the window, and raises the view with extra bottom margin when
 * the gap is below maxOffset. Kind 1 calls showView. Any other kind makes the view visible and
 * animates it in: with two parallel float animators when its animation mode is 1, otherwise by
 * sliding it up from its height plus margin.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class SnackbarRunnable implements Runnable {
    public final int kind;
    public final SessionState owner;

    public SnackbarRunnable(SessionState sessionState, int i) {
        this.kind = i;
        this.owner = sessionState;
    }

    @Override
    public final void run() {
        int i = this.kind;
        SessionState sessionState = this.owner;
        switch (i) {
            case 0:
                SnackbarTextView snackbarTextView = sessionState.snackbarTextView;
                if (snackbarTextView != null) {
                    WindowManager windowManager = (WindowManager) sessionState.context.getSystemService("window");
                    Rect bounds;
                    // API 30 and later read the current window bounds. Older versions build a rect
                    // at 0,0 from the display's real size.
                    if (Build.VERSION.SDK_INT >= 30) {
                        android.view.WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
                        bounds = windowMetrics.getBounds();
                    } else {
                        Display display = windowManager.getDefaultDisplay();
                        Point point = new Point();
                        display.getRealSize(point);
                        bounds = new Rect();
                        bounds.right = point.x;
                        bounds.bottom = point.y;
                    }
                    int height = bounds.height();
                    int[] iArr = new int[2];
                    snackbarTextView.getLocationInWindow(iArr);
                    // The view's bottom edge in window coordinates with its current translationY
                    // removed, so an in-progress slide does not change the result.
                    int height2 = (snackbarTextView.getHeight() + iArr[1]) - ((int) snackbarTextView.getTranslationY());
                    // space left between the bottom of the view and the bottom of the window
                    int i2 = height - height2;
                    int i3 = sessionState.maxOffset;
                    // With at least maxOffset of space below the view, only offset is recorded and
                    // the margin is left alone.
                    if (i2 >= i3) {
                        sessionState.offset = i3;
                    } else {
                        ViewGroup.LayoutParams layoutParams = snackbarTextView.getLayoutParams();
                        // Without margin layout params the margin cannot be changed, and in that
                        // case offset is not updated either.
                        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                            SnackbarLog logger = SessionState.logger;
                        } else {
                            int i4 = sessionState.maxOffset;
                            sessionState.offset = i4;
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                            // Adds the shortfall to the existing margin. Example: maxOffset 48,
                            // gap 20 and margin 16 give 48 - 20 + 16 = 44, and requestLayout
                            // applies it.
                            marginLayoutParams.bottomMargin = (i4 - i2) + marginLayoutParams.bottomMargin;
                            snackbarTextView.requestLayout();
                        }
                    }
                }
                return;
            case 1:
                sessionState.showView();
                return;
            default:
                SnackbarTextView snackbarTextView2 = sessionState.snackbarTextView;
                if (snackbarTextView2 != null) {
                    // The view is made visible only while it is attached to a parent.
                    if (snackbarTextView2.getParent() != null) {
                        snackbarTextView2.setVisibility(0);
                    }
                    // Mode 1 plays, together for showDuration, a 0 to 1 animator with
                    // showInterpolator and a 0.8 to 1 animator with scaleInterpolator. Each feeds
                    // a SlideUpdateListener, and listener kind 3 follows the set's lifecycle.
                    if (snackbarTextView2.getAnimationMode() == 1) {
                        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                        ofFloat.setInterpolator(sessionState.showInterpolator);
                        ofFloat.addUpdateListener(new SlideUpdateListener(sessionState, 0, (byte) 0));
                        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.8f, 1.0f);
                        ofFloat2.setInterpolator(sessionState.scaleInterpolator);
                        ofFloat2.addUpdateListener(new SlideUpdateListener(sessionState, 1, (byte) 0));
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(ofFloat, ofFloat2);
                        animatorSet.setDuration(sessionState.showDuration);
                        animatorSet.addListener(new SlideAnimatorListener(sessionState, 3));
                        animatorSet.start();
                        return;
                    }
                    // The start offset is the view height plus any bottom margin, so the view
                    // begins fully below its resting place. Example: height 120 and margin 16
                    // start it at translationY 136, animating to 0 over hideDuration.
                    int height3 = snackbarTextView2.getHeight();
                    ViewGroup.LayoutParams layoutParams2 = snackbarTextView2.getLayoutParams();
                    if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                        height3 += ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin;
                    }
                    // The translation is applied before the animator starts, so the first drawn
                    // frame already shows the view shifted down.
                    snackbarTextView2.setTranslationY(height3);
                    ValueAnimator valueAnimator = new ValueAnimator();
                    valueAnimator.setIntValues(height3, 0);
                    valueAnimator.setInterpolator(sessionState.hideInterpolator);
                    valueAnimator.setDuration(sessionState.hideDuration);
                    valueAnimator.addListener(new SlideAnimatorListener(sessionState, 1));
                    valueAnimator.addUpdateListener(new SlideUpdateListener(sessionState, height3));
                    valueAnimator.start();
                    return;
                }
                return;
        }
    }
}

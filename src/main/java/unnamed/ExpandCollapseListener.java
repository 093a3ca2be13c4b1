package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An animator listener that hides one text view and shows another.
 */
public final class ExpandCollapseListener extends AnimatorListenerAdapter {
    /** Owner whose state is updated when the animation ends */
    public final CaptionController owner;
    /** The state stored on the owner when the animation ends */
    public final int finalState;
    /** Text view instance to hide */
    public final TextView hiddenView;
    /** Mode of the hidden view; 1 also clears the owner's message text. */
    public final int mode;
    /** Text view instance to show */
    public final TextView shownView;

    public ExpandCollapseListener(@NonNull CaptionController owner,
                                  int finalState,
                                  @Nullable TextView hiddenView,
                                  int mode,
                                  @Nullable TextView shownView) {
        this.owner = owner;
        this.finalState = finalState;
        this.hiddenView = hiddenView;
        this.mode = mode;
        this.shownView = shownView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Commits the final state and clears the running animator. The owner then sees no
        // animation in progress, even after a cancel, since end follows cancel.
        owner.currentState = finalState;
        owner.runningAnimator = null;
        if (hiddenView != null) {
            // INVISIBLE keeps the view's layout space, so the surrounding layout does not jump.
            hiddenView.setVisibility(View.INVISIBLE);

            // Mode 1 clears the message text only when there is a view to hide.
            if (mode == 1 && owner.messageView != null) {
                owner.messageView.setText(null);
            }
        }
        if (shownView != null) {
            // Resets the shown view to its rest position and full opacity, whatever frame the
            // animation stopped on.
            shownView.setTranslationY(0);
            shownView.setAlpha(1);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (shownView != null) {
            // Made visible at alpha 0 so it fades in from transparent instead of flashing at full
            // opacity.
            shownView.setVisibility(View.VISIBLE);
            shownView.setAlpha(0);
        }
    }
}

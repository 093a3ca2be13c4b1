/*
 * Runnable that sizes a poster card to its current width, capped at maxWidth, and derives the
 * height from that width for kind 1.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a grid poster card no wider than maxWidth, with the poster's 2:3 shape (kind 1).
 */
public final class PosterSizeRunnable implements Runnable {
    public final int maxWidth;
    public final int kind;
    public final View card;

    public PosterSizeRunnable(int maxWidth, int kind, View card) {
        this.maxWidth = maxWidth;
        this.kind = kind;
        this.card = card;
    }

    @Override
    public final void run() {
        int width = card.getWidth();
        // A width of zero means the card has not been laid out yet, so nothing is sized.
        if (width <= 0) return;
        int target = Math.min(width, maxWidth);
        ViewGroup.LayoutParams lp = card.getLayoutParams();
        // Example: maxWidth 300 and a card 420 wide give a target of 300 and, for kind 1, a height
        // of 450. Other kinds keep their current height.
        int height = kind == 1 ? target * 3 / 2 : lp.height;
        // The layout params are set only when they change, because each setLayoutParams call
        // requests another layout pass.
        if (lp.width != target || lp.height != height) {
            lp.width = target;
            lp.height = height;
            card.setLayoutParams(lp);
        }
    }
}

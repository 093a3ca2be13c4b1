package unnamed;

import android.view.View;

/**
 * Kind 15: the header's bubble text is hidden again.
 */
public final class DelayedHolderTask implements Runnable {
    public final PlayerFragmentState state;
    public final int kind;

    public DelayedHolderTask(PlayerFragmentState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 15 && state.bubbleText != null) {
            state.bubbleText.setVisibility(View.GONE);
        }
    }
}

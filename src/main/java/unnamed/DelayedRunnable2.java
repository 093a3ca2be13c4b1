/*
 * Runs delayed feed work on the given fragment: kind 0 resets focusIndex to 0, scrolls the feed
 * list to its top and gives the list focus, and other kinds do nothing.
 */
package unnamed;

import com.renlera.frag.FeedFragment;

/**
 * Delayed feed work on TV. Kind 0: once sections are shown, focus goes to the first section and
 * the list is scrolled there.
 */
public final class DelayedRunnable2 implements Runnable {
    public final FeedFragment fragment;
    public final int kind;

    public DelayedRunnable2(FeedFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Does nothing if the fragment's view or its list is gone by the time the delay
                // ends.
                if (fragment.feedRecyclerView == null || fragment.getView() == null) return;
                fragment.focusIndex = 0;
                fragment.feedRecyclerView.scrollToPosition(0);
                fragment.feedRecyclerView.requestFocus();
                return;
            default:
                return;
        }
    }
}

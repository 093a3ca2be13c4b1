package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches touches on the feed list without taking them over.
 */
public final class FeedTouchListener extends RecyclerView.SimpleOnItemTouchListener {
}

package unnamed;

import java.util.ArrayList;

/**
 * Load and focus events of a paged media list (VideoListAdapter).
 */
public interface ListCallbacks {
    default void showLoading() {
        onLoadStarted();
    }

    default void hideLoading() {
        onLoadFinished();
    }

    default void setContentShown(boolean shown) {
    }

    default void onItemsReady(ArrayList items) {
        onItemsLoaded(items);
    }

    void onLoadStarted();

    void onLoadFinished();

    void onLoadFailed();

    void onNothingFound();

    void onLoadingMore(boolean loading);

    boolean onItemLongClick(FeedItem item);

    void onItemFocused(int position, FeedItem item, ArrayList items);

    void onItemsLoaded(ArrayList items);
}

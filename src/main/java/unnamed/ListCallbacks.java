/*
 * Every method of this callback interface has a default, so a host overrides only the events it
 * needs. By default showLoading, hideLoading and onItemsReady forward to onLoadStarted,
 * onLoadFinished and onItemsLoaded, which do nothing unless overridden.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Load and focus events of a paged media list (VideoListAdapter): loading shown or hidden, whether
 * content is shown, and the items once they are ready.
 */
public interface ListCallbacks {
    default void showLoading() {
        onLoadStarted();
    }

    default void hideLoading() {
        onLoadFinished();
    }

    /**
     * Does nothing by default and forwards nowhere.
     */
    default void setContentShown(boolean shown) {
    }

    default void onItemsReady(ArrayList items) {
        onItemsLoaded(items);
    }

    // A host that only follows showLoading/hideLoading/setContentShown/onItemsReady (the feed's
    // rows) ignores the rest.
    default void onLoadStarted() {
    }

    default void onLoadFinished() {
    }

    default void onLoadFailed() {
    }

    default void onNothingFound() {
    }

    default void onLoadingMore(boolean loading) {
    }

    /**
     * By default a long click is reported as not handled.
     */
    default boolean onItemLongClick(FeedItem item) {
        return false;
    }

    default void onItemFocused(int position, FeedItem item, ArrayList items) {
    }

    default void onItemsLoaded(ArrayList items) {
    }
}

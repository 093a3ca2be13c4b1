/*
 * Callback for a tapped list item, given the item and its adapter position.
 */
package unnamed;

/**
 * Receives a click on one item of a VideoListAdapter.
 */
public interface ItemActionListener {
    void onItemAction(FeedItem item, int position);
}

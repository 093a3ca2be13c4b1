/*
 * Callback given the adapter position of the item that just gained focus.
 */
package unnamed;

/**
 * What a VideoListAdapter tells when one of its items takes focus (TV).
 */
public interface ItemFocusCallback {
    void onItemFocused(int position);
}

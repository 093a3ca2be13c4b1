/*
 * Adds nothing to FilterViewHolder; it only gives the clear-all row a type of its own.
 */
package unnamed;

import android.view.View;

/**
 * The clear-all button of a FilterAdapter (item_filter_clear_button).
 */
public final class ClearViewHolder extends FilterViewHolder {
    public ClearViewHolder(View itemView) {
        super(itemView);
    }
}

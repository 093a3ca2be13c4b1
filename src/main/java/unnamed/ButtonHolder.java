/*
 * Passes the chip view to FilterViewHolder and adds nothing of its own.
 */
package unnamed;

import android.view.View;

/**
 * A filter chip of a FilterAdapter (item_filter_chip).
 */
public final class ButtonHolder extends FilterViewHolder {
    public ButtonHolder(View itemView) {
        super(itemView);
    }
}

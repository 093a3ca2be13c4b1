/*
 * Runnable that scrolls the filter chip list to a stored position and moves focus to that chip. It
 * falls back through two button ids and then to the row itself.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.R;
import com.renlera.frag.FilterFragment;

/**
 * Kind 2: scrolls the filter chips to position and gives that chip focus.
 */
public final class ScrollToPositionTask implements Runnable {
    public final int position;
    public final int kind;
    public final FilterFragment fragment;

    public ScrollToPositionTask(int position, int kind, FilterFragment fragment) {
        this.position = position;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        RecyclerView chips = fragment.filtersRecycler;
        // The list is gone once the fragment's views are released, and the task then does nothing.
        if (chips == null) {
            return;
        }
        chips.scrollToPosition(position);
        RecyclerView.ViewHolder holder = chips.findViewHolderForAdapterPosition(position);
        // The holder is null when the row is not laid out yet after the scroll, and in that case
        // focus stays where it was.
        if (holder != null) {
            // Chip rows carry btnFilter and the clear row carries btnClearFilters; a row with
            // neither gives focus to its item view.
            View button = holder.itemView.findViewById(R.id.btnFilter);
            if (button == null) {
                button = holder.itemView.findViewById(R.id.btnClearFilters);
            }
            (button != null ? button : holder.itemView).requestFocus();
        }
    }
}

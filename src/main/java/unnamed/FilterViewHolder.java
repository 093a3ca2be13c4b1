/*
 * Base holder for filter adapter rows. This constructor does not set button, so it stays null
 * until something assigns it.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Row of a FilterAdapter: the clear button (ClearViewHolder) or a filter chip (ButtonHolder).
 */
public class FilterViewHolder extends RecyclerView.ViewHolder {
    public MaterialButton button;

    public FilterViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Finds the views of one home feed section row once, at construction, so binding does not search
 * the hierarchy again. The mutable adapter and section fields let a recycled holder be bound to a
 * different section.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.R;

/**
 * Row of the home feed (section_home): title, the horizontal list, "view more", the loading
 * container, the TV focus indicator and the extras' add button. adapter and section are set when
 * the row is bound.
 */
public final class FocusVisibilityHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final RecyclerView recyclerView;
    public final View viewMoreButton, container, focusIndicator, addButton;
    public HomeFeedAdapter adapter;
    public MediaSection section;

    public FocusVisibilityHolder(View view) {
        super(view);
        // findViewById returns null for an id that is not in the inflated layout, so any of these
        // final fields can be null for a layout without that view.
        titleView = view.findViewById(R.id.title_section);
        recyclerView = view.findViewById(R.id.recycler_view_section);
        viewMoreButton = view.findViewById(R.id.txtBtnOnSection);
        container = view.findViewById(R.id.layoutLoadingSection);
        focusIndicator = view.findViewById(R.id.sectionFocusIndicator);
        addButton = view.findViewById(R.id.btnSectionAdd);
    }
}

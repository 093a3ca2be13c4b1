/*
 * Sends the holder's section to the adapter's click listener as a "view more" request. This
 * happens only for kind 4, and only when the adapter, its listener and the section are all
 * present; otherwise the click is ignored.
 */
package unnamed;

import android.view.View;

/**
 * Kind 4: "view more" of a home feed row opens the row's section in the grid sheet.
 */
public final class HolderClickListener implements View.OnClickListener {
    public final FocusVisibilityHolder holder;
    public final int kind;

    public HolderClickListener(FocusVisibilityHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 4 && holder.adapter != null && holder.adapter.clickListener != null && holder.section != null) {
            holder.adapter.clickListener.onViewMore(holder.section);
        }
    }
}

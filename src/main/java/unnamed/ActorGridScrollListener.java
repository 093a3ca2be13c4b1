/*
 * Watches downward scrolls of the actor grid. Near the end it sets the sheet's loading flag,
 * raises its page and calls ActorFilterCallback.requestPage, whose callbacks clear the flag again.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.frag.ActorFilterBottomSheet;

/**
 * Loads the next actors page when the grid is scrolled down to within a row or two of its end.
 */
public final class ActorGridScrollListener extends RecyclerView.OnScrollListener {
    public final ActorFilterBottomSheet sheet;
    public final GridLayoutManager layoutManager;

    public ActorGridScrollListener(ActorFilterBottomSheet sheet, GridLayoutManager layoutManager) {
        this.sheet = sheet;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls, a request already in flight and a finished list all stop here, so a
        // burst of scroll events sends only one request.
        if (dy <= 0 || sheet.loading || sheet.endReached) {
            return;
        }
        int last = layoutManager.findLastVisibleItemPosition();
        // With 3 columns and 60 items the threshold is 60 - 6 = 54, so loading starts once
        // position 54 or later is visible.
        if (last >= layoutManager.getItemCount() - 2 * layoutManager.getSpanCount()) {
            sheet.loading = true;
            sheet.page++;
            if (sheet.loadingMoreLayout != null) {
                sheet.loadingMoreLayout.setVisibility(View.VISIBLE);
            }
            ActorFilterCallback.requestPage(sheet);
        }
    }
}

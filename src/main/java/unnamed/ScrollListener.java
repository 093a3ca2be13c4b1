/*
 * RecyclerView scroll listener that hides the sheet's player controller as soon as the user starts
 * dragging.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.frag.MediaDetailsBottomSheet;

/**
 * Scroll listener of the details sheet's episodes row: once the row is dragged, the trailer
 * controller is hidden so it does not cover the sheet.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final MediaDetailsBottomSheet sheet;

    public ScrollListener(MediaDetailsBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Only the start of a drag counts; fling and settle states are ignored, and nothing
        // happens once playerView is null.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && sheet.playerView != null) {
            sheet.playerView.hideController();
        }
    }
}

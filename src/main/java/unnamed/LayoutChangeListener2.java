/*
 * Scroll callbacks for two owners, picked by kind. Kind 2 asks the grid sheet to update its header
 * on every scroll. Kind 3 asks a VideoListAdapter for another page once the last visible row comes
 * near the end of its items. Any other kind does nothing, and owner must have the type its kind
 * casts to.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.frag.GridMediaListBottomSheet;

/**
 * Scroll listener. Kind 2: the grid sheet's actor header follows the list's top. Kind 3: a
 * VideoListAdapter asks for its next page when the list nears its end.
 */
public final class LayoutChangeListener2 extends RecyclerView.OnScrollListener {
    public final Object owner;
    public final int kind;

    public LayoutChangeListener2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 2:
                ((GridMediaListBottomSheet) owner).updateHeaderVisibility();
                return;
            case 3:
                VideoListAdapter adapter = (VideoListAdapter) owner;
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                // onScrolled also arrives with dx and dy both 0 after a layout pass. Those calls,
                // layout managers that aren't linear, and any scroll while adapter.loading is true
                // are all ignored.
                if (adapter.loading || !(lm instanceof LinearLayoutManager) || (dx == 0 && dy == 0)) return;
                // Example: 40 items give a bound of 35, so the request goes out once position 35
                // is visible. With 3 items the bound is -2, so any real scroll asks.
                int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                // Five items before the end the next page is asked for.
                if (last >= adapter.getItemCount() - 5) {
                    adapter.requestPage(false);
                }
                return;
            default:
                return;
        }
    }
}

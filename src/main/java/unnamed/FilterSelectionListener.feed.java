package unnamed;

import com.renlera.frag.FeedFragment;
import com.renlera.frag.GridMediaListBottomSheet;

/**
 * Merged listener. Kind 13 (FeedFragment): a filter chip of the feed was tapped; the filter screen
 * opens on that filter. Kind 17 (GridMediaListBottomSheet): an item of the grid was clicked; its
 * details sheet opens.
 */
public final class FilterSelectionListener implements FilterCallback, ItemActionListener {
    public final Object owner;
    public final int kind;

    public FilterSelectionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void showFilterOptions(int filterType) {
        if (kind == 13) {
            FeedFragment fragment = (FeedFragment) owner;
            if (fragment.getActivity() instanceof com.renlera.activity.HomeActivity) {
                ((com.renlera.activity.HomeActivity) fragment.getActivity()).showFilterFragment(filterType);
            }
        }
    }

    @Override
    public final void onItemAction(FeedItem item, int position) {
        if (kind == 17) {
            GridMediaListBottomSheet sheet = (GridMediaListBottomSheet) owner;
            if (sheet.getActivity() == null) return;
            FeedClickListener.openDetails(sheet.getActivity(), item.slug, item.type);
        }
    }
}

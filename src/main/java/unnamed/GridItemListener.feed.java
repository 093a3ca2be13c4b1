package unnamed;

import com.renlera.frag.GridMediaListBottomSheet;

/**
 * Merged listener. Kind 19 (GridMediaListBottomSheet on TV): an item of the grid was clicked; the
 * sheet closes and the item's details sheet opens.
 */
public final class GridItemListener implements ItemActionListener {
    public final Object host;
    public final int kind;

    public GridItemListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onItemAction(FeedItem item, int position) {
        if (kind == 19) {
            GridMediaListBottomSheet sheet = (GridMediaListBottomSheet) host;
            if (sheet.getActivity() == null) return;
            FeedClickListener.openDetails(sheet.getActivity(), item.slug, item.type);
            sheet.dismiss();
        }
    }
}

/*
 * Routes a feed header button by kind. Kinds 0 and 2 open the featured details through
 * openFeatured, and every other kind asks the adapter's click listener to swap the featured item.
 */
package unnamed;

import android.view.View;

/**
 * Buttons of the feed header: kinds 0 (serie) and 2 (movie) open the featured item's details;
 * kinds 1 and 3 swap the featured item for another one.
 */
public final class HeaderActionListener implements View.OnClickListener {
    public final HomeFeedAdapter adapter;
    public final int kind;

    public HeaderActionListener(HomeFeedAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            case 2:
                openFeatured(adapter, kind == 2);
                return;
            default:
                // Every kind other than 0 and 2 lands here, not just 1 and 3. When there is no
                // click listener, the press does nothing.
                if (adapter.clickListener != null) adapter.clickListener.swapFeatured();
        }
    }

    /**
     * Opens the details of the featured movie (movie true) or serie.
     */
    public static void openFeatured(HomeFeedAdapter adapter, boolean movie) {
        // The movie case opens adapter.section with type 1, and the serie case opens adapter.item
        // with type 2. If the needed one is null, nothing opens.
        if (movie && adapter.section != null) {
            FeedClickListener.openDetails(adapter.context, adapter.section.slug, 1);
        } else if (!movie && adapter.item != null) {
            FeedClickListener.openDetails(adapter.context, adapter.item.slug, 2);
        }
    }
}

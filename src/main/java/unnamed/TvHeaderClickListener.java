/*
 * Passes the adapter to HeaderActionListener.openFeatured, with a flag that is true when
 * adapter.section is not null.
 */
package unnamed;

import android.view.View;

/**
 * TV: a click on the header's play area opens the featured item's details.
 */
public final class TvHeaderClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFeedAdapter adapter;
    public final PlayerFragmentState state;

    public TvHeaderClickListener(int kind, HomeFeedAdapter adapter, PlayerFragmentState state) {
        this.kind = kind;
        this.adapter = adapter;
        this.state = state;
    }

    @Override
    public final void onClick(View view) {
        HeaderActionListener.openFeatured(adapter, adapter.section != null);
    }
}

package unnamed;

import com.google.android.material.appbar.AppBarLayout;
import com.renlera.frag.FeedFragment;

/**
 * Holds an object with an int tag; both are fixed at construction. Tag 1 with a FeedFragment is
 * the feed app bar's offset listener: pull-to-refresh is enabled only while the bar is fully
 * expanded.
 */
public final class TaggedValue2 implements AppBarLayout.OnOffsetChangedListener {
    public final int tag;
    public final Object value;

    public TaggedValue2(Object obj, int i) {
        this.tag = i;
        this.value = obj;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (tag == 1 && value instanceof FeedFragment) {
            FeedFragment fragment = (FeedFragment) value;
            if (fragment.swipeRefresh != null) {
                fragment.swipeRefresh.setEnabled(verticalOffset == 0);
            }
        }
    }
}

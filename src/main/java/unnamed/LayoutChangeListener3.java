/*
 * Layout-change callbacks for two hosts, picked by kind. Kind 1 reacts only when the view's height
 * differs from before, and then lays out the feed's app bar again. Kind 2 reacts to every layout
 * change: it refreshes the filter results padding first and then scrolls to a pending filter.
 */
package unnamed;

import android.view.View;

import com.renlera.frag.FeedFragment;
import com.renlera.frag.FilterFragment;

/**
 * Kind 2: when the filter chips re-layout, the results padding follows their height and a pending
 * TV chip focus is restored.
 * Kind 1: when the feed's filter chips change height (wrapping or unwrapping), the app bar is laid
 * out again so the list below follows.
 */
public final class LayoutChangeListener3 implements View.OnLayoutChangeListener {
    public final Object host;
    public final int kind;

    public LayoutChangeListener3(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 1: {
                FeedFragment fragment = (FeedFragment) host;
                // Width and position changes are ignored, and a null appBar means there is nothing
                // to lay out.
                if (bottom - top != oldBottom - oldTop && fragment.appBar != null) {
                    fragment.appBar.requestLayout();
                }
                break;
            }
            case 2: {
                FilterFragment fragment = (FilterFragment) host;
                fragment.updateResultsPadding();
                fragment.scrollToPendingFilter();
                break;
            }
            default:
                break;
        }
    }
}

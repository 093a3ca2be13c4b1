/*
 * After each global layout, sets the feed list's top padding to the app bar's height.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.renlera.frag.FeedFragment;

/**
 * Kind 3: once the feed's app bar is laid out, the feed list gets top padding of the app bar's
 * height so the first row starts below it.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FeedFragment fragment;
    public final int kind;

    public LayoutListener(FeedFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        // Other kinds, and a fragment whose views are gone, do nothing.
        if (kind != 3 || fragment.appBar == null || fragment.feedRecyclerView == null) return;
        int height = fragment.appBar.getHeight();
        // The compare keeps setPadding, which lays the list out again, from running on every
        // layout pass. A 168-pixel app bar sets a top padding of 168 once; left and right padding
        // become 0.
        if (fragment.feedRecyclerView.getPaddingTop() != height) {
            fragment.feedRecyclerView.setPadding(0, height, 0, fragment.feedRecyclerView.getPaddingBottom());
            fragment.feedRecyclerView.setClipToPadding(false);
        }
    }
}

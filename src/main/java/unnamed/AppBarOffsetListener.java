/*
 * Moves the fragment's gradient overlay by the app bar's vertical offset on every change, whatever
 * the kind.
 */
package unnamed;

import com.google.android.material.appbar.AppBarLayout;
import com.renlera.frag.FilterFragment;

/**
 * Kind 2: keeps the filter screen's gradient overlay moving with the collapsing app bar.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final FilterFragment fragment;
    public final int kind;

    public AppBarOffsetListener(FilterFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset changes are ignored until the overlay is set. An offset of -120 moves the overlay
        // up by 120 pixels, so it stays level with the bar.
        if (fragment.gradientOverlay != null) {
            fragment.gradientOverlay.setTranslationY(verticalOffset);
        }
    }
}

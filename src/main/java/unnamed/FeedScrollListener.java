/*
 * Reacts to scrolling of FeedFragment's feed list, and the constructor's kind picks the behaviour.
 * For kind 0, when the list stops it moves focus into the section row at the fragment's
 * focusIndex, preferring that row's first item. It also checks once whether that item fits on
 * screen and caches the answer in a string preference. While kind 0 scrolls, it shows or hides the
 * top bar and shifts the content below it when the cached answer is "true". Any other kind fades
 * the app bar colour with the scroll offset and toggles the toolbar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.R;
import com.renlera.frag.FeedFragment;

public final class FeedScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 0 selects focus and top-bar handling and anything else selects app-bar fading;
     * onScrollStateChanged acts only for 0.
     */
    public final int kind;
    /**
     * For kind 0, its feedRecyclerView's layout manager must be a LinearLayoutManager or null, or
     * the cast throws.
     */
    public final FeedFragment fragment;

    public FeedScrollListener(final FeedFragment feedFragment, final int kind) {
        super();
        this.kind = kind;
        this.fragment = feedFragment;
    }

    private void unusedScroll(final RecyclerView recyclerView, final int newState) {
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        final int kind = this.kind;
        switch (kind) {
            default: {
                return;
            }
            case 0: {
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the focus work runs only after scrolling
                // stops.
                if (newState == 0) {
                    final FeedFragment fragment = this.fragment;
                    final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) fragment.feedRecyclerView.getLayoutManager();
                    if (linearLayoutManager != null) {
                        linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        linearLayoutManager.findFirstVisibleItemPosition();
                        // A null view means the row at focusIndex is not laid out, and then
                        // nothing receives focus.
                        final View sectionItemView = linearLayoutManager.findViewByPosition(fragment.focusIndex);
                        if (sectionItemView != null) {
                            final RecyclerView sectionRecyclerView = (RecyclerView) sectionItemView.findViewById(R.id.recycler_view_section);
                            // A missing or empty section list falls back to focusing the whole row
                            // view.
                            if (sectionRecyclerView != null && sectionRecyclerView.getAdapter() != null && sectionRecyclerView.getAdapter().getItemCount() > 0) {
                                final RecyclerView.LayoutManager layoutManager = sectionRecyclerView.getLayoutManager();
                                if (layoutManager != null) {
                                    // Null when item 0 of the section is not laid out, which sends
                                    // control to the first visible item instead.
                                    final View firstItemView = layoutManager.findViewByPosition(0);
                                    if (firstItemView != null) {
                                        fragment.feedRecyclerView.getScrollState();
                                        firstItemView.requestFocus();
                                        final Context context = fragment.getContext();
                                        if (context != null) {
                                            // The preference works as a three-way cache. "true"
                                            // hides mediaAboutView, "false" skips all further
                                            // work, and any other value, including the "" default,
                                            // triggers the measurement below.
                                            final String preference = AppUtils.getPrefString(context, "KEY_IS_TV_TOO_SMALL_TO_SHOW_FEED_ITEM_v4", "");
                                            if ("true".equals(preference)) {
                                                fragment.mediaAboutView.setVisibility(View.GONE);
                                            }
                                            else if (!"false".equals(preference)) {
                                                // 0: fully visible, 1: clipped, -1: not shown, -2: no visible rect
                                                int visibilityState;
                                                // Compares the item's full on-screen bounds with the
                                                // part actually visible; -1 and -2 store nothing, so
                                                // the check repeats on the next idle.
                                                if (!firstItemView.isShown()) {
                                                    visibilityState = -1;
                                                }
                                                else {
                                                    final Rect rect = new Rect();
                                                    if (!firstItemView.getGlobalVisibleRect(rect)) {
                                                        visibilityState = -2;
                                                    }
                                                    else {
                                                        final int[] location = new int[2];
                                                        firstItemView.getLocationOnScreen(location);
                                                        // For example, an item at screen (100, 200) sized
                                                        // 300×150 has bounds (100,200)-(400,350); a visible
                                                        // rect of (100,200)-(400,300) does not contain them,
                                                        // so the state is 1.
                                                        visibilityState = (rect.contains(new Rect(location[0], location[1], location[0] + firstItemView.getWidth(), location[1] + firstItemView.getHeight())) ? 0 : 1);
                                                    }
                                                }
                                                // A clipped item counts as too small only when
                                                // FeedFragment.isPartiallyHidden also reports it
                                                // hidden; mediaAboutView is then hidden on later
                                                // idles, not this one.
                                                if (visibilityState == 1 && FeedFragment.isPartiallyHidden(firstItemView)) {
                                                    AppUtils.putPrefString(context, "KEY_IS_TV_TOO_SMALL_TO_SHOW_FEED_ITEM_v4", "true");
                                                }
                                                else if (visibilityState == 0 || (visibilityState == 1 && !FeedFragment.isPartiallyHidden(firstItemView))) {
                                                    AppUtils.putPrefString(context, "KEY_IS_TV_TOO_SMALL_TO_SHOW_FEED_ITEM_v4", "false");
                                                }
                                            }
                                        }
                                    }
                                    else {
                                        // Assumes the section uses a LinearLayoutManager; -1 means
                                        // it has no visible item, so the row itself takes focus.
                                        final int visiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                                        if (visiblePosition != -1) {
                                            final View visibleItemView = layoutManager.findViewByPosition(visiblePosition);
                                            if (visibleItemView != null) {
                                                visibleItemView.requestFocus();
                                            }
                                            else {
                                                sectionItemView.requestFocus();
                                            }
                                        }
                                        else {
                                            sectionItemView.requestFocus();
                                        }
                                    }
                                }
                                else {
                                    sectionItemView.requestFocus();
                                }
                            }
                            else {
                                sectionItemView.requestFocus();
                            }
                        }
                        else {
                            linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        }
                    }
                    return;
                }
                // 1 and 2 are DRAGGING and SETTLING and are ignored; any other state reaches
                // AppUtils.logError.
                if (newState == 1 || newState == 2) {
                    return;
                }
                AppUtils.logError();
            }
        }
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        final int kind = this.kind;
        final FeedFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) fragment.feedRecyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    // For example, if row 3 is partly shown and row 4 is the first full one, the
                    // values are 4 and 3, so the bar is hidden; at the very top both are 0 and the
                    // bar stays.
                    final int referencePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    final int visiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // The top bar stays visible only when findFirstVisibleItemPosition() gives 0, or when findFirstCompletelyVisibleItemPosition() gives 0 and
                    // findFirstVisibleItemPosition() gives -1. Every other combination hides it.
                    if (visiblePosition != 0 && (referencePosition != 0 || visiblePosition != -1)) {
                        fragment.topBarLayout.setVisibility(View.GONE);
                        if ("true".equals(AppUtils.getPrefString(fragment.getContext(), "KEY_IS_TV_TOO_SMALL_TO_SHOW_FEED_ITEM_v4", ""))) {
                            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.belowTopBarLayout.getLayoutParams();
                            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP; with the bar gone the content
                            // moves up to the top, but only on devices cached as too small.
                            layoutParams.topMargin = (int)TypedValue.applyDimension(1, 0.0f, fragment.belowTopBarLayout.getResources().getDisplayMetrics());
                            fragment.belowTopBarLayout.setLayoutParams(layoutParams);
                        }
                    }
                    else {
                        fragment.topBarLayout.setVisibility(View.VISIBLE);
                        if ("true".equals(AppUtils.getPrefString(fragment.getContext(), "KEY_IS_TV_TOO_SMALL_TO_SHOW_FEED_ITEM_v4", ""))) {
                            final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) fragment.belowTopBarLayout.getLayoutParams();
                            // Gives back 56 dp of room for the bar, which is 112 px on a display
                            // with density 2.0.
                            layoutParams2.topMargin = (int)TypedValue.applyDimension(1, 56.0f, fragment.belowTopBarLayout.getResources().getDisplayMetrics());
                            fragment.belowTopBarLayout.setLayoutParams(layoutParams2);
                        }
                    }
                }
                return;
            }
            default: {
                // getActivity() is null while the fragment is detached, and the colour lookup
                // needs it, so nothing changes then.
                if (fragment.getActivity() != null) {
                    final int computeVerticalScrollOffset = fragment.feedRecyclerView.computeVerticalScrollOffset();
                    final int color = ContextCompat.getColor(fragment.getActivity(), R.color.app_bar_max_color);
                    // app bar fades in over the first 255 pixels of scrolling
                    final double alphaFraction = Math.min(255, computeVerticalScrollOffset) / 255.0f;
                    // An offset of 51 gives 0.2, so the bar gets a fifth of app_bar_max_color's
                    // own alpha; 255 or more gives full alpha, and RGB never changes.
                    fragment.appBar.setBackgroundColor(Color.argb((int)(alphaFraction * Color.alpha(color)), Color.red(color), Color.green(color), Color.blue(color)));
                    // The toolbar shows at offset 0, or always in featured mode; otherwise
                    // INVISIBLE keeps its layout space.
                    if (computeVerticalScrollOffset == 0 || fragment.featuredEnabled) {
                        fragment.toolbar.setVisibility(View.VISIBLE);
                    }
                    else {
                        fragment.toolbar.setVisibility(View.INVISIBLE);
                    }
                    // Collapses the app bar with animation once a downward scroll (dy ≥ 1) passes
                    // 50 px, only in featured mode.
                    if (dy >= 1 && computeVerticalScrollOffset >= 50 && fragment.featuredEnabled) {
                        fragment.appBar.setExpanded(false, true);
                    }
                }
            }
        }
    }
}

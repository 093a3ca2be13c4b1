/*
 * A global-layout callback that waits for the fragment's app bar to report a positive measured
 * height, then unregisters itself and uses that height once. In mode 0, it lifts the content box
 * by a negative top margin equal to the height. In any other mode, it sets the gradient overlay's
 * height from the poster size, two dp offsets and the app bar height. Until the height is
 * positive, each layout pass returns without change, and the listener stays registered.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renlera.App;
import com.renlera.R;
import com.renlera.frag.FilterFragment;

public final class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final FilterFragment fragment;
    public LayoutHeightListener(FilterFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        FilterFragment fragment = this.fragment;
        int margin = fragment.appBarLayout.getMeasuredHeight();
        switch (this.mode) {
            case 0:
                // A non-positive height means the app bar is not measured yet; returning here
                // leaves the listener in place for the next pass.
                if (margin <= 0) {
                    return;
                }
                fragment.appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The listener is removed before this check, so it is gone even when
                // App.keepContentBelowHeader skips the margin change.
                if (App.keepContentBelowHeader) {
                    return;
                }
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.content_box);
                CoordinatorLayout.LayoutParams contentLayoutParams = (CoordinatorLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
                // For a 168 px app bar, the top margin becomes -168, so the content box starts at
                // the same top edge as the header.
                contentLayoutParams.setMargins(0, -margin, 0, 0);
                swipeRefreshLayout.setLayoutParams(contentLayoutParams);
                return;
            default:
                if (margin <= 0) {
                    return;
                }
                fragment.appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int dimension = (int) fragment.getContext().getResources().getDimension(R.dimen.height_tubi_home_poster_in_grid);
                int t = AppUtils.dpToPx(fragment.getContext(), 50);
                int t2 = AppUtils.dpToPx(fragment.getContext(), 12);
                // With a 300 px poster, t = 150, t2 = 36 and margin = 168: (150 + 300) / 2 = 225,
                // and 225 + 168 + 36 = 429; integer division drops the half on an odd sum.
                int i2 = ((t + dimension) / 2) + margin + t2;
                ViewGroup.LayoutParams layoutParams = fragment.gradientOverlay.getLayoutParams();
                // With null layout params, the height is left as is, and since the listener was
                // already removed, it is not retried.
                if (layoutParams != null) {
                    layoutParams.height = i2;
                    fragment.gradientOverlay.setLayoutParams(layoutParams);
                    return;
                }
                return;
        }
    }
}

/*
 * Keeps the focused control in view on the TV search screen and reacts only when a view gains
 * focus. Kind 1 resets the scroll view to the top. Every other kind hands the focused view to the
 * fragment's static helper.
 */
package unnamed;

import android.view.View;

import com.renlera.frag.SearchingFragment_2;

/**
 * Focus listener of the search screen on TV. Kinds 0, 3 and 4 (popular, topic and trending
 * chips) and 2 (the retry button) scroll the focused view into the middle of the screen; kind 1
 * (the search box, which cannot take focus on TV) scrolls back to the top.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final SearchingFragment_2 fragment;

    public FocusChangeHandler(SearchingFragment_2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus is ignored; only the view that gains focus drives the scroll.
        if (!hasFocus) {
            return;
        }
        switch (this.kind) {
            case 1:
                // The reset is skipped while the fragment has no scroll view set.
                if (this.fragment.scrollView != null) {
                    this.fragment.scrollView.scrollTo(0, 0);
                }
                return;
            default:
                SearchingFragment_2.scrollChildIntoView(this.fragment, view);
                return;
        }
    }
}

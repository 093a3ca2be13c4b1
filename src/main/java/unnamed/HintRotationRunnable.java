/*
 * Cycles the search box hint through the fragment's placeholder texts and reposts itself on the
 * fragment's handler every 6000 ms. Every kind other than 2 does nothing.
 */
package unnamed;

import com.renlera.frag.SearchingFragment_2;

/**
 * Kind 2: shows the next placeholder hint in the search box and runs again 6000 ms later. It
 * stops once rotation was stopped (no handler) or the box holds text.
 */
public final class HintRotationRunnable implements Runnable {
    public final int kind;
    public final SearchingFragment_2 fragment;

    public HintRotationRunnable(SearchingFragment_2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                SearchingFragment_2 f = this.fragment;
                // The runnable reposts itself only at the end, so any of these early returns ends
                // the rotation for good. The empty-list check also keeps the modulo below from
                // dividing by zero.
                if (f.placeholderHandler == null || f.searchHintEditText == null || f.placeholderTexts.isEmpty()) {
                    return;
                }
                if (f.searchView == null || !f.searchView.getQuery().toString().isEmpty()) {
                    return;
                }
                // Example: with 3 texts and index 2, the next index is (2 + 1) % 3 = 0, so the
                // hints wrap back to the first.
                f.placeholderIndex = (f.placeholderIndex + 1) % f.placeholderTexts.size();
                f.searchHintEditText.setHint(f.placeholderTexts.get(f.placeholderIndex));
                f.placeholderHandler.postDelayed(this, 6000);
                return;
            }
            default:
                return;
        }
    }
}

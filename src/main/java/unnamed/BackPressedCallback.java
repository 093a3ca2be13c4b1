/*
 * Intercepts back presses on the search fragment. When hasSearchContent reports something to
 * clear, it resets the query and the results through performSearch. Otherwise it forwards the
 * press to the activity's dispatcher.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.renlera.frag.SearchingFragment_2;

/**
 * Back handling of the search screen (kind 1): while there is a query or results, back clears
 * them and brings back the default panel; otherwise this callback steps aside and the back press
 * goes on to the activity.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final int kind;
    public final SearchingFragment_2 fragment;

    public BackPressedCallback(SearchingFragment_2 fragment, int kind) {
        // Passing true registers the callback as enabled, so it catches the first back press.
        super(true);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        SearchingFragment_2 f = this.fragment;
        if (f.hasSearchContent()) {
            f.query = "";
            f.searchView.setQuery("", false);
            f.performSearch("");
        } else {
            // Disabling first stops the dispatcher from calling this callback again, which would
            // recurse forever. Re-enabling afterwards lets later presses be caught again.
            setEnabled(false);
            f.requireActivity().getOnBackPressedDispatcher().onBackPressed();
            setEnabled(true);
        }
    }
}

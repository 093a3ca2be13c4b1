/*
 * Click listener for the search screen's on-screen controls, which edits the SearchView's query
 * text directly according to kind.
 */
package unnamed;

import android.view.View;

import com.renlera.frag.SearchingFragment_2;

/**
 * Clicks on the search screen: 0 the search box (opens it for typing), 1 space, 2 delete the last
 * character, 3 clear the query, 4 retry the last search after an error.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchingFragment_2 fragment;

    public SearchClickListener(SearchingFragment_2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SearchingFragment_2 f = this.fragment;
        // The current text is read for every kind, including those that do not use it.
        String current = f.searchView.getQuery().toString();
        switch (this.kind) {
            case 0:
                f.searchView.setIconified(false);
                f.searchView.requestFocus();
                return;
            case 1:
                // Passing false keeps the edit from submitting, though query change listeners
                // still run.
                f.searchView.setQuery(current + " ", false);
                return;
            case 2:
                if (!current.isEmpty()) {
                    // Example: "abc" becomes "ab". An empty box is left alone, so substring never
                    // gets a negative end.
                    f.searchView.setQuery(current.substring(0, current.length() - 1), false);
                }
                return;
            case 3:
                f.searchView.setQuery("", false);
                return;
            default:
                // Any kind other than 0 to 3 reruns the search with the box's current text.
                f.performSearch(current);
                return;
        }
    }
}

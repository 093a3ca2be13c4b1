/*
 * SearchView query listener that, for kind 4, copies the text into the fragment's query field and
 * runs the search on both change and submit.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

import com.renlera.frag.SearchingFragment_2;

/**
 * Query text listener of the search screen (kind 4). Every change runs the search (terms shorter
 * than two characters bring back the default panel); a submit also stores the query as a recent
 * suggestion and closes the keyboard. The hint rotation runs only while the box is empty.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final int kind;
    public final SearchingFragment_2 fragment;

    public SearchQueryListener(SearchingFragment_2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        switch (this.kind) {
            case 4:
                // query is set first, so the fragment's own state matches what is being searched.
                this.fragment.query = query;
                this.fragment.saveRecentQuery2(query);
                this.fragment.performSearch(query);
                this.fragment.searchView.clearFocus();
                // Returning true marks the submit as handled, so SearchView takes no default
                // action.
                return true;
            default:
                // Other kinds return false, leaving the event to SearchView.
                return false;
        }
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        switch (this.kind) {
            case 4:
                this.fragment.query = newText;
                // An empty box restarts the hint rotation and any text stops it; null counts as
                // empty.
                if (newText == null || newText.isEmpty()) {
                    this.fragment.startPlaceholderRotation();
                } else {
                    this.fragment.stopPlaceholderRotation();
                }
                // This runs on every keystroke, so each change starts a new search.
                this.fragment.performSearch(newText);
                return true;
            default:
                return false;
        }
    }
}

/*
 * Appends the key's text to the search view's current query, passing submit as false, and both
 * modes append the same way. Example: the query "ab" with key "c" becomes "abc".
 */
package unnamed;

import android.view.View;

import com.renlera.frag.SearchingFragment_2;

/**
 * A key of the on-screen TV keyboard: appends its text (mode 0 a letter, mode 1 a digit) to the
 * query, which runs the search for the new text.
 */
public final class KeyboardKeyClickListener implements View.OnClickListener {
    public final SearchingFragment_2 fragment;
    public final String key;
    public final int mode;

    public KeyboardKeyClickListener(SearchingFragment_2 fragment, String key, int mode) {
        this.fragment = fragment;
        this.key = key;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        String current = this.fragment.searchView.getQuery().toString();
        this.fragment.searchView.setQuery(current + this.key, false);
    }
}

/*
 * Focus listener that drives the search fragment's rotating hint. Only kind 3 reacts; any other
 * kind ignores focus changes.
 */
package unnamed;

import android.view.View;

import com.renlera.frag.SearchingFragment_2;

/**
 * Focus listener of the search box's text (kind 3): the rotating hint stops while the box has
 * focus and starts again when it loses focus empty.
 */
public final class QueryFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final SearchingFragment_2 fragment;

    public QueryFocusListener(SearchingFragment_2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 3:
                // Gaining focus stops the rotation and losing focus starts it again. The box's
                // text is not checked in this listener.
                if (hasFocus) {
                    this.fragment.stopPlaceholderRotation();
                } else {
                    this.fragment.startPlaceholderRotation();
                }
                return;
            default:
                return;
        }
    }
}

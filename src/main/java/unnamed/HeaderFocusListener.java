/*
 * Animates the view to 105% scale over 150 ms when it gains focus, and back to 100% when focus
 * leaves. The scale depends only on hasFocus, not on kind.
 */
package unnamed;

import android.view.View;

/**
 * TV: a focused header button grows a little.
 */
public final class HeaderFocusListener implements View.OnFocusChangeListener {
    public final HomeFeedAdapter adapter;
    public final int kind;

    public HeaderFocusListener(HomeFeedAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.05f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
    }
}

/*
 * Animates a view up to 105% of its size over 150 ms when it gains focus, and back to 100% when it
 * loses focus.
 */
package unnamed;

import android.view.View;

/**
 * The header's main button grows a little while focused.
 */
public final class ActionFocusListener implements View.OnFocusChangeListener {
    public final HomeFeedAdapter adapter;

    public ActionFocusListener(HomeFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.05f : 1.0f;
        // animate() reuses the view's animator, so a quick focus change overrides the earlier
        // target rather than stacking on it.
        view.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
    }
}

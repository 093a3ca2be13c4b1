/*
 * Keeps a kind for the error view's retry button; the click handler has an empty body, so a tap
 * changes nothing.
 */
package unnamed;

import android.view.View;

/**
 * Retry button of the filter screen's error view (kind 0). It holds no screen, so the click has
 * nothing to reload; the results adapter handles its own retry.
 */
public final class ErrorRetryListener implements View.OnClickListener {
    public final int kind;

    public ErrorRetryListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
    }
}

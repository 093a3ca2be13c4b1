package unnamed;

import android.view.View;

/**
 * Swallows clicks so they do not reach the views below.
 */
public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}

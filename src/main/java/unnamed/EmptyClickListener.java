/*
 * Setting it makes a view clickable while the click itself does nothing.
 */
package unnamed;

import android.view.View;

/**
 * Does nothing; set on a view so that it swallows clicks.
 */
public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}

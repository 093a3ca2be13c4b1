/*
 * Wraps an inflated nothing_here view in a binding object; the view's root must be a
 * RelativeLayout.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * View binding of the included nothing_here layout.
 */
public final class NothingHereBinding {
    public final RelativeLayout root;

    private NothingHereBinding(RelativeLayout root) {
        this.root = root;
    }

    public static NothingHereBinding bind(View view) {
        // A view of any other type makes this cast throw ClassCastException.
        return new NothingHereBinding((RelativeLayout) view);
    }
}

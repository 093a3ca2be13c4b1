/*
 * Wraps the root view of the included error layout. bind is the only way to get an instance and
 * looks up no children.
 */
package unnamed;

import android.view.View;

/**
 * View binding of the included error layout.
 */
public final class ErrorViewBinder {
    public final View root;

    private ErrorViewBinder(View root) {
        this.root = root;
    }

    public static ErrorViewBinder bind(View view) {
        return new ErrorViewBinder(view);
    }
}

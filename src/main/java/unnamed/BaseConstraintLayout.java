/*
 * Abstract ConstraintLayout subclass implementing LayoutHost, built by passing a null context and
 * null attributes to the superclass.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements LayoutHost {
    public static final int DEFAULT_FLAGS = 0;

    protected BaseConstraintLayout() {
        super(null, null);
    }
}

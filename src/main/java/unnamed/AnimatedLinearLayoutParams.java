/*
 * LinearLayout layout parameters that add three public per-child fields: an int slot, a
 * MediaSessionController and an Interpolator. Every constructor only forwards to the matching
 * LinearLayout.LayoutParams constructor, so the extra fields start at 0 or null and must be set by
 * whoever creates the params.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public final class AnimatedLinearLayoutParams extends LinearLayout.LayoutParams {
    public int slot;
    public MediaSessionController animator;
    public Interpolator interpolator;

    public AnimatedLinearLayoutParams(int width, int height) {
        super(width, height);
    }

    public AnimatedLinearLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public AnimatedLinearLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public AnimatedLinearLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public AnimatedLinearLayoutParams(LinearLayout.LayoutParams source) {
        super(source);
    }
}

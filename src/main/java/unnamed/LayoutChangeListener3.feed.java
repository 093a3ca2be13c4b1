package unnamed;

import android.view.View;

import com.renlera.frag.FeedFragment;

/**
 * Kind 1: when the feed's filter chips change height (wrapping or unwrapping), the app bar is laid
 * out again so the list below follows.
 */
public final class LayoutChangeListener3 implements View.OnLayoutChangeListener {
    public final Object owner;
    public final int kind;

    public LayoutChangeListener3(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 1:
                FeedFragment fragment = (FeedFragment) owner;
                if (bottom - top != oldBottom - oldTop && fragment.appBar != null) {
                    fragment.appBar.requestLayout();
                }
                return;
            default:
                return;
        }
    }
}

package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.frag.MediaDetailsBottomSheet;

/**
 * Runnable posted with a delay. Details sheet kinds: 1 shows the similar row's left hider only
 * while a child past the first has focus; 2 scrolls the sheet to the focused view.
 */
public final class DelayedRunnable implements Runnable {
    public final Object owner;
    public final View view;
    public final int kind;

    public DelayedRunnable(Object owner, View view, int kind) {
        this.owner = owner;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                RecyclerView recycler = ((MediaDetailsBottomSheet) owner).similarRecycler;
                if (recycler == null) return;
                View focused = recycler.getFocusedChild();
                int pos = focused != null ? recycler.getChildAdapterPosition(focused) : RecyclerView.NO_POSITION;
                view.setVisibility(pos != RecyclerView.NO_POSITION && pos > 0 ? View.VISIBLE : View.GONE);
                break;
            }
            case 2: {
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) owner;
                sheet.focusRunnable = null;
                if (sheet.scrollView == null || !view.isAttachedToWindow()) return;
                // Only views inside the scroll view are followed.
                View parent = view;
                while (parent != null && parent != sheet.scrollView) {
                    parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
                }
                if (parent == null) return;
                Rect rect = new Rect();
                view.getDrawingRect(rect);
                sheet.scrollView.offsetDescendantRectToMyCoords(view, rect);
                // The focused view lands a third of the way down the sheet.
                sheet.scrollView.smoothScrollTo(0, Math.max(0, rect.top - sheet.scrollView.getHeight() / 3));
                break;
            }
            default:
                break;
        }
    }
}

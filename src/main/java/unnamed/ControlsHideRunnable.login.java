package unnamed;

import android.view.View;

import com.renlera.frag.SearchingFragment_2;

/**
 * Delayed task; kind 2 moves focus to the first search result (TV).
 */
public final class ControlsHideRunnable implements Runnable {
    public final int kind;
    public final Object host;

    public ControlsHideRunnable(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                SearchingFragment_2 fragment = (SearchingFragment_2) this.host;
                if (fragment.sectionsRecyclerView == null) {
                    return;
                }
                View first = fragment.sectionsRecyclerView.getChildAt(0);
                if (first != null) {
                    first.requestFocus();
                }
                return;
            }
            default:
                return;
        }
    }
}

/*
 * Runnable for the sheet's timed carousel slide. The scroll itself is posted to the view, so it
 * runs on the UI thread whatever thread the timer uses.
 */
package unnamed;

import com.renlera.frag.SubscribeFragment;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Timed task of the subscribe sheet, by kind. Kind 0 (every 3 s) slides the carousel to its next
 * image, back to the first after the last, unless the user is dragging it.
 */
public final class SubscribeTask implements Runnable {
    public final SubscribeFragment fragment;
    public final int kind;

    public SubscribeTask(SubscribeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final DiscreteScrollView view = fragment.discreteScrollView;
                // Returns without posting when the view is gone, the user is dragging, or there
                // are no images.
                if (view == null || !fragment.autoScroll || fragment.imageUrls.isEmpty()) return;
                view.post(() -> {
                    // The item count is read inside the post, when the scroll actually runs. With
                    // 4 items and current item 3, (3 + 1) % 4 = 0 goes back to the first.
                    int count = fragment.cardAdapter != null ? fragment.cardAdapter.getItemCount() : 0;
                    // A count of 0 skips the scroll, which also avoids a modulo by zero.
                    if (count > 0) view.smoothScrollToPosition((view.getCurrentItem() + 1) % count);
                });
                break;
            }
            default:
                break;
        }
    }
}

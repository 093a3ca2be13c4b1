/*
 * Delayed actions chosen by kind, casting target to the type each kind needs. view is set only by
 * the three-argument constructor, and kinds 2 and 3 read it, so they must be built with that
 * constructor. Kind 1 decides when the download service stops; kinds 2 and 3 follow focus within
 * the details sheet; kind 5 acts on the profile screen.
 */
package unnamed;

import android.app.Service;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.frag.ProfileFragment;
import com.renlera.services.MyDownloaderService;

/**
 * Runnables posted with a delay. Kind 1: three seconds after MyDownloaderService ran out of
 * downloads, it leaves the foreground and stops, unless a new download started meanwhile.
 * Details sheet kinds: 3 shows the similar row's left hider only while a child past the first
 * has focus; 2 scrolls the sheet to the focused view.
 * Kind 5: the profile's support menu button comes in animated.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final View view;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.view = null;
        this.kind = kind;
    }

    public DelayedRunnable(Object target, View view, int kind) {
        this.target = target;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                MyDownloaderService service = (MyDownloaderService) target;
                // The count is read when the runnable runs, not when it was posted, so a download
                // started during the delay keeps the service running.
                if (service.activeCount() <= 0) {
                    // From API 24 the flag form is used; older releases take the boolean form,
                    // where true also removes the notification.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
                    } else {
                        service.stopForeground(true);
                    }
                    service.stopSelf();
                }
                return;
            }
            case 2: {
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) target;
                // Cleared first, so focusRunnable is null even when this run returns early.
                sheet.focusRunnable = null;
                // A missing scroll view or a view already detached from its window ends the run
                // without scrolling.
                if (sheet.scrollView == null || !view.isAttachedToWindow()) return;
                // Only views inside the scroll view are followed.
                View parent = view;
                // Climbs the parents until it reaches the scroll view or runs out; ending at null
                // means the view lies outside the scroll view.
                while (parent != null && parent != sheet.scrollView) {
                    parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
                }
                if (parent == null) return;
                Rect rect = new Rect();
                view.getDrawingRect(rect);
                // Converts the rect from the view's own coordinates to the scroll view's, so
                // rect.top is the view's distance from the top of the scrolled content.
                sheet.scrollView.offsetDescendantRectToMyCoords(view, rect);
                // The focused view lands a third of the way down the sheet.
                sheet.scrollView.smoothScrollTo(0, Math.max(0, rect.top - sheet.scrollView.getHeight() / 3));
                return;
            }
            case 3: {
                RecyclerView recycler = ((MediaDetailsBottomSheet) target).similarRecycler;
                if (recycler == null) return;
                View focused = recycler.getFocusedChild();
                // Example: focus on the first item gives position 0 and hides the view, focus on
                // the second gives 1 and shows it, and no focused child gives NO_POSITION and
                // hides it.
                int pos = focused != null ? recycler.getChildAdapterPosition(focused) : RecyclerView.NO_POSITION;
                view.setVisibility(pos != RecyclerView.NO_POSITION && pos > 0 ? View.VISIBLE : View.GONE);
                return;
            }
            case 5: {
                // A second after the profile is built, its support menu button comes in animated.
                ProfileFragment fragment = (ProfileFragment) target;
                // A null floatingMenu skips the animation.
                if (fragment.floatingMenu != null) {
                    fragment.floatingMenu.showMenuButton(true);
                }
                return;
            }
            default:
                return;
        }
    }
}

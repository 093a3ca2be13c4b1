/*
 * Lets the user drag an AppBarLayout directly with a finger inside a CoordinatorLayout, and fling
 * it when the finger lifts. onInterceptTouchEvent decides on a down whether a drag may start, and
 * it claims a later move once that move passes the touch slop. onTouchEvent then shifts the bar by
 * each move's delta through the subclass's setScrollOffset. On lift it turns the measured velocity
 * into an OverScroller fling, and a FlingRunnable posted for the next animation frame drives that
 * fling. Both handlers share isDragging, activePointerId, lastTouchY and velocityTracker; the
 * casts require the subclass to be an AppBarLayout.BaseBehavior and the view to be an
 * AppBarLayout.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public abstract class AppBarSwipeBehavior extends CoordinatorBehavior {
    /**
     * Pending fling step posted on the view; it is removed before a new fling starts, so at most
     * one is queued.
     */
    public FlingRunnable flingRunnable;
    /**
     * Set on a down that may start a drag and cleared on up or cancel; it lets a move be
     * intercepted.
     */
    public boolean isDragging;
    /**
     * Y of the last handled event for the active pointer; each move's delta is measured from it.
     */
    public int lastTouchY;
    /**
     * Created lazily on the first fling and reused afterwards; a new drag aborts it if it is still
     * running.
     */
    public OverScroller scroller;
    /**
     * -1 means not read yet; the first intercepted event loads the scaled slop from
     * ViewConfiguration.
     */
    public int touchSlop = -1;
    public VelocityTracker velocityTracker;
    /**
     * -1 means no pointer is tracked; the move handling bails out in that state.
     */
    public int activePointerId;

    public AppBarSwipeBehavior() {
    }

    public AppBarSwipeBehavior(int i) {
        super(i);
    }

    /**
     * Moves the bar without clamping by passing the whole int range as the lower and upper bounds.
     */
    public final void setScrollOffsetUnbounded(CoordinatorLayout coordinatorLayout, View view, int i) {
        setScrollOffset(coordinatorLayout, view, i, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * The callers here pass i2 and i3 as the lower and upper bounds for the new offset i.
     */
    public abstract int setScrollOffset(CoordinatorLayout coordinatorLayout, View view, int i, int i2, int i3);

    /**
     * Current offset; each move adds its delta to this value before it goes back to
     * setScrollOffset.
     */
    public abstract int getScrollOffset();

    /**
     * Intercepts a move of the armed pointer once it travels past the slop. Example: slop 8,
     * lastTouchY 100 and a move to 109 gives 9 > 8, so lastTouchY becomes 109 and the gesture is
     * taken.
     */
    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        // Action 2 is ACTION_MOVE; a move is only considered while a drag is armed.
        if (motionEvent.getActionMasked() == 2 && this.isDragging) {
            if (this.activePointerId == -1) {
                return false;
            }
            int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
            if (findPointerIndex == -1) {
                return false;
            }
            int y = (int) motionEvent.getY(findPointerIndex);
            if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = y;
                return true;
            }
        }
        // Action 0 is ACTION_DOWN; the pointer is cleared first, so a down that does not arm a
        // drag leaves nothing tracked.
        if (motionEvent.getActionMasked() == 0) {
            this.activePointerId = -1;
            int x = (int) motionEvent.getX();
            int y2 = (int) motionEvent.getY();
            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) this;
            AppBarLayout appBarLayout = (AppBarLayout) view;
            Reference reference = baseBehavior.n;
            View scrollingView;
            boolean z = false;
            // a drag may only start when the tracked scrolling child is at its top
            if (reference == null || ((scrollingView = (View) reference.get()) != null && scrollingView.isShown() && !scrollingView.canScrollVertically(-1))) {
                if (coordinatorLayout.o(view, x, y2)) {
                    z = true;
                }
            }
            // With no tracked reference, only the coordinator check decides; a reference whose
            // target has been cleared blocks the drag.
            this.isDragging = z;
            if (z) {
                this.lastTouchY = y2;
                // At a down only one pointer exists, so index 0 is the finger that started the
                // gesture.
                this.activePointerId = motionEvent.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                OverScroller overScroller = this.scroller;
                // A down during a running fling stops it, and the gesture is intercepted so the
                // finger takes over from the current position.
                if (overScroller != null && !overScroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        // Events seen before takeover also feed the tracker, so the velocity computed on lift
        // covers the whole gesture.
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEvent);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        int i = 0;
        switch (motionEvent.getActionMasked()) {
            // Action 1 is ACTION_UP; the fling runs only when a tracker exists, which means a down
            // armed a drag.
            case 1:
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(motionEvent);
                    // 1000 makes the velocity pixels per second, the unit passed to the fling
                    // below.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
                    AppBarLayout appBarLayout = (AppBarLayout) view;
                    // The fling is bounded between fully collapsed and fully expanded: a total
                    // range of 300 gives a range of -300 to 0.
                    int totalScrollRange = -appBarLayout.getTotalScrollRange();
                    FlingRunnable flingRunnable = this.flingRunnable;
                    if (flingRunnable != null) {
                        view.removeCallbacks(flingRunnable);
                        this.flingRunnable = null;
                    }
                    if (this.scroller == null) {
                        this.scroller = new OverScroller(view.getContext());
                    }
                    this.scroller.fling(0, getTopBottomOffset(), 0, Math.round(yVelocity), 0, 0, totalScrollRange, 0);
                    // If the fling still has steps to run, a FlingRunnable drives them frame by
                    // frame; otherwise no animation is posted and the base behavior's follow-up
                    // runs at once.
                    if (this.scroller.computeScrollOffset()) {
                        FlingRunnable flingRunnable2 = new FlingRunnable(this, coordinatorLayout, view, 4, false);
                        this.flingRunnable = flingRunnable2;
                        WeakHashMap weakHashMap = ViewCompatUtils.viewMap;
                        view.postOnAnimation(flingRunnable2);
                    } else {
                        AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) this;
                        baseBehavior.G(coordinatorLayout, appBarLayout);
                        if (appBarLayout.q) {
                            appBarLayout.g(appBarLayout.h(AppBarLayout.BaseBehavior.D(coordinatorLayout)));
                        }
                    }
                    i = 1;
                }
                this.isDragging = false;
                this.activePointerId = -1;
                VelocityTracker velocityTracker2 = this.velocityTracker;
                if (velocityTracker2 != null) {
                    velocityTracker2.recycle();
                    this.velocityTracker = null;
                }
                break;
            // Action 2: a finger moving up gives a positive delta. Example: lastTouchY 200 and y
            // 180 give a delta of 20, so an offset of -50 is asked to become -70, within [topInset
            // - downNestedScrollRange, 0].
            case 2:
                int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                if (findPointerIndex == -1) {
                    return false;
                }
                int y = (int) motionEvent.getY(findPointerIndex);
                int i2 = this.lastTouchY - y;
                this.lastTouchY = y;
                AppBarLayout appBarLayout2 = (AppBarLayout) view;
                int downNestedScrollRange = -appBarLayout2.getDownNestedScrollRange();
                int minOffset = appBarLayout2.getTopInset() + downNestedScrollRange;
                setScrollOffset(coordinatorLayout, view, getScrollOffset() - i2, minOffset, 0);
                break;
            // Action 3 is ACTION_CANCEL; it does the same reset as a lift but starts no fling.
            case 3:
                this.isDragging = false;
                this.activePointerId = -1;
                VelocityTracker velocityTracker3 = this.velocityTracker;
                if (velocityTracker3 != null) {
                    velocityTracker3.recycle();
                    this.velocityTracker = null;
                }
                break;
            // Action 6 is ACTION_POINTER_UP; if index 0 lifts, index 1 takes over, otherwise index
            // 0 does, and adding 0.5 rounds the y position.
            case 6:
                // the primary pointer went up: continue with the other one
                int newPointerIndex = 0;
                if (motionEvent.getActionIndex() == 0) {
                    newPointerIndex = 1;
                }
                this.activePointerId = motionEvent.getPointerId(newPointerIndex);
                this.lastTouchY = (int) (motionEvent.getY(newPointerIndex) + 0.5f);
                break;
        }
        // After a lift or cancel the tracker has already been recycled and set to null, so only
        // moves and pointer-ups are recorded here.
        VelocityTracker velocityTracker4 = this.velocityTracker;
        if (velocityTracker4 != null) {
            velocityTracker4.addMovement(motionEvent);
        }
        return this.isDragging || i != 0;
    }
}

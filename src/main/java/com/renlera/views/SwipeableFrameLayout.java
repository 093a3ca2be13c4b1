/*
 * Turns horizontal swipes over its children into a switch between downloads tabs 0 and 1.
 * onInterceptTouchEvent saves the down point and takes over the gesture once horizontal travel
 * passes the threshold and is more than twice the vertical travel. From then on onTouchEvent gets
 * the events and, on up or cancel, handleSwipe checks the end point and changes the tab. startX,
 * startY and isSwiping are shared by these methods.
 */
package com.renlera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.renlera.frag.DownloadsContainerFragment;

import unnamed.FilterSelectionListener;
import unnamed.OnSwipeListener;

public class SwipeableFrameLayout extends FrameLayout {
    public float startX;
    public float startY;
    public boolean isSwiping = false;
    public final int swipeThreshold;
    public OnSwipeListener swipeListener;

    public SwipeableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The threshold is 100 dp in pixels. At density 2.0 it is 200 px.
        swipeThreshold = (int)(100 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                isSwiping = false;
                // Returning false leaves the down event with the children, so taps and vertical
                // scrolls still work.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!isSwiping) {
                    float deltaX = Math.abs(event.getX() - startX);
                    float deltaY = Math.abs(event.getY() - startY);
                    // At density 2.0, a move of 250 px across and 100 px down is taken, since 250
                    // > 200 and 250 > 200. A move of 250 px across and 130 px down is not, since
                    // 250 is not more than 260.
                    if (deltaX > swipeThreshold && deltaX > deltaY * 2) {
                        isSwiping = true;
                        // Returning true makes the framework send ACTION_CANCEL to the child and
                        // pass the rest of the gesture to onTouchEvent.
                        return true;
                    }
                }
                return isSwiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isSwiping) {
                    handleSwipe(event);
                    isSwiping = false;
                    return true;
                }
                return isSwiping;
            default:
                return isSwiping;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (isSwiping) {
            // While swiping, every event is consumed, so the children see none of it.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handleSwipe(event);
                    isSwiping = false;
                    return true;
                default:
                    return true;
            }
        }
        // Without a swipe, normal FrameLayout touch handling applies.
        return super.onTouchEvent(event);
    }

    public final void handleSwipe(MotionEvent event) {
        // With no listener set, a finished swipe changes nothing.
        if (swipeListener == null) return;

        // The signed deltaX gives the direction. The same limits are checked again at the end
        // point, so a drag that comes back under the threshold does nothing.
        float deltaX = event.getX() - startX;
        float deltaY = Math.abs(event.getY() - startY);

        if (Math.abs(deltaX) > swipeThreshold && Math.abs(deltaX) > deltaY * 2) {
            if (deltaX > 0) { // Right swipe
                // Move to tab 0 only if currently on tab 1
                DownloadsContainerFragment f = ((DownloadsContainerFragment) ((FilterSelectionListener) swipeListener).owner);
                // A start at x=100 and a lift at x=400 at density 2.0 gives deltaX 300, a right
                // swipe, which moves from tab 1 to tab 0. A right swipe on tab 0 does nothing.
                if (f.selectedTab == 1) {
                    f.selectTab(0);
                }
            } else { // Left swipe
                // Move to tab 1 only if currently on tab 0
                DownloadsContainerFragment f = ((DownloadsContainerFragment) ((FilterSelectionListener) swipeListener).owner);
                // A left swipe changes tabs only from tab 0.
                if (f.selectedTab == 0) {
                    f.selectTab(1);
                }
            }
        }
    }

    /**
     * handleSwipe reads this listener. It must be set before a swipe can change tabs.
     */
    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }
}

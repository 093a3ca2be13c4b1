/*
 * Smooth scroller whose fixed mode picks which LinearSmoothScroller calculations it overrides.
 * Every override returns the superclass result for the other modes.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * The mode picks the behavior. Mode 0 zeroes the x and y distances and has no scroll vector. Modes 1 and 2 center
 * the view. Mode 3 aligns starts. Mode 4 changes the speed.
 */
public final class CarouselSmoothScroller extends LinearSmoothScroller {
    public final int mode;

    /**
     * This constructor always sets mode 0.
     */
    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        this.mode = 0;
    }

    public CarouselSmoothScroller(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Only the superclass path reads snapPreference. Modes 1 to 3 compute the offset from the
        // positions alone.
        switch (this.mode) {
            case 1:
                // Aligns the center of the view with the center of the box.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            case 2:
                // Example: a box of 0..100 and a view of 30..50 give 50 - 40 = 10, so the view
                // moves ten pixels. Each half is found by integer division, which rounds toward
                // zero.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            case 3:
                // Example: box start 0 and view start -20 give 20, which moves the view forward
                // until the two starts meet.
                return boxStart - viewStart;
            default:
                return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
        }
    }

    @Override
    public final int calculateDxToMakeVisible(View view, int i) {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                return super.calculateDxToMakeVisible(view, i);
        }
    }

    @Override
    public final int calculateDyToMakeVisible(View view, int i) {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                return super.calculateDyToMakeVisible(view, i);
        }
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (this.mode) {
            case 4:
                // The result is milliseconds per pixel. At 160 dpi this gives 100 / 160 = 0.625 ms
                // per pixel, and denser screens get a smaller value.
                return 100.0f / displayMetrics.densityDpi;
            default:
                return super.calculateSpeedPerPixel(displayMetrics);
        }
    }

    @Override
    public final PointF computeScrollVectorForPosition(int i) {
        switch (this.mode) {
            case 0:
                return null;
            default:
                return super.computeScrollVectorForPosition(i);
        }
    }
}

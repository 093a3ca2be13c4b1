/*
 * Pinch listener that keeps a running scale product in the activity for each gesture. When the
 * gesture ends, it switches the player's resize mode between two states tracked by isZoomed.
 */
package unnamed;

import android.view.View;
import android.view.ScaleGestureDetector;
import android.widget.Toast;

import com.renlera.activity.WatchingMediaActivity;

/**
 * Pinch on the player: spreading the fingers zooms the video to cover the screen, pinching back
 * returns to the original size. The choice is stored like the resize button's.
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final WatchingMediaActivity activity;

    public ScaleListener(WatchingMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Each event's factor is multiplied in, so the product is the overall ratio: 1.1 followed
        // by 1.2 gives 1.32.
        activity.scaleFactor *= detector.getScaleFactor();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // The product is reset for each gesture, so an earlier pinch does not count toward this
        // one.
        activity.scaleFactor = 1f;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Spreading while already zoomed, or pinching while already at original size, changes
        // nothing; a product of exactly 1 also changes nothing.
        if (activity.scaleFactor > 1f && !activity.isZoomed) {
            activity.isZoomed = true;
            activity.playerView.setResizeMode(4);
            // The mode is saved as its decimal string, matching the label set on the next line.
            AppUtils.putPrefString(activity.getBaseContext(), "KEY_VIDEO_RESIZE_MODE", String.valueOf(4));
            activity.txtVideoResizeMode.setText("Cover Screen");
            Toast.makeText(activity.getBaseContext(), "Zoomed", Toast.LENGTH_SHORT).show();
        } else if (activity.scaleFactor < 1f && activity.isZoomed) {
            activity.isZoomed = false;
            activity.playerView.setResizeMode(0);
            AppUtils.putPrefString(activity.getBaseContext(), "KEY_VIDEO_RESIZE_MODE", String.valueOf(0));
            activity.txtVideoResizeMode.setText("Original");
            Toast.makeText(activity.getBaseContext(), "Original Size", Toast.LENGTH_SHORT).show();
        }
    }
}

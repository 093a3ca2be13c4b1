/*
 * Reacts when Glide finishes a backdrop load. It passes the drawable and the load's model, turned
 * into a string, to the host screen that kind selects. Both callbacks return false, so Glide still
 * applies the resource or the error to its target as usual.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renlera.frag.FeedFragment;
import com.renlera.frag.FilterFragment;

/**
 * Glide listener carrying the time the load started. Kind 1 hands a loaded backdrop to the filter
 * screen, keyed by the URL it was loaded from.
 * Kind 0: the featured backdrop for the feed; the loaded drawable tints the screen through
 * FeedFragment.applyGradientBackground, which drops loads for an item no longer selected.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final Object host;
    public final long startTime;
    public final int kind;

    public ImageLoadListener(Object host, long startTime, int kind) {
        this.host = host;
        this.startTime = startTime;
        this.kind = kind;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide go on with its normal error handling, including any error
        // placeholder.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        switch (kind) {
            case 0: {
                FeedFragment fragment = (FeedFragment) host;
                // Glide calls back on the main thread for targets it owns, but a submitted load calls
                // back on a worker, so the UI work is posted.
                fragment.mainHandler.post(() -> fragment.applyGradientBackground(resource, String.valueOf(model)));
                break;
            }
            // The filter screen is called directly on the calling thread, without the post that
            // kind 0 uses. The model's string form serves as the key.
            case 1:
                ((FilterFragment) host).applyBlurredBackground(resource, String.valueOf(model));
                break;
            default:
                break;
        }
        // Returning false means Glide also sets the drawable on its target, in addition to handing
        // it to the host.
        return false;
    }
}

package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renlera.frag.FeedFragment;

/**
 * Kind 0: the featured backdrop for the feed; the loaded drawable tints the screen through
 * FeedFragment.applyGradientBackground, which drops loads for an item no longer selected.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final Object owner;
    public final long startTime;
    public final int kind;

    public ImageLoadListener(Object owner, long startTime, int kind) {
        this.owner = owner;
        this.startTime = startTime;
        this.kind = kind;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
            DataSource dataSource, boolean isFirstResource) {
        if (kind == 0) {
            FeedFragment fragment = (FeedFragment) owner;
            // Glide calls back on the main thread for targets it owns, but a submitted load calls
            // back on a worker, so the UI work is posted.
            fragment.mainHandler.post(() -> fragment.applyGradientBackground(resource, String.valueOf(model)));
        }
        return false;
    }
}

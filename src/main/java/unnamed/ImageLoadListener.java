package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renlera.frag.FilterFragment;

/**
 * Glide listener carrying the time the load started. Kind 1 hands a loaded backdrop to the filter
 * screen, keyed by the URL it was loaded from.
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
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        switch (kind) {
            case 1:
                ((FilterFragment) host).applyBlurredBackground(resource, String.valueOf(model));
                break;
            default:
                break;
        }
        return false;
    }
}

/*
 * Glide request listener that hides the fragment state's initial bar as soon as the poster
 * drawable arrives.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The header poster: once it is shown the initial bar goes away; a failed load leaves the
 * placeholder.
 */
public final class PosterLoadListener implements RequestListener<Drawable> {
    public final PlayerFragmentState state;
    public final int kind;

    public PosterLoadListener(PlayerFragmentState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its own failure handling, so the target shows
        // its error or placeholder drawable.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
            DataSource dataSource, boolean isFirstResource) {
        if (state.initialBar != null) state.initialBar.setVisibility(View.GONE);
        // Returning false here also lets Glide set the drawable on the target itself. The bar is
        // skipped when the state has none.
        return false;
    }
}

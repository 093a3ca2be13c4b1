/*
 * Supplies an object built from one stored MediaSource.Factory, with kind choosing which static
 * Builder helper on DefaultPreloadManager or ExoPlayer receives it; each get call invokes that
 * helper again with the same factory.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;

public final class BuilderSupplier implements Supplier {
    public final int kind;
    public final MediaSource.Factory factory;

    public BuilderSupplier(MediaSource.Factory factory, int i) {
        this.kind = i;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        int i = kind;
        MediaSource.Factory factory = this.factory;
        switch (i) {
            case 0:
                return DefaultPreloadManager.Builder.c(factory);
            case 1:
                return ExoPlayer.Builder.j(factory);
            case 2:
                return ExoPlayer.Builder.p(factory);
            case 3:
                return ExoPlayer.Builder.c(factory);
            // Any kind other than 0 to 3, negative values included, lands here.
            default:
                return ExoPlayer.Builder.h(factory);
        }
    }
}

/*
 * A ResponseHandler whose behaviour is chosen by kind, with the resources and delegate fields
 * holding different types for each kind. Kind 0, from the two-argument constructor, defers to
 * another handler and wraps a non-null result with Resources in BitmapUtils. Kind 1 accepts only
 * android.resource URIs and converts the loaded drawable through a BitmapPool. Any other kind
 * accepts every model and decodes an InputStream with BitmapDecoder, using a pooled wrapper.
 * Callers must pass the model type that the kind expects, or the casts fail.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ResourceLoaderWrapper implements ResponseHandler {
    /**
     * resources is cast to Resources for kind 0, to BitmapPool for kind 1 and to ArrayPool for
     * other kinds.
     */
    public final int kind;
    public final Object resources;
    public final Object delegate;
    public ResourceLoaderWrapper(Resources resources, ResponseHandler responseHandler) {
        this.kind = 0;
        this.resources = resources;
        this.delegate = responseHandler;
    }

    @Override
    public final boolean handles(Object model, Options options) throws IOException {
        switch (this.kind) {
            case 0:
                return ((ResponseHandler) this.delegate).handles(model, options);
            case 1:
                // Only the scheme is compared, case-sensitively; a model that is not a Uri throws
                // ClassCastException.
                return "android.resource".equals(((Uri) model).getScheme());
            default:
                return true;
        }
    }

    @Override
    public final Resource2 decode(Object model, int outWidth, int outHeight, Options options) throws IOException {
        switch (this.kind) {
            case 0:
                Resource2 decode = ((ResponseHandler) this.delegate).decode(model, outWidth, outHeight, options);
                // A null from the delegate is returned as null rather than wrapped.
                if (decode == null) {
                    return null;
                }
                return new BitmapUtils((Resources) this.resources, decode);
            case 1:
                Uri uri = (Uri) model;
                Resource2 loaded = ((ResourceTypeProvider) this.delegate).load(uri, options);
                if (loaded == null) {
                    return null;
                }
                Drawable drawable = (Drawable) ((LoadedDrawable) loaded).get();
                Resource2 converted = DrawableConversions.convert((BitmapPool) this.resources, drawable, outWidth, outHeight);
                return converted;
            default:
                InputStream inputStream = (InputStream) model;
                RecyclableStream bufferedStream;
                boolean isComponentFileInputStream;
                // An incoming RecyclableStream is used as is and not released here; any other
                // stream is wrapped with the ArrayPool, and that wrapper is released after
                // decoding because this method created it.
                if (inputStream instanceof RecyclableStream) {
                    bufferedStream = (RecyclableStream) inputStream;
                    isComponentFileInputStream = false;
                } else {
                    bufferedStream = new RecyclableStream(inputStream, (ArrayPool) this.resources);
                    isComponentFileInputStream = true;
                }
                ArrayDeque arrayDeque = PooledStreamWrapper.POOL;
                PooledStreamWrapper wrapper;
                synchronized (arrayDeque) {
                    // The pool is shared, so polling is done under the deque's lock; an empty pool
                    // yields null, and a new wrapper is made instead.
                    wrapper = (PooledStreamWrapper) arrayDeque.poll();
                }
                if (wrapper == null) {
                    wrapper = new PooledStreamWrapper();
                }
                // The source is set before the mark-limited stream and the controller are built
                // around the wrapper.
                wrapper.source = bufferedStream;
                MarkLimitedStream markLimitedStream = new MarkLimitedStream(wrapper);
                MediaSessionController mediaSessionController = new MediaSessionController(16, bufferedStream, wrapper);
                BitmapUtils result;
                try {
                    BitmapDecoder bitmapDecoder = (BitmapDecoder) this.delegate;
                    result = bitmapDecoder.decode(new BackendConfig(markLimitedStream, bitmapDecoder.headerParsers, bitmapDecoder.byteArrayPool), outWidth, outHeight, options, mediaSessionController);
                } catch (Throwable th) {
                    wrapper.release();
                    if (isComponentFileInputStream) {
                        bufferedStream.release();
                    }
                    throw th;
                }
                wrapper.release();
                if (isComponentFileInputStream) {
                    bufferedStream.release();
                }
                return result;
        }
    }
    /**
     * The second argument goes to delegate and the third to resources, so kind decides how both
     * are later cast.
     */
    public ResourceLoaderWrapper(int kind, Object obj, Object loader) {
        this.kind = kind;
        this.delegate = obj;
        this.resources = loader;
    }
}

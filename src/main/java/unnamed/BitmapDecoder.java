/*
 * Turns a source into a wrapped bitmap resource in one of two modes fixed at construction. The
 * no-argument constructor sets kind 0, which decodes an ImageDecoder.Source through a
 * HeaderDecodeListener carrying the requested size and options. The pool constructor sets kind 1,
 * which takes the ready bitmap from a BitmapSource and wraps it with the given pool. Both handles
 * and decode branch on kind, so a source must match the mode its instance was built in.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public final class BitmapDecoder implements ResponseHandler {
    public final int kind;
    public final BitmapPool bitmapPool;

    public BitmapDecoder() {
        this.kind = 0;
        this.bitmapPool = new CompatHelper(21);
    }

    public BitmapDecoder(BitmapPool bitmapPool) {
        this.kind = 1;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public final boolean handles(Object source, Options options) {
        switch (kind) {
            case 0:
                ApiCompat.checkSource(source);
                break;
            default:
                // The cast throws ClassCastException for anything that is not a BitmapSource, so
                // true is returned only for matching input.
                BitmapSource bitmapResource = (BitmapSource) source;
                break;
        }
        return true;
    }

    @Override
    public final Resource2 decode(Object source, int width, int height, Options options) throws IOException {
        switch (kind) {
            case 0:
                return decodeBitmap((ImageDecoder.Source) source, width, height, options);
            default:
                BitmapSource bitmapResource = (BitmapSource) source;
                Bitmap bitmap = bitmapResource.getBitmap();
                return BitmapUtils.wrap(bitmapPool, bitmap);
        }
    }

    public BitmapUtils decodeBitmap(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, new HeaderDecodeListener(width, height, options));
        
        if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
        }
        
        // This runs only on the kind 0 path, where bitmapPool was built as a CompatHelper, so the
        // cast holds.
        return new BitmapUtils((CompatHelper) bitmapPool, bitmap);
    }
}

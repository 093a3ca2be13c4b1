/*
 * Decodes nothing: it hands a File, Bitmap or Drawable (chosen by `kind`) straight into a resource
 * wrapper. The requested width, height and options are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class PassThroughDecoder implements ObjectDecoder {
    public final int kind;

    public PassThroughDecoder(int i) {
        this.kind = i;
    }

    @Override
    public final boolean handles(Object obj, DecodeOptions options) {
        // The cast is the only check. A source of the wrong type throws ClassCastException;
        // otherwise the answer is always true.
        switch (this.kind) {
            case 0:
                obj = (File) obj;
                return true;
            case 1:
                obj = (Bitmap) obj;
                return true;
            default:
                obj = (Drawable) obj;
                return true;
        }
    }

    @Override
    public final DecodedResource decode(Object source, int width, int height, DecodeOptions options) {
        switch (this.kind) {
            case 0:
                File file = (File) source;
                return new ResourceWrapper(file);
            case 1:
                Bitmap bitmap = (Bitmap) source;
                return new ResourceWrapper(bitmap, 3);
            default:
                Drawable drawable = (Drawable) source;
                // A null drawable yields a null resource rather than a wrapper.
                if (drawable != null) {
                    return new DrawableResourceWrapper(drawable, 1);
                }
                return null;
        }
    }
}

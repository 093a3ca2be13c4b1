/*
 * Compresses a bitmap resource into a file. The format comes from the options, or from whether the
 * bitmap has an alpha channel when the options give none, and the quality also comes from the
 * options. When an ArrayPool was supplied, the file stream is wrapped in a PooledOutputStream.
 * encode returns true only if the stream is opened, written and closed without an IOException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public final class BitmapEncoder implements ResourceEncoder {

    /**
     * When the options carry no value, the quality defaults to 90 and is passed unchanged to
     * Bitmap.compress.
     */
    public static final Option COMPRESSION_QUALITY = Option.of(90, "com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionQuality");

    /**
     * A null default means encode picks the format for each bitmap.
     */
    public static final Option COMPRESSION_FORMAT = new Option<>("com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionFormat", null, Option.DEFAULT);

    /**
     * May be null; the bitmap is then written straight to the FileOutputStream.
     */
    public final ArrayPool streamWrapper;

    public BitmapEncoder(ArrayPool streamWrapper) {
        this.streamWrapper = streamWrapper;
    }

    @Override
    public final int getEncodeStrategy(Options options) {
        return 2;
    }

    @Override
    public final boolean encode(Object data, File file, Options options) {
        final Bitmap bitmap = (Bitmap) ((Resource2) data).get();
        final Option formatOption = BitmapEncoder.COMPRESSION_FORMAT;
        Bitmap.CompressFormat compressFormat = (Bitmap.CompressFormat) options.get(formatOption);
        // Bitmaps with alpha get PNG so transparency is kept, since JPEG has no alpha channel.
        if (compressFormat == null) {
            if (bitmap.hasAlpha()) {
                compressFormat = Bitmap.CompressFormat.PNG;
            } else {
                compressFormat = Bitmap.CompressFormat.JPEG;
            }
        }
        bitmap.getWidth();
        bitmap.getHeight();
        final int unit = LogClock.UNIT;
        SystemClock.elapsedRealtimeNanos();
        // Needs a non-null Integer from the options, because a null would throw when unboxed.
        final int intValue = (Integer) options.get(BitmapEncoder.COMPRESSION_QUALITY);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            outputStream = fileOutputStream;
            if (this.streamWrapper != null) {
                outputStream = new PooledOutputStream(fileOutputStream, this.streamWrapper);
            }
            // The boolean result of compress is not checked; success depends only on reaching the
            // next lines without an IOException.
            bitmap.compress(compressFormat, intValue, outputStream);
            // Closing inside the try makes a failed flush leave success false; the finally block
            // still closes the stream when the constructor or compress throws.
            outputStream.close();
            success = true;
        } catch (IOException ex) {
            // a failed write is reported through the return value
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (Log.isLoggable("BitmapEncoder", 2)) {
            Objects.toString(compressFormat);
            GlideUtils.byteSize(bitmap);
            SystemClock.elapsedRealtimeNanos();
            Objects.toString(options.get(formatOption));
            bitmap.hasAlpha();
        }
        return success;
    }
}

/*
 * Decodes a GIF held in a ByteBuffer into an animated drawable resource. handles accepts the
 * buffer only when animation is not disabled in the options and the header parsers report a GIF.
 * decode borrows a GifHeaderReader from the shared pool, resets it onto the buffer, runs
 * decodeGifImage and then returns the reader to the pool. decodeGifImage parses the header, picks
 * a bitmap config and power-of-two sample size, decodes the first frame and wraps the decoder in a
 * frame manager and drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;

public final class BufferGifDecoder implements ResponseHandler {
    private static final String TAG = "BufferGifDecoder";
    /**
     * Static pools shared by every decoder instance; the constructor assigns these rather than
     * per-instance pools.
     */
    public static final CompatHelper defaultBufferPool =
            new CompatHelper(25);
    public static final FilterSelectionListener defaultDecoderPool = new FilterSelectionListener(5);
    public final Context appContext;
    public final CompatHelper bufferPool;
    public final FilterSelectionListener decoderPool;
    public final FrameBitmapSupplier decoderFactory;
    public final ArrayList parsers;

    public BufferGifDecoder(
            Context context,
            ArrayList parsers,
            BitmapCache bitmapPool,
            ArrayBufferPool arrayPool) {
        appContext = context.getApplicationContext();
        this.parsers = parsers;
        this.bufferPool = defaultBufferPool;
        // Frame bitmaps come from the caller's bitmap and array pools, not from the static pools.
        decoderFactory = new FrameBitmapSupplier(bitmapPool, arrayPool, 9, false);
        this.decoderPool = defaultDecoderPool;
    }

    @Override
    public final boolean handles(Object object, DecodeOptions options) throws IOException {
        ByteBuffer source = (ByteBuffer) object;
        return !((Boolean) options.get(GifDecodeOptions.DISABLE_ANIMATION)).booleanValue()
                && ColorMath.getImageType(parsers, source)
                == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public final DecodedResource decode(Object object, int width, int height, DecodeOptions options) {
        ByteBuffer byteBuffer = (ByteBuffer) object;
        FilterSelectionListener pool = decoderPool;
        GifHeaderReader parser;
        // Polling and resetting happen under the pool's lock; a fresh reader is created when the
        // pool is empty.
        synchronized (pool) {
            parser = (GifHeaderReader) ((ArrayDeque) pool.queue).poll();
            if (parser == null) {
                parser = new GifHeaderReader();
            }

            // Clear every field left by a previous decode so a reused reader carries no header or
            // block data into this one.
            parser.rawData = null;
            Arrays.fill(parser.blockBuffer, (byte) 0);
            parser.header = new GifHeaderInfo();
            parser.blockSize = 0;
            // A read-only duplicate has its own position and byte order, so the caller's buffer is
            // untouched; GIF stores multi-byte fields little-endian.
            parser.rawData = byteBuffer.asReadOnlyBuffer();
            parser.rawData.position(0);
            parser.rawData.order(ByteOrder.LITTLE_ENDIAN);
        }

        GifResourceHolder result;
        try {
            result = decodeGifImage(byteBuffer, width, height, parser, options);
        } finally {
            decoderPool.release(parser);
        }
        return result;
    }

    public final GifResourceHolder decodeGifImage(
            ByteBuffer byteBuffer, int width, int height, GifHeaderReader parser, DecodeOptions options) {
        int logLevel = Timing.resolution;
        long startTime = SystemClock.elapsedRealtimeNanos();
        GifResourceHolder decodedResource = null;
        try {
            GifHeaderInfo header = parser.parseHeader2();
            // Only decode when the header has frames and parsed without error.
            if (header.frameCount > 0 && header.status == 0) {
                Bitmap.Config config =
                        ((BitmapDecodeFormat) options.get(GifDecodeOptions.DECODE_FORMAT))
                                == BitmapDecodeFormat.PREFER_RGB_565
                                ? Bitmap.Config.RGB_565
                                : Bitmap.Config.ARGB_8888;
                // Example: a 400x300 GIF decoded for 100x100 gives min(3, 4) = 3, highestOneBit
                // gives 2, so factor 2; a target larger than the source gives 0, raised to 1.
                int sampleSize = Math.min(header.height / height, header.width / width);
                int downsampleFactor = Math.max(1, sampleSize == 0 ? 0 : Integer.highestOneBit(sampleSize));

                CompatHelper bufferPool = this.bufferPool;
                FrameBitmapSupplier decoderFactory = this.decoderFactory;
                bufferPool.getClass();
                GifFrameDecoder gifDecoder = new GifFrameDecoder(decoderFactory, header, byteBuffer, downsampleFactor);

                gifDecoder.setDefaultBitmapConfig(config);
                // Step framePointer forward one frame, wrapping at frameCount, before fetching the
                // frame shown first.
                gifDecoder.framePointer = (gifDecoder.framePointer + 1) % gifDecoder.header.frameCount;
                Bitmap firstFrame = gifDecoder.getNextFrame();

                if (firstFrame != null) {
                    GifFrameManager frameManager = new GifFrameManager(
                            com.bumptech.glide.a.b(appContext),
                            gifDecoder,
                            width,
                            height,
                            firstFrame
                    );
                    FrameStateHolder frameLoader = new FrameStateHolder(frameManager, 2);

                    AnimatedGifDrawable resource = new AnimatedGifDrawable(frameLoader);
                    decodedResource = new GifResourceHolder(resource, 0);
                }
            }

            // Null when the header was rejected or the first frame could not be produced.
            return decodedResource;
        } finally {
            // Elapsed time is measured only when verbose logging is enabled for this tag.
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                long elapsedTime = SystemClock.elapsedRealtimeNanos() - startTime;
            }
        }
    }
}

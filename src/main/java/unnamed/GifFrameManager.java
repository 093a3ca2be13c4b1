/*
 * Drives frame-by-frame playback of a decoded GIF by loading one frame at a time as a Bitmap
 * request and handing finished frames to registered drawables. loadNextFrame advances the
 * decoder's frame pointer and starts a request whose target carries the frame index and the uptime
 * it should show at; onFrameReady swaps it in as currentFrame, notifies callbacks and asks for the
 * next frame. Flags gate the loop: isLoading allows one load at a time, a frame arriving while
 * stopped is parked in pendingFrame, and replaced frames or frames arriving after isCleared are
 * sent to the handler with message code 2.
 */
package unnamed;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Responsible for starting frame loading and retrieving the current
 * frame at display time.
 */
public final class GifFrameManager {
    public final RequestManager requestManager;
    public final GifDecoder gifDecoder;
    public final Handler handler;
    public GlideRequestBuilder requestBuilder;
    public final BitmapPool bitmapPool;
    /**
     * Frame that finished while playback was stopped; it is delivered first on the next
     * loadNextFrame.
     */
    public FrameTarget pendingFrame;
    /**
     * Frame shown now; its predecessor is sent to the handler once it is replaced.
     */
    public FrameTarget currentFrame;
    public FrameTarget nextFrame;
    /**
     * Initial bitmap, returned to the bitmap pool when the first loaded frame with a resource
     * arrives.
     */
    public Bitmap firstFrame;

    /**
     * Byte size and dimensions are taken from the bitmap passed to setFrameTransformation.
     */
    public int byteSize;
    public int frameWidth;
    public int frameHeight;
    public boolean isStarted;
    public boolean isLoading;
    public boolean isCleared;

    public final ArrayList callbacks;

    public GifFrameManager(final com.bumptech.glide.a glide, final GifDecoder gifDecoder, int width, int height, final Bitmap initialFrame) {
        this.callbacks = new ArrayList();
        BitmapPool bitmapPool = glide.a;
        ContextWrapper context = glide.c_2;
        RequestManager requestManager = com.bumptech.glide.a.e(context.getBaseContext());
        RequestManager bitmapRequestManager = com.bumptech.glide.a.e(context.getBaseContext());

        // Frame requests decode to Bitmap at the given width and height, with no disk cache
        // strategy, skipping the memory cache and using the animation pool.
        GlideRequestBuilder requestBuilder = bitmapRequestManager.as(Bitmap.class).apply(RequestManager.BITMAP_OPTIONS);
        RequestOptions requestOptions = (RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions()
            .diskCacheStrategy(CacheStrategy.NONE))
            .useAnimationPool())
            .skipMemoryCache(true);
        requestBuilder = requestBuilder.apply(requestOptions.override(width, height));
        this.requestManager = requestManager;
        // This main-looper handler's callback receives the messages this class sends, such as code
        // 2 with a retired frame.
        Handler handler = new Handler(Looper.getMainLooper(), new FrameLoaderCallback(this, 0));

        this.bitmapPool = bitmapPool;
        this.handler = handler;
        this.requestBuilder = requestBuilder;
        this.gifDecoder = gifDecoder;
        // Stores the initial frame and applies a no-op transformation, which also records byteSize
        // and the dimensions.
        this.setFrameTransformation(NoOpTransformation.INSTANCE, initialFrame);
    }

    public final void loadNextFrame() {
        // Does nothing while stopped or while a load is in flight, so at most one frame request
        // runs at a time.
        if (isStarted && !isLoading) {
            FrameTarget frameTarget = pendingFrame;
            // A frame parked during a stop is shown before any new load starts.
            if (frameTarget != null) {
                pendingFrame = null;
                onFrameReady(frameTarget);
            } else {
                isLoading = true;

                GifDecoder decoder = gifDecoder;
                int delayMs;
                GifHeader header = decoder.header;
                // Delay of the frame the pointer currently sits on: 0 when there are no frames or
                // before the first advance, its GIF delay when in range, and -1 otherwise.
                if (header.frameCount <= 0 || decoder.framePointer < 0) {
                    delayMs = 0;
                } else if (decoder.framePointer >= 0 && decoder.framePointer < header.frameCount) {
                    delayMs = ((GifFrameInfo) decoder.header.frames.get(decoder.framePointer)).delay;
                } else {
                    delayMs = -1;
                }
                // Target display time is now plus that delay; for example, a 100 ms delay at
                // uptime 5000 gives 5100.
                long targetTime = SystemClock.uptimeMillis() + delayMs;
                int frameCount = gifDecoder.header.frameCount;
                // Advances the pointer with wraparound; for example, pointer 4 with 5 frames goes
                // to 0, and pointer -1 goes to 0.
                int index = (gifDecoder.framePointer + 1) % frameCount;
                gifDecoder.framePointer = index;

                nextFrame = new FrameTarget(handler, index, targetTime);
                GlideRequestBuilder requestBuilder = this.requestBuilder;
                // A random signature gives each request a distinct key, so an earlier result is
                // not reused.
                SignatureKey signatureKey = new SignatureKey(Math.random());

                requestBuilder = requestBuilder
                    .apply((RequestOptions) new RequestOptions()
                        .signature(signatureKey))
                    .load(gifDecoder);
                requestBuilder.into(nextFrame, null, requestBuilder, BackgroundExecutor.DIRECT);
            }
        }
    }

    public final void onFrameReady(final FrameTarget frame) {
        final Handler handler = this.handler;
        // Clears the in-flight flag first, so the loadNextFrame call at the end can start a new
        // request.
        isLoading = false;
        // After clearing, a finished frame is handed straight to the handler with code 2 and is
        // not shown.
        if (isCleared) {
            handler.obtainMessage(2, frame).sendToTarget();
        }
        else if (!isStarted) {
            pendingFrame = frame;
        }
        else {
            // A frame without a resource is not shown, but the loop still goes on to the next
            // load.
            if (frame.resource != null) {
                final Bitmap firstFrame = this.firstFrame;
                if (firstFrame != null) {
                    bitmapPool.put(firstFrame);
                    this.firstFrame = null;
                }

                final FrameTarget previous = this.currentFrame;
                this.currentFrame = frame;
                for (int i = callbacks.size() - 1; i >= 0; i--) {
                    GifDrawable drawable = (GifDrawable) callbacks.get(i);

                    Drawable.Callback drawableCallback;
                    // Follows the callback chain through wrapping drawables to the outermost
                    // non-drawable callback; null means nothing hosts the drawable, so it is
                    // stopped.
                    for(drawableCallback = drawable.getCallback(); drawableCallback instanceof Drawable; drawableCallback = ((Drawable)drawableCallback).getCallback()) {
                    }

                    if (drawableCallback == null) {
                        drawable.stop();
                        drawable.invalidateSelf();
                    } else {
                        drawable.invalidateSelf();
                        GifFrameManager frameManager = (GifFrameManager) drawable.state.frameManager;
                        FrameTarget shownFrame = frameManager.currentFrame;
                        int shownIndex = shownFrame != null ? shownFrame.index : -1;
                        // A loop is counted when the shown frame is the last one; for example,
                        // with 10 frames, showing index 9 increments loopCount.
                        if (shownIndex == frameManager.gifDecoder.header.frameCount - 1) {
                            ++drawable.loopCount;
                        }

                        int maxLoopCount = drawable.maxLoopCount;
                        // -1 means loop forever; otherwise the drawable stops once loopCount
                        // reaches the limit.
                        if (maxLoopCount != -1 && drawable.loopCount >= maxLoopCount) {
                            drawable.stop();
                        }
                    }
                }

                // The replaced frame goes to the handler only after the callbacks have seen the
                // new one.
                if (previous != null) {
                    handler.obtainMessage(2, previous).sendToTarget();
                }
            }

            loadNextFrame();
        }
    }

    public final void setFrameTransformation(final Transformation2 transformation, final Bitmap bitmap) {
        AnimationBase.checkNotNull(transformation, "Argument must not be null");
        AnimationBase.checkNotNull(bitmap, "Argument must not be null");
        firstFrame = bitmap;

        // Adds the transformation to the stored builder, so all later frame requests apply it.
        requestBuilder = requestBuilder.apply(new RequestOptions().transform(transformation, true));

        byteSize = GlideUtils.getBitmapByteSize(bitmap);
        frameWidth = bitmap.getWidth();
        frameHeight = bitmap.getHeight();
    }
}

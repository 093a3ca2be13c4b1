/*
 * Glide bitmap transformation that first shrinks the image by the integer radius factor into a
 * pooled ARGB_8888 bitmap, then blurs that small copy with a fixed radius of 25. The blur first
 * goes through RenderScript's intrinsic. If that throws RSRuntimeException, the same copy is
 * blurred on the CPU with a stack blur: a horizontal pass writes into per-channel arrays, and a
 * vertical pass writes back into the pixel array. Equality, hash and disk cache key depend only on
 * the radius field, so Glide caches each factor separately.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.lang.reflect.Array;
import java.security.MessageDigest;

public final class BlurTransformation implements Transformation<Bitmap> {
    /**
     * Acts as the downscale divisor, not the blur radius; the blur itself is always 25. It must be
     * nonzero because both bitmap dimensions are divided by it.
     */
    public final int radius;

    public BlurTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    @NonNull
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int i, int i2) {
        if (!Util.isValidDimensions(i, i2)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + i + " or height: " + i2 + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap bitmap = resource.get();
        if (i == Integer.MIN_VALUE) {
            bitmap.getWidth();
        }
        if (i2 == Integer.MIN_VALUE) {
            bitmap.getHeight();
        }
        Context applicationContext = context.getApplicationContext();
        // Integer division drops remainders. For example, a 1080×722 bitmap with radius 4 gives a
        // 270×180 scratch bitmap.
        Bitmap bitmapU = bitmapPool.get(bitmap.getWidth() / this.radius, bitmap.getHeight() / this.radius, Bitmap.Config.ARGB_8888);
        bitmapU.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(bitmapU);
        // Scaling the canvas by 1/radius lets the full-size source drawn at the origin fill
        // exactly the smaller bitmap.
        float f = 1.0f / this.radius;
        canvas.scale(f, f);
        Paint paint = new Paint();
        // Flag 2 is Paint.FILTER_BITMAP_FLAG, which filters the bitmap while it is scaled down
        // instead of picking nearest pixels.
        paint.setFlags(2);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        try {
            // Blurs the scratch bitmap in place. The catch path below works on the same bitmap, so
            // either route leaves the result in bitmapU.
            renderScriptBlur(applicationContext, bitmapU);
        } catch (RSRuntimeException unused) {
            // Fall back to a CPU stack blur with radius 25
            int width = bitmapU.getWidth();
            int height = bitmapU.getHeight();
            int[] iArr = new int[width * height];
            bitmapU.getPixels(iArr, 0, width, 0, 0, width, height);
            int i4 = width - 1;
            int i5 = height - 1;
            int[] iArr2 = new int[width * height];
            int[] iArr3 = new int[width * height];
            int[] iArr4 = new int[width * height];
            int[] iArr5 = new int[Math.max(width, height)];
            // Division table for the weighted sums. Each window offset d in -25..25 has weight
            // 26-|d|, and the weights total 26+2·(1+…+25) = 676. A uniform channel value of 100
            // sums to 67600, and entry 67600 maps back to 100. The largest sum, 255·676, is still
            // below the table size of 256·676.
            int[] iArr6 = new int[256 * 676];
            for (int i6 = 0; i6 < iArr6.length; i6++) {
                iArr6[i6] = i6 / 676;
            }
            // Ring of 51 RGB slots, one for each pixel in the 2·25+1 window. It lets the leaving
            // pixel be subtracted without rereading the image.
            int[][] iArr7 = (int[][]) Array.newInstance(int.class, 51, 3);
            int i8 = 0;
            for (int i9 = 0; i9 < height; i9++) {
                int i10 = 0;
                int i11 = 0;
                int i12 = 0;
                int i13 = 0;
                int i14 = 0;
                int i15 = 0;
                int i16 = 0;
                int i17 = 0;
                int i18 = 0;
                // Primes the window for one row. Offsets outside 0..width-1 clamp to the edge
                // pixel, so pixel 0 counts 26 times at the left edge. The center and left half go
                // into the outgoing sums (i12, i17, i18), and the right half into the incoming
                // sums (i14, i15, i16).
                for (int i19 = -25; i19 <= 25; i19++) {
                    int i20 = iArr[Math.min(i4, Math.max(i19, 0)) + i8];
                    int[] iArr8 = iArr7[i19 + 25];
                    iArr8[0] = (i20 & 16711680) >> 16;
                    iArr8[1] = (i20 & 65280) >> 8;
                    iArr8[2] = i20 & 255;
                    int iAbs = 26 - Math.abs(i19);
                    int i21 = iArr8[0];
                    i13 += i21 * iAbs;
                    int i22 = iArr8[1];
                    i11 += i22 * iAbs;
                    int i23 = i20 & 255;
                    i10 += iAbs * i23;
                    if (i19 > 0) {
                        i14 += i21;
                        i15 += i22;
                        i16 += i23;
                    } else {
                        i12 += i21;
                        i17 += i22;
                        i18 += i23;
                    }
                }
                int i24 = i10;
                int i25 = 25;
                int i26 = i18;
                int i27 = i16;
                int i28 = i8;
                int i29 = i14;
                int i30 = i17;
                int i31 = i15;
                int i32 = i12;
                int i34 = i25;
                // Slides the window one pixel at a time. Each step writes the average, subtracts
                // the outgoing sum, drops the oldest ring slot and loads the pixel 26 ahead into
                // it, then adds that pixel to the incoming sum and the incoming sum to the total.
                // Advancing the pointer then moves the new center slot from incoming to outgoing,
                // so each pixel costs the same whatever the window size.
                for (int i35 = 0; i35 < width; i35++) {
                    // Horizontal results go into separate red, green and blue planes. Alpha is not
                    // carried, and the vertical pass later takes it from iArr, which still holds
                    // the original pixels.
                    iArr2[i28] = iArr6[i13];
                    iArr3[i28] = iArr6[i11];
                    iArr4[i28] = iArr6[i24];
                    int i36 = i13 - i32;
                    int i37 = i11 - i30;
                    int i38 = i24 - i26;
                    int[] iArr9 = iArr7[((i34 - 25) + 51) % 51];
                    int i39 = i32 - iArr9[0];
                    int i40 = i30 - iArr9[1];
                    int i41 = i26 - iArr9[2];
                    // The clamped index of the pixel 26 ahead depends only on x, so it is filled
                    // in once on the first row and reused by every later row.
                    if (i9 == 0) {
                        iArr5[i35] = Math.min(i35 + 26, i4);
                    }
                    int i42 = iArr[i8 + iArr5[i35]];
                    iArr9[0] = (i42 & 16711680) >> 16;
                    iArr9[1] = (i42 & 65280) >> 8;
                    iArr9[2] = i42 & 255;
                    int i43 = i29 + iArr9[0];
                    int i44 = i31 + iArr9[1];
                    int i45 = i27 + iArr9[2];
                    i13 = i36 + i43;
                    i11 = i37 + i44;
                    i24 = i38 + i45;
                    i34 = (i34 + 1) % 51;
                    int[] iArr10 = iArr7[i34 % 51];
                    i32 = i39 + iArr10[0];
                    i30 = i40 + iArr10[1];
                    i26 = i41 + iArr10[2];
                    i29 = i43 - iArr10[0];
                    i31 = i44 - iArr10[1];
                    i27 = i45 - iArr10[2];
                    i28++;
                }
                i8 += width;
            }
            // The vertical pass uses the same sliding scheme down each column, reading the three
            // planes. i47 moves one row at a time, and Math.max(0, ...) repeats the top row for
            // the 25 offsets above it.
            for (int i46 = 0; i46 < width; i46++) {
                int i47 = (-25) * width;
                int i48 = 0;
                int i49 = 0;
                int i50 = 0;
                int i51 = 0;
                int i52 = 0;
                int i53 = 0;
                int i54 = 0;
                int i55 = 0;
                int i56 = 0;
                for (int i57 = -25; i57 <= 25; i57++) {
                    int iMax = Math.max(0, i47) + i46;
                    int[] iArr11 = iArr7[i57 + 25];
                    iArr11[0] = iArr2[iMax];
                    iArr11[1] = iArr3[iMax];
                    iArr11[2] = iArr4[iMax];
                    int iAbs2 = 26 - Math.abs(i57);
                    i54 += iArr2[iMax] * iAbs2;
                    i52 += iArr3[iMax] * iAbs2;
                    i49 += iArr4[iMax] * iAbs2;
                    if (i57 > 0) {
                        i48 += iArr11[0];
                        i50 += iArr11[1];
                        i56 += iArr11[2];
                    } else {
                        i51 += iArr11[0];
                        i53 += iArr11[1];
                        i55 += iArr11[2];
                    }
                    // Stops advancing at the last row, so short images repeat their bottom row.
                    // With height 10, the rows read stop at row 9 and stay there for the remaining
                    // offsets.
                    if (i57 < i5) {
                        i47 += width;
                    }
                }
                int i58 = 25;
                int i59 = i46;
                int i60 = i48;
                int i61 = i56;
                int i62 = 0;
                while (i62 < height) {
                    // Keep the alpha channel, replace the color channels
                    iArr[i59] = ((~16777215) & iArr[i59]) | (iArr6[i54] << 16) | (iArr6[i52] << 8) | iArr6[i49];
                    int i63 = i54 - i51;
                    int i64 = i52 - i53;
                    int i65 = i49 - i55;
                    int[] iArr12 = iArr7[((i58 - 25) + 51) % 51];
                    int i66 = i51 - iArr12[0];
                    int i67 = i53 - iArr12[1];
                    int i68 = i55 - iArr12[2];
                    // The first column caches the row offset of the pixel 26 below, clamped to the
                    // last row and multiplied by width, for reuse by every column.
                    if (i46 == 0) {
                        iArr5[i62] = Math.min(i62 + 26, i5) * width;
                    }
                    int i69 = iArr5[i62] + i46;
                    iArr12[0] = iArr2[i69];
                    iArr12[1] = iArr3[i69];
                    iArr12[2] = iArr4[i69];
                    int i70 = i60 + iArr12[0];
                    int i71 = i50 + iArr12[1];
                    int i72 = i61 + iArr12[2];
                    i54 = i63 + i70;
                    i52 = i64 + i71;
                    i49 = i65 + i72;
                    i58 = (i58 + 1) % 51;
                    int[] iArr13 = iArr7[i58];
                    i51 = i66 + iArr13[0];
                    i53 = i67 + iArr13[1];
                    i55 = i68 + iArr13[2];
                    i60 = i70 - iArr13[0];
                    i50 = i71 - iArr13[1];
                    i61 = i72 - iArr13[2];
                    i59 += width;
                    i62++;
                }
            }
            // Writes the merged alpha and blurred color back into the scratch bitmap, matching the
            // RenderScript path's in-place result.
            bitmapU.setPixels(iArr, 0, width, 0, 0, width, height);
        }
        // The original resource is returned only when the pool handed back a bitmap equal to the
        // input. Otherwise the blurred bitmap is wrapped so Glide returns it to the same pool when
        // released.
        boolean zEquals = bitmap.equals(bitmapU);
        Resource<Bitmap> resource2D = resource;
        if (!zEquals) {
            resource2D = BitmapResource.obtain(bitmapU, bitmapPool);
        }
        return resource2D;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is appended to a fixed prefix, so each factor gets its own cache entries, in
        // line with equals.
        messageDigest.update(("jp.wasabeef.glide.transformations.BlurTransformation.125" + this.radius).getBytes(Key.CHARSET));
    }

    /**
     * Blurs the bitmap in place with RenderScript's intrinsic blur at radius 25.
     */
    private static void renderScriptBlur(Context context, Bitmap bitmap) throws RSRuntimeException {
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // The output allocation takes the input's type, so its size and format match and
            // copyTo can overwrite the same bitmap.
            output = Allocation.createTyped(rs, input.getType());
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            blur.setRadius(25);
            blur.forEach(output);
            output.copyTo(bitmap);
        } finally {
            if (rs != null) rs.destroy();
            if (input != null) input.destroy();
            if (output != null) output.destroy();
            if (blur != null) blur.destroy();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof BlurTransformation && ((BlurTransformation) obj).radius == this.radius;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, since only radius matters. For example, radius 4 hashes to 40 +
        // 737538610 = 737538650.
        return (this.radius * 10) + 737538610;
    }

    @Override
    public final String toString() {
        // Reports the fixed blur radius of 25 and shows the field as the sampling factor, which is
        // how transform uses it.
        return "BlurTransformation(radius=25, sampling=" + this.radius + ")";
    }
}

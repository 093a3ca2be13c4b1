// Library-internal kinds of MultiModeHolder moved out of the build: Glide (bitmap-to-bytes
// transcoder), Material (bottom sheet state accessibility action), core fonts (font request
// result, kind 4) and a JSON writer's pooled char buffer (kind 5); nothing in the app constructs them.
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * The meaning of value and quality depends on kind. Kind 5 uses them as a char[] buffer and its
 * used length. The compress path uses them as a CompressFormat and a quality. The click path
 * casts value to a BottomSheetBehavior.
 */
public final class MultiModeHolder implements ResourceTransformer, ViewCommand {
    /**
     * The buffer's used length for kind 5, the compress quality for transform, the sheet state for
     * onViewClicked, and the first constructor argument for kind 4.
     */
    public int quality;
    /**
     * A char[] for kind 5, a CompressFormat for transform, a BottomSheetBehavior for
     * onViewClicked, and a FontRequestResult[] for kind 4.
     */
    public Object value;
    public final int kind;

    public MultiModeHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 5 leaves value null, so a char[] must be assigned before append or it throws
            // NullPointerException.
            case 5:
                return;
            default:
                // Every kind other than 5 gets JPEG at quality 100, which transform then uses.
                this.value = Bitmap.CompressFormat.JPEG;
                this.quality = 100;
                return;
        }
    }

    public MultiModeHolder(int var1, FontRequestResult[] result) {
        this.kind = 4;
        this.quality = var1;
        this.value = result;
    }

    @Override
    public boolean onViewClicked(View var1) {
        // It always reports the click as handled, whatever setState does.
        BottomSheetBehavior var3 = (BottomSheetBehavior) this.value;
        var3.setState(this.quality);
        return true;
    }

    /**
     * var1 is the used length and var2 the extra characters needed. Growth happens when length <=
     * used + needed, which keeps one spare slot. The new size is the larger of used + needed and
     * twice used. With 10 used in a 12-char buffer, adding 3 gives 20 and adding 15 gives 25.
     */
    public void ensureCapacity(int var1, int var2) {
        var2 += var1;
        Object charArr = this.value;
        if (((char[]) charArr).length <= var2) {
            int var4 = var1 * 2;
            if (var2 < var4) {
                var2 = var4;
            }

            this.value = Arrays.copyOf((char[]) charArr, var2);
        }
    }

    /**
     * The buffer joins the pool only while the pool's total stays under JsonPoolSize.poolSize,
     * otherwise it is dropped. value still points at it, so this holder must not append
     * afterwards.
     */
    public void release() {
        CharBufferPool var1 = CharBufferPool.instance;
        char[] var2 = (char[]) this.value;
        synchronized (var1) {
            int var3 = var1.totalSize;
            // For example, with a limit of 100 and 90 pooled, a 16-char buffer is dropped (106)
            // and an 8-char one is kept (98).
            if (var2.length + var3 < JsonPoolSize.poolSize) {
                var1.totalSize = var3 + var2.length;
                var1.buffers.addLast(var2);
            }
        }
    }

    public void append(String var1) {
        int var2 = var1.length();
        // Empty strings return early, so the buffer never grows for them.
        if (var2 == 0) {
            return;
        }

        int var3 = this.quality;
        this.ensureCapacity(var3, var2);
        var3 = this.quality;
        // value is read only after ensureCapacity because growing replaces the array. Example:
        // with 4 used, appending "abc" fills indexes 4 to 6 and sets quality to 7.
        Object charArr = this.value;
        var1.getChars(0, var1.length(), (char[]) charArr, var3);
        this.quality += var2;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 5:
                // Only the used part of the buffer is returned, never the spare capacity.
                return new String((char[]) this.value, 0, this.quality);
            default:
                return super.toString();
        }
    }

    @Override
    public Resource2 transform(Resource2 var1, ResourceOptions var2) {
        ByteArrayOutputStream var3 = new ByteArrayOutputStream();
        Bitmap var5 = (Bitmap) var1.get();
        Bitmap.CompressFormat var4 = (Bitmap.CompressFormat) this.value;
        var5.compress(var4, this.quality, var3);
        // The input resource is recycled after compressing, so callers must not use it afterwards.
        var1.recycle();
        // The compressed bytes are copied out of the stream into the new resource.
        return new ByteArrayResource(var3.toByteArray());
    }
}

/*
 * A drawable base that paints with one anti-aliased Paint. The paint's color is the base color
 * with its alpha scaled by the drawable's alpha, and subclasses supply only the shape in
 * drawWithPaint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

public abstract class ColoredDrawable extends AnimationProperties {
    public int baseColor;
    public int tintedColor;
    public final Paint paint;

    public abstract void drawWithPaint(Canvas canvas, Paint paint);

    public ColoredDrawable() {
        setBaseColor(-1);
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        paint.setColor(this.tintedColor);
    }

    @Override
    public final void drawSelf(Canvas canvas) {
        Paint paint = this.paint;
        paint.setColor(this.tintedColor);
        drawWithPaint(canvas, paint);
    }

    @Override
    public final int getBaseColor() {
        return this.baseColor;
    }

    @Override
    public final void setBaseColor(int color) {
        this.baseColor = color;
        updateTintedColor();
    }

    /**
     * Maps alpha 0–255 onto 0–256 so that full alpha keeps the base alpha exactly, then keeps the
     * base RGB bits. Example: base 0xFFFFFFFF with alpha 128 gives 128+1=129, and 255*129>>8=128,
     * so 0x80FFFFFF; alpha 255 gives 256 and 0xFFFFFFFF.
     */
    public final void updateTintedColor() {
        int scaledAlpha = this.alpha + (this.alpha >> 7);
        int baseAlpha = this.baseColor >>> 24;
        this.tintedColor = ((baseAlpha * scaledAlpha) >> 8 << 24) | (this.baseColor << 8 >>> 8);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        updateTintedColor();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}

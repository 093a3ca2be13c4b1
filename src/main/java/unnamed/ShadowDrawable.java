/*
 * Draws a ShadowView's rounded-rectangle shadow. The constructor takes fill colour, shadow
 * settings and the transfer mode from the view once, while draw reads the geometry from the view
 * on every call. Each draw fills the rectangle with the shadow paint, then draws the same
 * rectangle again with the view's xfermode paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ShadowDrawable extends Drawable
{
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ShadowView view;
    
    public ShadowDrawable(final ShadowView view) {
        super();
        this.view = view;
        // Layer type 1 is a software layer, which setShadowLayer needs to render on shapes other
        // than text.
        this.view.setLayerType(1, null);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        this.shadowPaint.setColor(this.view.fillColor);
        this.clearPaint.setXfermode(ShadowView.xfermode);
        // In edit mode no shadow layer is set, so layout previews show only the fill.
        if (!this.view.isInEditMode()) {
            this.shadowPaint.setShadowLayer(this.view.shadowRadius, this.view.shadowDx, this.view.shadowDy, this.view.shadowColor);
        }
    }
    
    @Override
    public final int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }
    
    @Override
    public final void setAlpha(final int alpha) {
    }
    
    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        // The shape is inset by the shadow radius plus the shadow offset on each axis
        final float left = this.view.shadowRadius + Math.abs(this.view.shadowDx);
        final float top = this.view.shadowRadius + Math.abs(this.view.shadowDy);
        // Right and bottom come straight from the view's rect fields and are not inset.
        final RectF rectF = new RectF(left, top, this.view.rectRight, this.view.rectBottom);
        canvas.drawRoundRect(rectF, this.view.cornerRadius, this.view.cornerRadius, this.shadowPaint);
        // The second pass covers exactly the shape, so the transfer mode acts only inside it and
        // leaves the shadow outside.
        canvas.drawRoundRect(rectF, this.view.cornerRadius, this.view.cornerRadius, this.clearPaint);
    }
}

/*
 * ReplacementSpan that draws one emoji glyph from the rasterizer's typeface, sized to the
 * surrounding text. getSize reads height and width fields from the rasterizer's metadata table,
 * scales them to the paint's font height, and caches the resulting width. draw later uses that
 * width for the background rectangle. draw applies any other character styles through a reused
 * paint copy and restores the typeface, colour and style it changes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class RasterizedEmojiSpan extends ReplacementSpan {
    public final Rasterizer rasterizer;
    /**
     * Stays -1 until getSize runs, and draw uses it as the background width, so getSize must be
     * called first.
     */
    public short width = -1;
    public float scale = 1.0f;
    /**
     * Reused buffer for the paint's metrics, filled on each getSize call.
     */
    public final Paint.FontMetricsInt fontMetrics;
    /**
     * Created lazily on the first styled draw and reused afterwards, so it is never allocated per
     * frame.
     */
    public TextPaint workPaint;

    public RasterizedEmojiSpan(Rasterizer rasterizer) {
        fontMetrics = new Paint.FontMetricsInt();
        Checks.checkNotNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint textPaint = null;
        int i = 0;

        boolean spanned = text instanceof Spanned;
        Paint drawPaint;
        if (spanned) {
            CharacterStyle[] spans = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
            // With no styles other than this span, the caller's paint is used directly. If that
            // paint is not a TextPaint, drawPaint stays null, and both the background and the
            // style copy are skipped.
            if (spans.length == 0 || spans.length == 1 && spans[0] == this) {
                if (paint instanceof TextPaint) {
                    drawPaint = (TextPaint) paint;
                    textPaint = (TextPaint) drawPaint;
                } else {
                    drawPaint = null;
                }
            } else {
                // Apply the other character styles to a reusable copy of the paint.
                TextPaint cachedPaint = this.workPaint;
                drawPaint = cachedPaint;
                if (cachedPaint == null) {
                    drawPaint = new TextPaint();
                    this.workPaint = (TextPaint) drawPaint;
                }

                ((TextPaint) drawPaint).set(paint);

                while (i < spans.length) {
                    spans[i].updateDrawState((TextPaint) drawPaint);
                    ++i;
                }

                textPaint = (TextPaint) drawPaint;
            }
        } else if (paint instanceof TextPaint) {
            drawPaint = (TextPaint) paint;
            textPaint = (TextPaint) drawPaint;
        } else {
            drawPaint = null;
        }

        // A background fill happens only when the resolved TextPaint has a non-zero bgColor.
        // textPaint is always set whenever drawPaint is non-null, so the field read here is
        // covered.
        if (drawPaint != null && textPaint.bgColor != 0) {
            float right = (float) this.width;
            right += x;
            int originColor = drawPaint.getColor();
            Paint.Style originStyle = drawPaint.getStyle();
            drawPaint.setColor(textPaint.bgColor);
            drawPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, (float) top, right, (float) bottom, drawPaint);
            // Style and colour are restored so the shared paint leaves this method unchanged.
            drawPaint.setStyle(originStyle);
            drawPaint.setColor(originColor);
        }

        Trace.getInstance().getClass();

        float baseline = (float) y;
        if (drawPaint == null) {
            // Without a TextPaint, the glyph is drawn with the caller's plain paint.
            drawPaint = paint;
        }

        Rasterizer rasterizer = this.rasterizer;

        Typeface typeface = (Typeface) rasterizer.metadata.typeface;
        Typeface originTypeface = drawPaint.getTypeface();
        drawPaint.setTypeface(typeface);

        // chars stores two chars per glyph, so index 3 draws chars 6 and 7.
        int charIndex = rasterizer.index * 2;
        canvas.drawText((char[]) rasterizer.metadata.chars, charIndex, 2, x, baseline, drawPaint);
        // The typeface is restored because drawPaint may be the caller's own paint.
        drawPaint.setTypeface(originTypeface);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
        paint.getFontMetricsInt(this.fontMetrics);
        // fontHeight is the span from ascent to descent; for example, ascent -30 and descent 10
        // give 40.
        float fontHeight = 1.0f * (float) Math.abs(this.fontMetrics.descent - this.fontMetrics.ascent);
        float baseHeight = 0.0f;
        Rasterizer rasterizer = this.rasterizer;
        Table table = rasterizer.table();
        // Offset 0 means the table lacks field 14, and baseHeight then stays 0.
        int offset = table.offset(14);
        if (offset != 0) {
            offset = table.position + offset;
            ByteBuffer buffer = (ByteBuffer) table.buffer;
            baseHeight = buffer.getShort(offset);
        }
        // Scale the stored metrics to the paint's font height.
        this.scale = fontHeight / baseHeight;

        table = rasterizer.table();
        offset = table.offset(14);
        if (offset != 0) {
            offset = table.position + offset;
            ByteBuffer buffer = (ByteBuffer) table.buffer;
            buffer.getShort(offset);
        }

        // Field 12 holds the unscaled width; if the field is absent, the width is 0.
        table = rasterizer.table();
        offset = table.offset(12);
        short baseWidth = 0;
        if (offset != 0) {
            offset = table.position + offset;
            ByteBuffer buffer = (ByteBuffer) table.buffer;
            baseWidth = buffer.getShort(offset);
        }

        // The cast truncates toward zero. For example, a width of 18 at scale 2.0 gives 36, while
        // a scale of 1.5 with width 15 gives 22.
        int size = (int) (baseWidth * this.scale);

        this.width = (short) size;
        // Copying the paint's own metrics makes the line height match the surrounding text rather
        // than the glyph.
        if (fmi != null) {
            fmi.ascent = this.fontMetrics.ascent;
            fmi.descent = this.fontMetrics.descent;
            fmi.top = this.fontMetrics.top;
            fmi.bottom = this.fontMetrics.bottom;
        }

        return this.width;
    }
}

/*
 * Renders a speech-bubble outline whose four corners each take their own radius. buildPath traces
 * a Bubble's bounds, radii and arrow tip into a Path in one screen-clockwise pass, drawing each
 * quarter-circle corner through the shared arcBounds rectangle. The static getArrowX and getArrowY
 * give an arrow point for a side and an offset. draw only renders: it fills fillPath, then strokes
 * strokePath when the stroke bubble's width is positive, so the paths must be built before
 * drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Bubble-shaped Drawable built from a Path, with an optional arrow on one side of the bubble.
 */
public final class ShapePathDrawable extends Drawable {

    public Paint fillPaint;
    public Paint strokePaint;
    public Path fillPath;
    public Path strokePath;

    public Bubble arrow;
    /**
     * Only its strokeWidth is read here; it decides both whether draw strokes and how wide the
     * stroke is.
     */
    public Bubble stroke;
    public Bubble extraBubble;
    public ShapeType shapeType;
    public ArrowSide side;
    public PointF arrowOffset;
    public float radius;
    public int fillColor;
    public int strokeColor;
    /**
     * Scratch rectangle shared by buildPath and every corner helper; each one sets it just before
     * its arcTo, so it must be non-null before any path is built.
     */
    public RectF arcBounds;

    // Sides are matched by their declaration order.
    public static float getArrowY(ArrowSide side, PointF arrowOffset, Bubble bubble) {
        float arrowY;
        // Ordinal 0 adds arrowOffset.y to the vertical center, 1 uses the center, 2 and 3 step
        // arrowHeight in from the top and bottom edges, and any other side gives 0. With top 10,
        // bottom 110 and arrowHeight 8, side 3 gives 102, and side 0 with offset y -5 gives 55.
        switch (side.ordinal()) {
            case 0:
                arrowY = bubble.bounds.centerY() + arrowOffset.y;
                break;
            case 1:
                arrowY = bubble.bounds.centerY();
                break;
            case 2:
                arrowY = bubble.bounds.top + bubble.arrowHeight;
                break;
            case 3:
                arrowY = bubble.bounds.bottom - bubble.arrowHeight;
                break;
            default:
                arrowY = 0.0f;
                break;
        }
        return arrowY;
    }

    // Sides are matched by their declaration order.
    public static float getArrowX(ArrowSide side, PointF arrowOffset, Bubble bubble) {
        float arrowX;
        // Same scheme on the horizontal axis: with left 0, right 200 and arrowHeight 12, side 2
        // gives 12, side 3 gives 188, and side 0 with offset x 20 gives 120.
        switch (side.ordinal()) {
            case 0:
                arrowX = bubble.bounds.centerX() + arrowOffset.x;
                break;
            case 1:
                arrowX = bubble.bounds.centerX();
                break;
            case 2:
                arrowX = bubble.bounds.left + bubble.arrowHeight;
                break;
            case 3:
                arrowX = bubble.bounds.right - bubble.arrowHeight;
                break;
            default:
                arrowX = 0.0f;
                break;
        }
        return arrowX;
    }

    public final void addBottomLeftCorner(Bubble bubble, Path path) {
        RectF bounds = bubble.bounds;
        float left = bounds.left;
        float bottom = bounds.bottom;
        // The arc box is a square twice the radius wide, tucked into the corner, so the arc is a
        // quarter circle of that radius; with left 0, bottom 100 and radius 10 it is (0, 80, 20,
        // 100). Sweeping from 90 degrees runs from the bottom edge to the left edge.
        float diameter = 2.0f * bubble.bottomLeftRadius;
        arcBounds.set(left, bottom - diameter, left + diameter, bottom);
        path.arcTo(arcBounds, 90.0f, 90.0f);
    }

    public final void addBottomRightCorner(Bubble bubble, Path path) {
        RectF bounds = bubble.bounds;
        float right = bounds.right;
        float diameter = 2.0f * bubble.bottomRightRadius;
        float bottom = bounds.bottom;
        arcBounds.set(right - diameter, bottom - diameter, right, bottom);
        // Starts at 0 degrees, the right edge, and sweeps to the bottom; arcTo without forceMoveTo
        // joins the arc to the current point with a straight line.
        path.arcTo(arcBounds, 0.0f, 90.0f);
    }

    public final void addTopLeftCorner(Bubble bubble, Path path) {
        RectF bounds = bubble.bounds;

        float arcRight = (2.0f * bubble.topLeftRadius) + bounds.left;
        float left = bounds.left;

        float top = bounds.top;

        float arcBottom = top + (2.0f * bubble.topLeftRadius);
        arcBounds.set(left, top, arcRight, arcBottom);
        // From 180 degrees, the left edge, up to the top edge.
        path.arcTo(arcBounds, 180.0f, 90.0f);
    }

    public final void addTopRightCorner(Bubble bubble, Path path) {
        RectF bounds = bubble.bounds;
        float right = bounds.right;
        float diameter = 2.0f * bubble.topRightRadius;
        float top = bounds.top;
        arcBounds.set(right - diameter, top, right, top + diameter);
        // From 270 degrees, the top edge, round to the right edge.
        path.arcTo(arcBounds, 270.0f, 90.0f);
    }

    @Override
    public final void draw(Canvas canvas) {
        Paint strokePaint = this.strokePaint;
        Paint fillPaint = this.fillPaint;
        // Style and color are set on every draw because the paints are public fields whose state
        // draw cannot assume; the fill goes first so the stroke lies on top.
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        canvas.drawPath(fillPath, fillPaint);
        if (stroke.strokeWidth > 0.0f) {
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeWidth(stroke.strokeWidth);
            strokePaint.setColor(strokeColor);
            canvas.drawPath(strokePath, strokePaint);
        }
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    // Shape ordinals 2 to 5 put the arrow on the left, top, right and bottom side;
    // any other shape is a plain rounded rectangle.
    public final void buildPath(Bubble bubble, Path path) {
        // Reset first, so rebuilding into the same Path replaces the old outline instead of adding
        // a second one.
        path.reset();
        switch (shapeType.ordinal()) {
            default: {
                RectF bounds = bubble.bounds;
                // No arrow: start on the left edge just below the top-left corner, go clockwise
                // round all four corners and end at the start point; the inline top-left arc
                // matches addTopLeftCorner.
                path.moveTo(bounds.left, bubble.topLeftRadius + bounds.top);
                float left = bounds.left;
                float top = bounds.top;
                float diameter = 2.0f * bubble.topLeftRadius;
                arcBounds.set(left, top, left + diameter, top + diameter);
                path.arcTo(arcBounds, 180.0f, 90.0f);
                path.lineTo(bounds.right - bubble.topRightRadius, bounds.top);
                addTopRightCorner(bubble, path);
                path.lineTo(bounds.right, bounds.bottom - bubble.bottomRightRadius);
                addBottomRightCorner(bubble, path);
                path.lineTo(bounds.left + bubble.bottomLeftRadius, bounds.bottom);
                addBottomLeftCorner(bubble, path);
                path.lineTo(bounds.left, bounds.top + bubble.topLeftRadius);
                break;
            }
            case 2: {
                RectF bounds = bubble.bounds;
                // Left arrow: from the tip to the left edge half an arrowWidth above it, round the
                // four corners, back to the edge half a width below, then to the tip. With tip (0,
                // 50), width 20 and left 10, the base points are (10, 40) and (10, 60).
                path.moveTo(bubble.arrowTipX, bubble.arrowTipY);
                path.lineTo(bounds.left, bubble.arrowTipY - (bubble.arrowWidth / 2.0f));
                path.lineTo(bounds.left, bounds.top + bubble.topLeftRadius);
                addTopLeftCorner(bubble, path);
                path.lineTo(bounds.right - bubble.topRightRadius, bounds.top);
                addTopRightCorner(bubble, path);
                path.lineTo(bounds.right, bounds.bottom - bubble.bottomRightRadius);
                addBottomRightCorner(bubble, path);
                path.lineTo(bounds.left + bubble.bottomLeftRadius, bounds.bottom);
                addBottomLeftCorner(bubble, path);
                path.lineTo(bounds.left, bubble.arrowTipY + (bubble.arrowWidth / 2.0f));
                path.lineTo(bubble.arrowTipX, bubble.arrowTipY);
                break;
            }
            case 4: {
                RectF bounds = bubble.bounds;
                // Right arrow: leaves the tip toward the lower base point, so the trace stays
                // clockwise, and returns from the upper one.
                path.moveTo(bubble.arrowTipX, bubble.arrowTipY);
                path.lineTo(bounds.right, bubble.arrowTipY + (bubble.arrowWidth / 2.0f));
                path.lineTo(bounds.right, bounds.bottom - bubble.bottomRightRadius);
                addBottomRightCorner(bubble, path);
                path.lineTo(bounds.left + bubble.bottomLeftRadius, bounds.bottom);
                addBottomLeftCorner(bubble, path);
                path.lineTo(bounds.left, bounds.top + bubble.topLeftRadius);
                addTopLeftCorner(bubble, path);
                path.lineTo(bounds.right - bubble.topRightRadius, bounds.top);
                addTopRightCorner(bubble, path);
                path.lineTo(bounds.right, bubble.arrowTipY - (bubble.arrowWidth / 2.0f));
                path.lineTo(bubble.arrowTipX, bubble.arrowTipY);
                break;
            }
            case 3: {
                RectF bounds = bubble.bounds;
                // Top arrow: the base points sit on the top edge at arrowTipX plus and minus half
                // arrowWidth, and the trace heads right first.
                path.moveTo(bubble.arrowTipX, bubble.arrowTipY);
                path.lineTo(bubble.arrowTipX + (bubble.arrowWidth / 2.0f), bounds.top);
                path.lineTo(bounds.right - bubble.topRightRadius, bounds.top);
                addTopRightCorner(bubble, path);
                path.lineTo(bounds.right, bounds.bottom - bubble.bottomRightRadius);
                addBottomRightCorner(bubble, path);
                path.lineTo(bounds.left + bubble.bottomLeftRadius, bounds.bottom);
                addBottomLeftCorner(bubble, path);
                path.lineTo(bounds.left, bounds.top + bubble.topLeftRadius);
                addTopLeftCorner(bubble, path);
                path.lineTo(bubble.arrowTipX - (bubble.arrowWidth / 2.0f), bounds.top);
                path.lineTo(bubble.arrowTipX, bubble.arrowTipY);
                break;
            }
            case 5: {
                RectF bounds = bubble.bounds;
                // Bottom arrow: the trace heads left first along the bottom edge, so its direction
                // matches the other shapes.
                path.moveTo(bubble.arrowTipX, bubble.arrowTipY);
                path.lineTo(bubble.arrowTipX - (bubble.arrowWidth / 2.0f), bounds.bottom);
                path.lineTo(bounds.left + bubble.bottomLeftRadius, bounds.bottom);
                addBottomLeftCorner(bubble, path);
                path.lineTo(bounds.left, bounds.top + bubble.topLeftRadius);
                addTopLeftCorner(bubble, path);
                path.lineTo(bounds.right - bubble.topRightRadius, bounds.top);
                addTopRightCorner(bubble, path);
                path.lineTo(bounds.right, bounds.bottom - bubble.bottomRightRadius);
                addBottomRightCorner(bubble, path);
                path.lineTo(bubble.arrowTipX + (bubble.arrowWidth / 2.0f), bounds.bottom);
                path.lineTo(bubble.arrowTipX, bubble.arrowTipY);
                break;
            }
        }
    }
}

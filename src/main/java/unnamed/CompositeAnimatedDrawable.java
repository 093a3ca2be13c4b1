package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Container that forwards color, bounds, start and stop to a fixed set of child drawables built
 * once in the constructor.
 */
public abstract class CompositeAnimatedDrawable extends AnimationProperties {
    public final AnimationProperties[] drawables;
    public int alpha;

    public CompositeAnimatedDrawable() {
        // Runs before subclass field initializers, so overrides of createDrawables must not rely
        // on their own instance fields. A null result fails construction on the length read below.
        drawables = createDrawables();

        // Set self as the callback for each drawable.
        final int count = drawables.length;
        for (int i = 0; i < count; i++) {
            // Each child uses this container as its callback.
            drawables[i].setCallback(this);
        }

        // Hand the drawables to subclasses.
        setChildren(drawables);
    }

    /**
     * Called once during construction to create all child drawables.
     */
    public abstract AnimationProperties[] createDrawables();

    /**
     * The container draws nothing itself; only its children are drawn.
     */
    @Override
    public final void drawSelf(Canvas canvas) {
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        drawChildren(canvas);
    }

    /**
     * Draws all of the child drawables on top of each other.
     *
     * @param canvas The canvas to draw on.
     */
    public void drawChildren(Canvas canvas) {
        if (drawables != null) {
            for (AnimationProperties aPropertyValuesHolder : drawables) {
                // Save and restore around each child, so a transform or clip one child applies
                // never leaks into the next.
                int count = canvas.save();
                aPropertyValuesHolder.draw(canvas);
                canvas.restoreToCount(count);
            }
        }
    }

    /**
     * Sets the color on this drawable and on all of its children.
     */
    @Override
    public final void setColor(int color) {
        // This field holds the full color value passed in.
        alpha = color;
        for (int i = 0, count = getDrawableCount(); i < count; i++) {
            getDrawable(i).setColor(color);
        }
    }

    @Override
    public final int getColor() {
        return alpha;
    }

    public final AnimationProperties getDrawable(int index) {
        return drawables == null ? null : drawables[index];
    }

    @Override
    public final boolean isRunning() {
        // Running while any child or the container's own animation runs.
        return ArrayUtils.anyRunning(drawables) || super.isRunning();
    }

    @Override
    public ValueAnimator onCreateAnimation() {
        // The container has no animator of its own; animation lives in the children.
        return null;
    }

    public final int getDrawableCount() {
        return drawables == null ? 0 : drawables.length;
    }

    /**
     * Hook for subclasses to act on the child drawables.
     */
    public void setChildren(AnimationProperties... drawables) {
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        for (AnimationProperties drawable : drawables) {
            // Every child gets exactly the container's bounds.
            drawable.setBounds(bounds);
        }
    }

    @Override
    public final void start() {
        super.start();
        for (AnimationProperties drawable : drawables) {
            drawable.start();
        }
    }

    @Override
    public final void stop() {
        super.stop();
        for (AnimationProperties drawable : drawables) {
            drawable.stop();
        }
    }
}

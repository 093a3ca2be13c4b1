/*
 * Holds the paints and colors for drawing a shadow. One base color is split into three alpha
 * variants, and shared color and stop arrays serve three- and four-point gradients.
 */
package unnamed;

import androidx.core.graphics.ColorUtils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPainter {
    public static final int[] threeColors = new int[3];
    public static final float[] threeStops = new float[]{0.0f, 0.5f, 1.0f};
    public static final int[] fourColors = new int[4];
    public static final float[] fourStops = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
    public int ambientColor;
    public int spotColor;
    public int keyColor;
    public final Path path = new Path();
    public final Paint transparentPaint;
    public final Paint ambientPaint;
    public final Paint fillPaint;
    public final Paint blurPaint;

    public ShadowPainter() {
        this.transparentPaint = new Paint();
        this.ambientPaint = new Paint();
        // updateColors sets ambientPaint's color, so it must run after that paint is created.
        this.updateColors(Color.BLACK);
        this.transparentPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG.
        this.fillPaint = new Paint(4);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // blurPaint copies fillPaint's settings as they are at this moment, so later changes to
        // fillPaint do not reach it.
        this.blurPaint = new Paint(this.fillPaint);
    }

    public final void updateColors(int n) {
        // Gives alphas of 68, 20 and 0 out of 255; with black this yields 0x44000000, 0x14000000
        // and a fully transparent 0x00000000. Only ambientPaint takes one of these colors here.
        this.ambientColor = ColorUtils.setAlphaComponent(n, 68);
        this.spotColor = ColorUtils.setAlphaComponent(n, 20);
        this.keyColor = ColorUtils.setAlphaComponent(n, 0);
        this.ambientPaint.setColor(this.ambientColor);
    }
}

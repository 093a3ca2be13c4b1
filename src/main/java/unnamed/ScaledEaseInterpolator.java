/*
 * Returns Interpolators.lerp(0.4f, 1.0f, f) for the first argument and ignores the second.
 */
package unnamed;

public final class ScaledEaseInterpolator extends j10 {
    @Override
    public final float interpolate(float f, float f2) {
        return Interpolators.lerp(0.4f, 1.0f, f);
    }

    public ScaledEaseInterpolator(int i) {
        super(i);
    }
}

/*
 * Holds one shared j10 instance, constructed with 12, as a static default.
 */
package unnamed;

public abstract class InterpolatorHolder {
    public static final j10 DEFAULT_INTERPOLATOR = new j10(12);
}

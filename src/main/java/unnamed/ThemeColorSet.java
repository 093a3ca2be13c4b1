/*
 * Six preset ThemeColorSet targets, each a three-entry table of saturations and lightnesses plus
 * weights. The constructor fills neutral defaults (0, 0.5, 1 for both tables and weights 0.24,
 * 0.52, 0.24, which sum to 1), and the static block then overwrites selected entries per preset.
 * No preset changes its weights.
 */
package unnamed;

public final class ThemeColorSet {
    /**
     * DEFAULT is built by its field initializer before the static block runs, so the block can
     * mutate it alongside the other presets.
     */
    public static final ThemeColorSet DEFAULT = new ThemeColorSet();
    public static final ThemeColorSet DARK;
    public static final ThemeColorSet LIGHT;
    public static final ThemeColorSet DARK_VIBRANT;
    public static final ThemeColorSet LIGHT_VIBRANT;
    public static final ThemeColorSet MUTED;
    /**
     * The arrays are final but their contents are writable, so any caller that changes an entry
     * changes the shared preset for everyone.
     */
    public final float[] saturations; // Saturation
    public final float[] lightnesses; // Lightness
    public final float[] weights; // weight

    static {
        DARK = new ThemeColorSet();
        LIGHT = new ThemeColorSet();
        DARK_VIBRANT = new ThemeColorSet();
        LIGHT_VIBRANT = new ThemeColorSet();
        MUTED = new ThemeColorSet();

        DEFAULT.lightnesses[0] = 0.55F;
        DEFAULT.lightnesses[1] = 0.74F;
        DEFAULT.saturations[0] = 0.35F;
        DEFAULT.saturations[1] = 1.0F;

        // Entries the block does not set keep the constructor value, e.g. DARK ends with
        // saturations 0.35, 1.0, 1.0 and LIGHT with lightnesses 0.0, 0.26, 0.45.
        DARK.lightnesses[0] = 0.3F;
        DARK.lightnesses[1] = 0.5F;
        DARK.lightnesses[2] = 0.7F;
        DARK.saturations[0] = 0.35F;
        DARK.saturations[1] = 1.0F;

        LIGHT.lightnesses[1] = 0.26F;
        LIGHT.lightnesses[2] = 0.45F;
        LIGHT.saturations[0] = 0.35F;
        LIGHT.saturations[1] = 1.0F;

        DARK_VIBRANT.lightnesses[0] = 0.55F;
        DARK_VIBRANT.lightnesses[1] = 0.74F;
        DARK_VIBRANT.saturations[1] = 0.3F;
        DARK_VIBRANT.saturations[2] = 0.4F;

        LIGHT_VIBRANT.lightnesses[0] = 0.3F;
        LIGHT_VIBRANT.lightnesses[1] = 0.5F;
        LIGHT_VIBRANT.lightnesses[2] = 0.7F;
        LIGHT_VIBRANT.saturations[1] = 0.3F;
        LIGHT_VIBRANT.saturations[2] = 0.4F;

        MUTED.lightnesses[1] = 0.26F;
        MUTED.lightnesses[2] = 0.45F;
        MUTED.saturations[1] = 0.3F;
        MUTED.saturations[2] = 0.4F;
    }

    public ThemeColorSet() {
        this.saturations = new float[3];
        this.lightnesses = new float[3];
        this.weights = new float[3];
        this.saturations[0] = 0.0F;
        this.saturations[1] = 0.5F;
        this.saturations[2] = 1.0F;
        this.lightnesses[0] = 0.0F;
        this.lightnesses[1] = 0.5F;
        this.lightnesses[2] = 1.0F;
        this.weights[0] = 0.24F;
        this.weights[1] = 0.52F;
        this.weights[2] = 0.24F;
    }
}

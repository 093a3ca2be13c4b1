/*
 * Fixed array of thirteen attribute resource ids kept as one static table.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] attributes = new int[]{16843071, 16843072, 2130968766, 2130968767, 2130968768, 2130968770, 2130968771, 2130968772, 2130968985, 2130968986, 2130968988, 2130968989, 2130968991};
}

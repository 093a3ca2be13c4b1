/*
 * Plain data for one quality choice: the value it stands for, the label shown, and whether it is
 * ticked.
 */
package unnamed;

/**
 * One row of the multi-choice quality list; selected toggles on each tap.
 */
public final class QualityOption {
    public String value;
    public String label;
    public boolean selected;
}

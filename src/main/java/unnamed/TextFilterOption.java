/*
 * Holds one option of a single-choice list; value and label are fixed at construction, and
 * selected is the only field that can change.
 */
package unnamed;

/**
 * One row of a single-choice filter list: the value sent to the server, the label shown and
 * whether it is the current choice.
 */
public final class TextFilterOption {
    public final String value;
    public final String label;
    public boolean selected;

    public TextFilterOption(String value, String label, boolean selected) {
        this.value = value;
        this.label = label;
        this.selected = selected;
    }
}

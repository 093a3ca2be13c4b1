/*
 * Listener that a filter sheet calls with the type, value and label picked.
 */
package unnamed;

/**
 * Told when an option of a filter sheet is picked: the filter type, the option value and its label.
 */
public interface FilterItemListener {
    void onOptionSelected(int filterType, String value, String label);
}

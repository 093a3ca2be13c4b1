/*
 * Single-method callback that a filter chip list reports its taps to.
 */
package unnamed;

/**
 * Told which filter chip of a FilterAdapter was tapped (its filter type); the clear chip reports
 * type 1 (CLEAR).
 */
public interface FilterCallback {
    void onFilterSelected(int filterType);
}

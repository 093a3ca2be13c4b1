package unnamed;

/**
 * Told when a filter chip is tapped; the clear chip reports type 1 (CLEAR).
 */
public interface FilterCallback {
    void onFilterSelected(int filterType);
}

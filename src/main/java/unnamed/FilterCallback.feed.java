package unnamed;

/**
 * Told which filter chip of a FilterAdapter was tapped (its filter type).
 */
public interface FilterCallback {
    void showFilterOptions(int option);
}

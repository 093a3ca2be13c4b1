/*
 * Receives single filter values; the quality method defaults to doing nothing, so implementors may
 * ignore it.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Told when a filter value is chosen. Quality sheets report their whole selection through
 * onQualitiesSelected.
 */
public interface FilterListener2 {
    void onFilterSelected(int filterType, String value, String name);

    default void onQualitiesSelected(ArrayList qualities) {
    }
}

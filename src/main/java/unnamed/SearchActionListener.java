/*
 * Interface through which other code can ask the search screen to save its current query.
 */
package unnamed;

/**
 * Implemented by the search screen: stores the query currently in its search box as a recent
 * suggestion.
 */
public interface SearchActionListener {
    void saveCurrentQuery();
}

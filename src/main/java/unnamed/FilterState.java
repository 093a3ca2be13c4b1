/*
 * Mutable holder of the filter screen's current choices, changed in place by the filter listeners.
 * The defaults come from the field initialisers and are restored by clear. The initialisers, clear
 * and hasActive must agree on every default.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The filters chosen on the filter screen. An id and its display name are set together; the sort
 * order defaults to "latest", and every other value to empty.
 */
public final class FilterState {
    public String categoryId = "";
    public String categoryName = "";
    public String vjId = "";
    public String vjName = "";
    public String actorId = "";
    public String actorName = "";
    /**
     * "latest" is the unfiltered sort order; hasActive and clear both compare against or restore
     * this exact string.
     */
    public String sort = "latest";
    public String contentType = "";
    public String episodes = "";
    public String year = "";
    /**
     * List of the selected quality strings. Both clear and the listeners replace it with a new
     * list rather than emptying the existing one.
     */
    public ArrayList qualities = new ArrayList();

    /**
     * True when any filter differs from its default ("latest" for the sort order).
     */
    public final boolean hasActive() {
        // Only ids count as filters, not their display names.
        return !categoryId.isEmpty() || !vjId.isEmpty() || !actorId.isEmpty() || !sort.equals("latest")
                || !contentType.isEmpty() || !episodes.isEmpty() || !year.isEmpty() || !qualities.isEmpty();
    }

    /**
     * Same as hasActive(); the home screen's back handling asks this.
     */
    public final boolean isActive() {
        return hasActive();
    }

    /**
     * Puts every filter back to its default (no filter, sort order "latest"), so hasActive()
     * turns false.
     */
    public final void clear() {
        categoryId = "";
        categoryName = "";
        vjId = "";
        vjName = "";
        actorId = "";
        actorName = "";
        sort = "latest";
        contentType = "";
        episodes = "";
        year = "";
        qualities = new ArrayList();
    }
}

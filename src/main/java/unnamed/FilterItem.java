/*
 * One filter chip: type is fixed at creation, while label is not final and can be replaced later.
 */
package unnamed;

/**
 * One chip of a FilterAdapter: its filter type (2 category, 3 VJ, 4 actor, 5 sort, 6 movies/series,
 * 7 episodes, 8 year, 9 quality; 1 is the clear chip) and the label it shows.
 */
public final class FilterItem {
    public final int type;
    public String label;

    public FilterItem(int type, String label) {
        this.type = type;
        this.label = label;
    }
}

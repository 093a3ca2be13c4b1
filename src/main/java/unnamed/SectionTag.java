/*
 * A tag object that holds a fixed section title and a mutable selected flag, which callers set.
 */
package unnamed;

/**
 * Tag set on a list view to name the section it shows.
 */
public final class SectionTag {
    public final String title;
    public boolean selected;

    public SectionTag(String title) {
        this.title = title;
    }
}

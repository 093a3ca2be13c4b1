package unnamed;

/**
 * Tag set on a section's RecyclerView: the section's title and whether it is selected.
 */
public final class SectionTag {
    public final String title;
    public boolean selected;

    public SectionTag(String title) {
        this.title = title;
    }
}

package unnamed;

/**
 * Tag set on a section's RecyclerView: its title, and whether the section is selected.
 */
public final class SectionTag {
    public final String title;
    public boolean selected;

    public SectionTag(String title) {
        this.title = title;
    }
}

package unnamed;

/**
 * RecyclerView tag naming the section a list shows; selected tells whether the list holds focus.
 */
public final class SectionTag {
    public final String title;
    public boolean selected;

    public SectionTag(String title) {
        this.title = title;
    }
}

package unnamed;

/**
 * One episode of a serie, as the element type of SeriesItem.episodes.
 */
public final class EpisodeSummary {
    public final String id;
    public final String seriesSlug;
    public final String title;
    public final String season;
    public final String episode;
    public final String stillPath;

    public EpisodeSummary(String id, String seriesSlug, String title, String season, String episode, String stillPath) {
        this.id = id;
        this.seriesSlug = seriesSlug;
        this.title = title;
        this.season = season;
        this.episode = episode;
        this.stillPath = stillPath;
    }

    /**
     * Key of the episode in the downloads, in the "episode_" form the download code uses.
     */
    public String getMediaId() {
        return "episode_" + id;
    }
}

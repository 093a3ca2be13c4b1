/*
 * Immutable record of one episode of a serie: its ids, labels, still image and the two ways to
 * locate its stream. season and episode stay strings exactly as given, and every field is set only
 * by the constructor.
 */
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
    /** The stream path under the stream host, as MovieInfo.bunnyPath. */
    public final String bunnyPath;
    /** A full stream url, used when bunnyPath is empty. */
    public final String url;

    public EpisodeSummary(String id, String seriesSlug, String title, String season, String episode, String stillPath, String bunnyPath, String url) {
        this.id = id;
        this.seriesSlug = seriesSlug;
        this.title = title;
        this.season = season;
        this.episode = episode;
        this.stillPath = stillPath;
        this.bunnyPath = bunnyPath;
        this.url = url;
    }

    /**
     * Key of the episode in the downloads, in the "episode_" form the download code uses.
     */
    public String getMediaId() {
        // Example: an id of "42" gives "episode_42"; a null id gives "episode_null".
        return "episode_" + id;
    }
}

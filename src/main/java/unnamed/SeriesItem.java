/*
 * Data record for a series, with helpers that build a one-line summary and image URLs. Each image
 * getter appends the poster or backdrop path to a width prefix chosen by App.highResolution. When
 * that path is empty, it falls back to a fixed prefix plus path. Every field is final except free,
 * which the constructor does not set.
 */
package unnamed;

import com.renlera.App;

import java.util.ArrayList;

public final class SeriesItem {
    public final String name;
    public final String slug;
    public final String description;
    public final String id;
    public final String season;
    public final String categories;
    public final String path;
    public final String year;
    public final String rating;
    public final String thumbnail;
    public final int episodeCount;
    public final ArrayList episodes;
    public final String posterPath;
    public final String backdropPath;
    public final String status;
    /** The year shown in the filter preview; the answer's year field. */
    public final String releaseYear;
    /** "1" when non-subscribers may play the serie. */
    public String free;

    public SeriesItem(String name, String slug, String description, String id, String season, String categories, String path, String year, String rating, String thumbnail, int episodeCount, ArrayList episodes, String posterPath, String backdropPath, String status) {
        this.name = name;
        this.slug = slug;
        this.description = description;
        this.id = id;
        this.season = season;
        this.categories = categories;
        this.path = path;
        this.year = year;
        this.rating = rating;
        this.thumbnail = thumbnail;
        this.episodeCount = episodeCount;
        this.episodes = episodes;
        this.posterPath = posterPath;
        this.backdropPath = backdropPath;
        this.status = status;
        // releaseYear always equals year, since both come from the same argument.
        this.releaseYear = year;
    }

    public final String getSlug() {
        return this.slug;
    }

    /**
     * Appends each part after the word Serie with a bullet separator. season is checked only for
     * null, so an empty season still adds a separator, while a count below 1 is left out. Example:
     * season "2", empty status, 8 episodes and categories "Drama" give Serie  •  2  •  8 Episodes
     * •  Drama.
     */
    public final String buildSummary() {
        String fileSize = "Serie";
        if (this.season != null) {
            fileSize = "Serie".concat("  •  " + this.season);
        }
        if (!AppUtils.isEmpty(this.status)) {
            fileSize = fileSize.concat("  •  " + this.status);
        }
        if (this.episodeCount >= 1) {
            fileSize = fileSize.concat("  •  " + this.episodeCount + " Episodes");
        }
        if (!AppUtils.isEmpty(this.categories)) {
            return fileSize.concat("  •  " + this.categories);
        }
        return fileSize;
    }

    public final String getBackdropUrl() {
        String backdropPath = this.backdropPath;
        if (!AppUtils.isEmpty(backdropPath)) {
            // High resolution picks the wider prefix; the path is appended unchanged.
            return (App.highResolution
                    ? "https://image.tmdb.org/t/p/w1280/"
                    : "https://image.tmdb.org/t/p/w780/") + backdropPath;
        }
        // A null path is appended as the text null.
        return "https://media.example/res/1/" + this.path;
    }

    public final String getPosterUrl() {
        String posterPath = this.posterPath;
        if (!AppUtils.isEmpty(posterPath)) {
            // Same choice as getBackdropUrl, with poster widths.
            return (App.highResolution
                    ? "https://image.tmdb.org/t/p/w500/"
                    : "https://image.tmdb.org/t/p/w342/") + posterPath;
        }
        return "https://media.example/res/1/" + this.path;
    }

    public final String getId() {
        try {
            return this.id;
        } catch (NullPointerException e) {
            String[] strArray = AppUtils.strings;
            String[] strArray2 = AppUtils.strings;
            return "";
        }
    }

    @Override
    public final String toString() {
        // Ends with Object's default toString, which is the class name and hash code.
        return "Id: "
                + this.getId()
                + " name: "
                + this.name
                + " cats: "
                + this.categories
                + " desc: "
                + this.description
                + " super: "
                + super.toString();
    }
}

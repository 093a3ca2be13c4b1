/*
 * Builds list entries from the JSON of a paged media answer and works out the image each one
 * shows. fromJson maps JSON names onto fields, with poster_path going into image and overview into
 * description. getImageUrl then turns the image into a full address.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One entry of a paged media list: type 1 is a movie, 2 a serie (3 an episode). slug identifies
 * the item in detail requests and caches; progress is the watched percentage, 0 when never played.
 */
public final class FeedItem {
    public final String id;
    public final String title;
    public final int type;
    public final int progress;
    public final String slug;
    public final String image;
    public final String description;
    public final String meta;

    public FeedItem(String id, String title, int type, int progress, String slug, String image, String description, String meta) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.progress = progress;
        this.slug = slug;
        this.image = image;
        this.description = description;
        this.meta = meta;
    }

    /**
     * Reads one element of the paged answer's "items" array; absent fields become "" or 0.
     */
    public static FeedItem fromJson(JSONObject o) {
        // optString and optInt never throw on a missing key; a missing type reads as 0, which is
        // none of the listed types.
        return new FeedItem(o.optString("id", ""), o.optString("title", ""), o.optInt("type", 0),
                o.optInt("progress", 0), o.optString("slug", ""), o.optString("poster_path", ""),
                o.optString("overview", ""), o.optString("meta", ""));
    }

    /**
     * A poster path is put under the image host; an empty one falls back to the slug lookup.
     */
    public final String getImageUrl() {
        if (image != null && !image.isEmpty()) {
            // Example: "abc.jpg" is appended to the fixed image host prefix, while a value that
            // already starts with "http" is returned unchanged.
            return image.startsWith("http") ? image : "https://image.tmdb.org/t/p/w342/" + image;
        }
        // Used for both a null and an empty image, so every item gets an address built from its
        // slug.
        return "https://media.example/res/1/" + slug;
    }
}

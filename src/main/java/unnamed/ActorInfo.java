/*
 * An immutable actor entry for the details sheet: fromJson builds it from JSON, and getProfileUrl
 * turns its stored path into an image address.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One actor of a title, as listed by the actors request of the details sheet.
 */
public final class ActorInfo {
    public final int id;
    public final String name;
    public final String profilePath;
    public final String character;

    public ActorInfo(int id, String name, String profilePath, String character) {
        this.id = id;
        this.name = name;
        this.profilePath = profilePath;
        this.character = character;
    }

    /**
     * Returns null for a null object, or for an entry with neither a positive id nor a name.
     */
    public static ActorInfo fromJson(JSONObject object) {
        if (object == null) return null;
        int id = object.optInt("id", 0);
        String name = object.optString("name", "");
        // An entry with id 0 but a name, or with a positive id but no name, is still kept; only
        // one lacking both is dropped.
        if (id <= 0 && name.isEmpty()) return null;
        return new ActorInfo(id, name, object.optString("profile_path", ""), object.optString("character", ""));
    }

    /**
     * The profile image, or null when the entry has no profile path.
     */
    public String getProfileUrl() {
        // The literal text "null" counts as missing, just like an empty path, so no address is
        // built from it.
        if (profilePath == null || profilePath.isEmpty() || profilePath.equals("null")) return null;
        return "https://image.tmdb.org/t/p/w185/" + profilePath;
    }
}

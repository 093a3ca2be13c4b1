/*
 * Holds one actor parsed from a JSON object into public, mutable fields that fromJson fills.
 */
package unnamed;

import org.json.JSONObject;

/**
 * An actor from the actors list: id, name, profile image path and the character played.
 */
public final class Actor {
    public int id;
    public String name;
    public String profilePath;
    public String character;

    /**
     * Returns null for a null object; missing fields read as 0 or "".
     */
    public static Actor fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Actor actor = new Actor();
        // optInt also turns a value that is not a number into 0, so an id of 0 cannot tell a
        // missing id from a bad one.
        actor.id = json.optInt("id", 0);
        actor.name = json.optString("name", "");
        actor.profilePath = json.optString("profile_path", "");
        actor.character = json.optString("character", "");
        return actor;
    }
}

/*
 * Plain mutable record with an int id and five string fields and no logic.
 */
package unnamed;

public final class MediaItemInfo {
    public int id;
    public String title;
    public String subtitle;
    public String url;
    public String imageUrl;
    public String extra;
}

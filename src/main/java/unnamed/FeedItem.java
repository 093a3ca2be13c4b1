package unnamed;

/**
 * One item of a paged media list. type is 1 for a movie and 2 for a series; key identifies the
 * item in detail requests and caches.
 */
public class FeedItem {
    public String key;
    public String title;
    public String subtitle;
    public int type;
}

package unnamed;

/**
 * Every constructor sets the same retry policy and turns off response caching. Constructors that
 * take no method argument always use POST.
 */
public class ApiPostRequest extends TimedRequest {
    public ApiPostRequest(int i, String url, ResponseListener responseListener, ErrorListener errorListener) {
        super(i, url, responseListener, errorListener);
        this.retryPolicy = new RetryPolicy(62500, 3);
        this.shouldCache = false;
    }

    public ApiPostRequest(String str, String str2, ResponseListener responseListener, ErrorListener errorListener) {
        super(1, str, responseListener, errorListener);
        this.retryPolicy = new RetryPolicy(62500, 3);
        // Only this constructor stores a tag.
        this.tag = str2;
        this.shouldCache = false;
    }

    public ApiPostRequest(String str, ResponseListener responseListener, ErrorListener errorListener, int i) {
        super(1, str, responseListener, errorListener);
        this.retryPolicy = new RetryPolicy(62500, 3);
        this.shouldCache = false;
    }

    public ApiPostRequest(String str, ResponseListener responseListener, ErrorListener errorListener) {
        super(1, str, responseListener, errorListener);
        this.retryPolicy = new RetryPolicy(62500, 3);
        this.shouldCache = false;
    }
}

/*
 * Volley string requests that share one retry policy, an initial timeout of 62500 ms with up to 3
 * retries at the default backoff multiplier, and never cache responses. The constructors differ
 * only in HTTP method and tagging: one takes the method as an argument, the rest fix it to 1 (POST
 * in Volley), and one also sets a tag so the request can be cancelled through the queue by that
 * tag.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class ApiPostRequest extends StringRequest {
    public ApiPostRequest(int i, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(i, url, responseListener, errorListener);
        // Volley lengthens the timeout after each failed attempt by the backoff multiplier, so a
        // retry waits longer than the first 62500 ms.
        setRetryPolicy(new DefaultRetryPolicy(62500, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        setShouldCache(false);
    }

    public ApiPostRequest(String str, String str2, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(1, str, responseListener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(62500, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        setTag(str2);
        setShouldCache(false);
    }

    public ApiPostRequest(String str, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int i) {
        super(1, str, responseListener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(62500, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        setShouldCache(false);
    }

    public ApiPostRequest(String str, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(1, str, responseListener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(62500, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        setShouldCache(false);
    }
}

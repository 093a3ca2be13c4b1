/*
 * Lazily creates one shared Volley RequestQueue and sends every add and cancel through it. Its
 * HTTP stack passes each URL through rewrite before connecting.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The app's one Volley queue, built on the application context.
 * <p>
 * The system property {@code renlera.api.base} (e.g. "http://127.0.0.1:8080") points the app at
 * another API host: when it is set, every request URL whose host ends with ".example" gets that
 * scheme, host and port, keeping its path and query. Unset, the URLs stand.
 */
public final class RequestQueueProvider {
    private static RequestQueueProvider instance;
    public final RequestQueue requestQueue;

    private RequestQueueProvider(Context context) {
        // The property is read once, when the single instance is built, so setting it later does
        // not affect the queue.
        final String base = System.getProperty("renlera.api.base");
        HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return rewrite(base, originalUrl);
            }
        });
        // Using the application context keeps the long-lived queue from holding on to an activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), stack);
    }

    /**
     * Synchronized so that two first callers cannot each build a queue. Once the instance exists,
     * the context passed in is ignored.
     */
    public static synchronized RequestQueueProvider getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueProvider(context);
        }
        return instance;
    }

    public <T> Request<T> add(Request<T> request) {
        return requestQueue.add(request);
    }

    public void cancelAll(Object tag) {
        // Cancels every pending request carrying this tag, for example
        // VOLLEY_REQUEST_TAG_SEARCHING set by SearchRequest.
        requestQueue.cancelAll(tag);
    }

    /**
     * The URL with its scheme, host and port replaced by base when base is set and the host ends
     * with ".example"; otherwise the URL unchanged.
     */
    static String rewrite(String base, String originalUrl) {
        if (base == null || base.isEmpty() || originalUrl == null) {
            return originalUrl;
        }
        try {
            URL url = new URL(originalUrl);
            String host = url.getHost();
            if (host == null || !host.endsWith(".example")) {
                return originalUrl;
            }
            String trimmed = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
            return trimmed + url.getFile();
        } catch (MalformedURLException e) {
            // A URL that cannot be parsed passes through unchanged instead of failing here.
            return originalUrl;
        }
    }
}

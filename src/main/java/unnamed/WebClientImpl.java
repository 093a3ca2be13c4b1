/*
 * Drives WebActivity's progress bar and error view from page-load callbacks. The bar is shown when
 * a page starts and hidden when it finishes. A failed main-document load switches the activity to
 * its error state. The bar is shared with WebChromeClientImpl, which also toggles it by progress,
 * so the last callback to arrive decides whether it shows.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlera.activity.WebActivity;

/**
 * WebActivity's page client: the spinner shows while a page loads, and a page that fails to load
 * gives way to the error view with its retry button.
 */
public final class WebClientImpl extends WebViewClient {
    public final WebActivity activity;

    public WebClientImpl(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failed images or scripts of a page do not hide the page itself.
        if (request.isForMainFrame()) {
            activity.showErrorState();
        }
    }
}

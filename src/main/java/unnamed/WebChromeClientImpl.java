/*
 * Shows WebActivity's progress bar while the page's reported progress is below 100 and hides it at
 * 100. WebClientImpl toggles the same bar on page start and finish, so whichever callback runs
 * last decides its state.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renlera.activity.WebActivity;

/** WebActivity's chrome client: the spinner stays until the page reports it is fully loaded. */
public final class WebChromeClientImpl extends WebChromeClient {
    public final WebActivity activity;

    public WebChromeClientImpl(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}

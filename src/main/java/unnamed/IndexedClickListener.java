package unnamed;

import android.view.View;

import com.renlera.activity.WebActivity;

/**
 * Merged click listener. Kind 21 (WebActivity's retry button): hides the error view and loads the
 * page again.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public IndexedClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 21: {
                WebActivity activity = (WebActivity) owner;
                activity.errorLayout.setVisibility(View.GONE);
                activity.webView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.webView.loadUrl(activity.url);
                break;
            }
        }
    }
}

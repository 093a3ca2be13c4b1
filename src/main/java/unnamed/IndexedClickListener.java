/*
 * Dispatches clicks by kind, casting owner to the type that kind expects. A listener built with
 * the wrong owner throws ClassCastException on its first click. Unknown kinds are ignored.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.renlera.R;
import com.renlera.activity.LoginsContainerActivity;
import com.renlera.activity.WebActivity;
import com.renlera.frag.GridMediaListBottomSheet;
import com.renlera.frag.RegisterationFrag;

/**
 * Merged click listener. Kind 21 (WebActivity's retry button): hides the error view and loads the
 * page again. Kind 8: the grid sheet's close button. Kind 9: the close icon of the item picker
 * dismisses it. Kind 10: LoginsContainerActivity's extended fab.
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
            // Kind 8 needs the grid sheet itself, while kind 9 accepts any DialogFragment.
            case 8:
                ((GridMediaListBottomSheet) owner).dismiss();
                break;
            case 9:
                ((DialogFragment) owner).dismiss();
                break;
            // LoginsContainerActivity's extended fab: the registration form takes the container;
            // back returns to the previous form.
            case 10: {
                LoginsContainerActivity activity = (LoginsContainerActivity) owner;
                // commitAllowingStateLoss lets the swap go through even after the activity has
                // saved its state. The cost is that the swap can be lost if the activity is later
                // recreated from that state.
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new RegisterationFrag())
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            }
            case 21: {
                WebActivity activity = (WebActivity) owner;
                // The error view is hidden and the web view and spinner are shown before loading,
                // so the retry starts in a loading state. It then loads activity.url again.
                activity.errorLayout.setVisibility(View.GONE);
                activity.webView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.webView.loadUrl(activity.url);
                break;
            }
            default:
                break;
        }
    }
}

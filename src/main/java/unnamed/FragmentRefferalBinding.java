/*
 * Holds the referral screen's root layout, list and progress bar, passed in once by the
 * constructor. getRoot returns the layout the screen shows.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of fragment_refferal: the referral list and its progress bar.
 */
public final class FragmentRefferalBinding {
    public final RelativeLayout root;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    public FragmentRefferalBinding(RelativeLayout root, RecyclerView recyclerView, ProgressBar progressBar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    public RelativeLayout getRoot() {
        return root;
    }
}

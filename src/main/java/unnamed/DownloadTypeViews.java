/*
 * Holds the views of the download-type screen, which offers an external and an in-app download
 * choice, each as a card with its own button, plus a progress bar and a remaining-downloads text.
 * The constructor only stores the references it is given, so whoever inflates the layout must look
 * up each view and pass it in.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding of layout fragment_download_type.
 */
public final class DownloadTypeViews {
    /**
     * The outer layout of the inflated screen; the two cards sit inside layoutCardsContainer.
     */
    public final LinearLayout root;
    public final MaterialButton btnExternal;
    public final MaterialButton btnInApp;
    public final MaterialCardView cardExternal;
    public final MaterialCardView cardInApp;
    public final LinearLayout layoutCardsContainer;
    public final ProgressBar progressBar;
    public final TextView txtRemaningDownloads;

    /**
     * Every field is final, so a new instance is needed each time the layout is inflated again.
     */
    public DownloadTypeViews(LinearLayout root, MaterialButton btnExternal, MaterialButton btnInApp,
            MaterialCardView cardExternal, MaterialCardView cardInApp, LinearLayout layoutCardsContainer,
            ProgressBar progressBar, TextView txtRemaningDownloads) {
        this.root = root;
        this.btnExternal = btnExternal;
        this.btnInApp = btnInApp;
        this.cardExternal = cardExternal;
        this.cardInApp = cardInApp;
        this.layoutCardsContainer = layoutCardsContainer;
        this.progressBar = progressBar;
        this.txtRemaningDownloads = txtRemaningDownloads;
    }
}

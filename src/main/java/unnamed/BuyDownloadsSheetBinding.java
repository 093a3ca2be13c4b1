/*
 * Bundles the buy-downloads sheet's views into final fields that the constructor sets once.
 * Listeners reach them through the sheet's binding field.
 */
package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of layout frag_buy_downloads.
 */
public final class BuyDownloadsSheetBinding {
    public final NestedScrollView root;
    public final Button btnAction;
    public final Button btnSubmit;
    public final LinearLayout layoutAmountToPay;
    public final LinearLayout layoutMain;
    public final ProgressBar progressBar;
    public final TextView txtAmountToPay;
    /**
     * txtInfo, progressBar, txtSeconds, layoutMain and btnAction are the views
     * BuyDownloadsResponseListener rewrites when a purchase starts or fails.
     */
    public final TextView txtInfo;
    public final TextInputEditText txtNumDownloads;
    public final TextInputEditText txtPhone;
    public final TextView txtSeconds;

    /**
     * Several parameters share a type, such as two Buttons, two LinearLayouts and two
     * TextInputEditTexts. A swapped argument at the call site therefore compiles without error and
     * binds the wrong view.
     */
    public BuyDownloadsSheetBinding(NestedScrollView root, Button btnAction, Button btnSubmit, LinearLayout layoutAmountToPay,
            LinearLayout layoutMain, ProgressBar progressBar, TextView txtAmountToPay, TextView txtInfo,
            TextInputEditText txtNumDownloads, TextInputEditText txtPhone, TextView txtSeconds) {
        this.root = root;
        this.btnAction = btnAction;
        this.btnSubmit = btnSubmit;
        this.layoutAmountToPay = layoutAmountToPay;
        this.layoutMain = layoutMain;
        this.progressBar = progressBar;
        this.txtAmountToPay = txtAmountToPay;
        this.txtInfo = txtInfo;
        this.txtNumDownloads = txtNumDownloads;
        this.txtPhone = txtPhone;
        this.txtSeconds = txtSeconds;
    }
}

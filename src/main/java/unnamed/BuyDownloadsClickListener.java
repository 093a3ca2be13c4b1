/*
 * Handles clicks in the buy-downloads bottom sheet, with the behaviour picked by the kind given at
 * construction. Kind 0 checks the downloads and phone fields before fetching plans, kind 1 fetches
 * plans at once, and any other kind dismisses the sheet.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.renlera.frag.BuyDownloadsBottomSheet;

public final class BuyDownloadsClickListener implements View.OnClickListener {
    public final int kind;
    public final BuyDownloadsBottomSheet sheet;

    public BuyDownloadsClickListener(BuyDownloadsBottomSheet buyDownloadsBottomSheet, int i) {
        this.kind = i;
        this.sheet = buyDownloadsBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        BuyDownloadsBottomSheet buyDownloadsBottomSheet = this.sheet;
        switch (i) {
            case 0:
                // The downloads field is checked first, so when both are empty only that field
                // shows the error and takes focus. The return after each error keeps fetchPlans
                // from running.
                if (!buyDownloadsBottomSheet.binding.txtNumDownloads.getText().toString().isEmpty()) {
                    if (!buyDownloadsBottomSheet.binding.txtPhone.getText().toString().isEmpty()) {
                        BuyDownloadsBottomSheet.fetchPlans(buyDownloadsBottomSheet);
                        return;
                    }
                    buyDownloadsBottomSheet.binding.txtPhone.setError("This field if required.");
                    buyDownloadsBottomSheet.binding.txtPhone.requestFocus();
                    return;
                }
                buyDownloadsBottomSheet.binding.txtNumDownloads.setError("This field if required.");
                buyDownloadsBottomSheet.binding.txtNumDownloads.requestFocus();
                return;
            case 1:
                BuyDownloadsBottomSheet.fetchPlans(buyDownloadsBottomSheet);
                return;
            default:
                buyDownloadsBottomSheet.dismiss();
                return;
        }
    }
}

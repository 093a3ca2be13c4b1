package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renlera.frag.BuyDownloadsBottomSheet;

/**
 * Text watchers. Kind 1: the number-of-downloads field of BuyDownloadsBottomSheet; the amount
 * to pay (number times PRICE_PER_DOWNLOAD) is shown while the number is a positive integer.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final Object owner;
    public final int kind;

    public TextChangeWatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 1: {
                BuyDownloadsBottomSheet sheet = (BuyDownloadsBottomSheet) owner;
                if (sheet.binding == null) {
                    return;
                }
                int number;
                try {
                    number = Integer.parseInt(s.toString().trim());
                } catch (NumberFormatException e) {
                    number = 0;
                }
                if (number < 1) {
                    sheet.binding.layoutAmountToPay.setVisibility(View.GONE);
                    return;
                }
                long price;
                try {
                    price = Long.parseLong(AppUtils.getPreference(sheet.getContext(), "PRICE_PER_DOWNLOAD", "0").trim());
                } catch (NumberFormatException e) {
                    price = 0;
                }
                sheet.binding.txtAmountToPay.setText(String.valueOf(number * price));
                sheet.binding.layoutAmountToPay.setVisibility(View.VISIBLE);
                return;
            }
            default:
                return;
        }
    }
}

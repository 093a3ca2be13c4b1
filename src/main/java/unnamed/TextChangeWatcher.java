/*
 * Reacts to edits of a text field in one of two bottom sheets, with the sheet chosen by kind at
 * construction. For actor search it debounces input through the sheet's handler. The single
 * pending runnable lives in sheet.searchRunnable, so only the last edit within the wait reaches
 * ActorFilterCallback.requestPage. For the downloads field it recomputes the amount on every edit,
 * from the parsed count and a price read from preferences. The host is cast to the sheet type the
 * kind expects, so kind and host must match.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renlera.frag.ActorFilterBottomSheet;
import com.renlera.frag.BuyDownloadsBottomSheet;

/**
 * Kind 0: actor search. Each change restarts a 500 ms wait; when it ends, page 1 is asked for with
 * the typed term. An empty field goes back to the full list.
 * Kind 1: the number-of-downloads field of BuyDownloadsBottomSheet; the amount to pay (number
 * times PRICE_PER_DOWNLOAD) is shown while the number is a positive integer.
 */
public final class TextChangeWatcher implements TextWatcher {
    /**
     * Cast in afterTextChanged to ActorFilterBottomSheet for kind 0 or BuyDownloadsBottomSheet for
     * kind 1; a mismatched host throws ClassCastException on the first edit.
     */
    public final Object host;
    public final int kind;

    public TextChangeWatcher(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0: {
                final ActorFilterBottomSheet sheet = (ActorFilterBottomSheet) host;
                final String term = editable == null ? "" : editable.toString().trim();
                if (sheet.searchRunnable != null) {
                    // Cancelling the previous runnable is what makes the delay a debounce: typing
                    // a, b and c within 500 ms leaves only the runnable for abc pending.
                    sheet.handler.removeCallbacks(sheet.searchRunnable);
                }
                sheet.searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The sheet may have been detached during the wait; without this check the
                        // view updates below would run on a sheet with no context.
                        if (sheet.getContext() == null) {
                            return;
                        }
                        // A whitespace-only entry counts as empty because of the trim above;
                        // loading is reset before loadPage runs.
                        if (term.isEmpty()) {
                            sheet.loading = false;
                            sheet.loadPage();
                            return;
                        }
                        sheet.lastSearch = term;
                        // A new term restarts paging at page 1 with endReached cleared, and
                        // loading is set before the request is sent.
                        sheet.page = 1;
                        sheet.endReached = false;
                        sheet.loading = true;
                        sheet.progressBar.setVisibility(View.VISIBLE);
                        sheet.emptyText.setVisibility(View.GONE);
                        ActorFilterCallback.requestPage(sheet);
                    }
                };
                // The term was captured when the edit happened, so the runnable searches for that
                // text even if the field changes before it runs.
                sheet.handler.postDelayed(sheet.searchRunnable, 500);
                break;
            }
            case 1: {
                BuyDownloadsBottomSheet sheet = (BuyDownloadsBottomSheet) host;
                // With no binding there are no views to update, so the edit is ignored.
                if (sheet.binding == null) {
                    return;
                }
                int number;
                try {
                    // An empty, non-numeric or out-of-int-range entry becomes 0 and hides the
                    // amount.
                    number = Integer.parseInt(editable.toString().trim());
                } catch (NumberFormatException e) {
                    number = 0;
                }
                if (number < 1) {
                    sheet.binding.layoutAmountToPay.setVisibility(View.GONE);
                    return;
                }
                long price;
                try {
                    // A missing preference defaults to "0" and an unparsable one falls back to 0,
                    // so the amount shown is then 0.
                    price = Long.parseLong(AppUtils.getPrefString(sheet.getContext(), "PRICE_PER_DOWNLOAD", "0").trim());
                } catch (NumberFormatException e) {
                    price = 0;
                }
                // number is an int and price a long, so the product is computed in long: 3
                // downloads at a price of 150 shows 450.
                sheet.binding.txtAmountToPay.setText(String.valueOf(number * price));
                sheet.binding.layoutAmountToPay.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }
}

/*
 * Handles clicks on the SubscribeFragment's controls, choosing behaviour by clickAction. Values
 * 0–2 dismiss the fragment. Value 3 validates the phone number and queues the verification
 * request. Value 4 goes back from the payment-method step to the package step. Value 5 dispatches
 * the VISA action and dismisses. Value 6 queues the checkout request. Any other value moves from
 * the start step to the payment-method step. Replies arrive through SubscribeResponseListener
 * instances created with codes 7 and 8 or 9 and 10.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;

import com.renlera.R;
import com.renlera.frag.SubscribeFragment;

public final class SubscribeClickListener implements View.OnClickListener {

    public final int clickAction;
    public final SubscribeFragment fragment;

    public SubscribeClickListener(SubscribeFragment subscribeFragment, int i) {
        this.clickAction = i;
        this.fragment = subscribeFragment;
    }

    @Override
    public void onClick(View view) {
        switch (clickAction) {
            case 0:
                this.fragment.dismiss();
                return;
            case 1:
                this.fragment.dismiss();
                return;
            case 2:
                this.fragment.dismiss();
                return;
            case 3:
                SubscribeFragment subscribeFragment = this.fragment;
                // The previous error is cleared first, so a valid retry does not keep an old
                // message.
                subscribeFragment.phoneNumberInput.setError(null);
                final String phoneNumberStr = subscribeFragment.phoneNumberInput.getText()
                        .toString();
                if (TextUtils.isEmpty(phoneNumberStr)) {
                    subscribeFragment.phoneNumberInput.setError(
                            subscribeFragment.getString(R.string.error_phone_field));
                    subscribeFragment.phoneNumberInput.requestFocus();
                } else if (phoneNumberStr.length() <= 5) {
                    subscribeFragment.phoneNumberInput.setError(
                            "Invalid phone number. Please enter valid phone number");
                    subscribeFragment.phoneNumberInput.requestFocus();
                } else {
                    subscribeFragment.phoneNumberStep.setVisibility(View.GONE);
                    subscribeFragment.processingStep.setVisibility(View.VISIBLE);
                    // The keyboard is hidden using the fragment root's window token, and only
                    // while both the root view and the activity exist.
                    View currentFocus = subscribeFragment.getView();
                    if (!(currentFocus == null
                            || subscribeFragment.getActivity() == null)) {
                        ((InputMethodManager) subscribeFragment.getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                    subscribeFragment.loadingText.setText(subscribeFragment.getString(R.string.please_wait));
                    subscribeFragment.loadingProgressBar.setVisibility(View.VISIBLE);
                    subscribeFragment.loadingButton.setVisibility(View.GONE);
                    // The request is queued only while the fragment still has a context.
                    if (subscribeFragment.getContext() != null) {
                        SubscribeRequest subscribeRequest = new SubscribeRequest(subscribeFragment, AppUtils.phoneVerificationUrl, new SubscribeResponseListener(subscribeFragment, 7), new SubscribeResponseListener(subscribeFragment, 8), 0);
                        RequestQueueProvider.getInstance(subscribeFragment.getContext()).add(subscribeRequest);
                    }
                }
                return;
            case 4:
                subscribeFragment = this.fragment;
                subscribeFragment.payMethodStep.setVisibility(View.GONE);
                // Reverses the default branch's step change one step further along.
                subscribeFragment.choosePackageStep.setVisibility(View.VISIBLE);
                return;
            case 5:
                AppUtils.dispatchAction((AppCompatActivity) this.fragment.getActivity(), "ACTION_SUBSCRIBE_USING_VISA", 1, null);
                this.fragment.dismiss();
                return;
            case 6:
                SubscribeFragment subscribeFragment2 = this.fragment;
                subscribeFragment2.progressDialog.show();
                SubscribeRequest viaAppsBKashCheckoutUrlRequest = new SubscribeRequest(subscribeFragment2, AppUtils.checkoutUrl, new SubscribeResponseListener(subscribeFragment2, 9), new SubscribeResponseListener(subscribeFragment2, 10), (byte) 0);

                // Volley waits 14,500 ms and allows one retry. With the default backoff multiplier
                // of 1, the retry's timeout grows to 29,000 ms.
                viaAppsBKashCheckoutUrlRequest.setRetryPolicy(new DefaultRetryPolicy(14500, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                RequestQueueProvider.getInstance(subscribeFragment2.getContext()).add(viaAppsBKashCheckoutUrlRequest);
                return;
            default:

                // Any clickAction outside 0–6 ends up here.
                subscribeFragment = this.fragment;
                subscribeFragment.startStep.setVisibility(View.GONE);
                subscribeFragment.payMethodStep.setVisibility(View.VISIBLE);
                return;
        }
    }
}

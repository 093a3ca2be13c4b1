/*
 * Bottom sheet for buying downloads: it binds its required views, hides everything but the entry
 * fields and a "Buy" button, and sends text changes and submit clicks to listeners that hold this
 * fragment. onViewCreated reads stored plan data; with none it retries setup, shows a
 * non-cancelable notice and closes the sheet, and otherwise it fills the phone field from that
 * JSON. fetchPlans shows the progress bar, hides the main content and queues a request to the
 * plans endpoint with BuyDownloadsResponseListener kinds 0 and 1. On dismiss it broadcasts a
 * subscription-info update, shuts down both executors and cancels queued status-check requests.
 * onDestroyView clears the binding, so any code that uses it must run only while the view exists.
 */
package com.renlera.frag;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.renlera.App;
import com.renlera.R;
import com.renlera.activity.HomeActivity;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppApiRequest;
import unnamed.ThrowingExtractorsFactory;
import unnamed.AppUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.AlertDialog;
import unnamed.RequestQueueProvider;
import unnamed.BuyDownloadsResponseListener;
import unnamed.DialogShowAction;
import unnamed.BuyDownloadsClickListener;
import unnamed.DialogButtonListener;
import unnamed.TextChangeWatcher;
import unnamed.BuyDownloadsSheetBinding;

public class BuyDownloadsBottomSheet extends BottomSheetDialogFragment {

    /**
     * onDismiss shuts both executors down inside try blocks that swallow any exception, including
     * one from a field that is still null.
     */
    public ScheduledExecutorService txStatusExecutor;
    public ScheduledExecutorService retryExecutor;
    public RequestQueueProvider requestQueue;
    public BuyDownloadsSheetBinding binding;
    /**
     * Starts at 0 in the constructor.
     */
    public int retryCount;

    public BuyDownloadsBottomSheet() {
        new ArrayList<>();
        retryCount = 0;
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Kept so onDismiss can cancel tagged requests on this queue.
        requestQueue = RequestQueueProvider.getInstance(getContext());

        // Throws unless App.trackingDisabled is set.
        if (App.trackingDisabled) {
            return;
        }

        ThrowingExtractorsFactory.throwRuntime("bd8BAh6");
    }

    @Override
    public Dialog onCreateDialog ( Bundle savedInstanceState ) {
        // The cast needs the base dialog to be a BottomSheetDialog. The show listener is set on every
        // device, not only on TV.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogShowAction(dialog, 0));
        return dialog;
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Each lookup sets intIdx before it runs, so the exception at the end names the first id
        // that was not found. Example: if txtInfo is missing, intIdx holds R.id.txtInfo when the
        // nested checks fall through.
        View rootView = inflater.inflate(R.layout.frag_buy_downloads, container, false);
        int intIdx = R.id.btnAction;
        Button btnAction = (Button) rootView.findViewById(R.id.btnAction);

        if (btnAction != null) {
            intIdx = R.id.btnSubmit;
            Button btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);

            if (btnSubmit != null) {
                intIdx = R.id.layoutAmountToPay;
                LinearLayout linAmt = (LinearLayout) rootView.findViewById(R.id.layoutAmountToPay);

                if (linAmt != null) {
                    intIdx = R.id.layoutMain;
                    LinearLayout linMain = (LinearLayout) rootView.findViewById(R.id.layoutMain);

                    if (linMain != null) {
                        intIdx = R.id.progressBar;
                        ProgressBar progLoad = (ProgressBar) rootView.findViewById(R.id.progressBar);

                        if (progLoad != null) {
                            intIdx = R.id.txtAmountToPay;
                            TextView txtAmt = (TextView) rootView.findViewById(R.id.txtAmountToPay);

                            if (txtAmt != null) {
                                intIdx = R.id.txtInfo;
                                TextView txtInfo = (TextView) rootView.findViewById(R.id.txtInfo);

                                if (txtInfo != null) {
                                    intIdx = R.id.txtNumDownloads;
                                    TextInputEditText numDownloads = (TextInputEditText) rootView.findViewById(R.id.txtNumDownloads);

                                    if (numDownloads != null) {
                                        intIdx = R.id.txtPhone;
                                        TextInputEditText edtPhone = (TextInputEditText) rootView.findViewById(R.id.txtPhone);

                                        if (edtPhone != null) {
                                            intIdx = R.id.txtSeconds;
                                            TextView txtSec = (TextView) rootView.findViewById(R.id.txtSeconds);

                                            if (txtSec != null) {
                                                // The binding's root is the inflated root view cast
                                                // to NestedScrollView, so the layout's top element
                                                // must be that type or this cast throws.
                                                binding = new BuyDownloadsSheetBinding((NestedScrollView) rootView, btnAction, btnSubmit, linAmt, linMain, progLoad, txtAmt, txtInfo, numDownloads, edtPhone, txtSec);

                                                // Only the amount row, seconds text, progress bar,
                                                // info text and action button are hidden; the main
                                                // layout, the download-count field, the phone field
                                                // and the submit button keep the visibility set in
                                                // the layout.
                                                linAmt.setVisibility(View.GONE);
                                                binding.txtSeconds.setVisibility(View.GONE);
                                                binding.progressBar.setVisibility(View.GONE);
                                                binding.txtInfo.setVisibility(View.GONE);
                                                binding.btnAction.setVisibility(View.GONE);
                                                binding.btnSubmit.setText("Buy");

                                                // Changes to the download count go to
                                                // TextChangeWatcher kind 1, and the submit button
                                                // goes to BuyDownloadsClickListener kind 0.
                                                binding.txtNumDownloads.addTextChangedListener(new TextChangeWatcher(this, 1));
                                                binding.btnSubmit.setOnClickListener(new BuyDownloadsClickListener(this, 0));

                                                return binding.root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Any missing view ends here with a NullPointerException naming it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(intIdx)));
    }

    @Override
    public void onViewCreated ( View view, Bundle savedInstanceState ) {
        // The default is an empty string, so a preference that was never stored takes the setup
        // branch below.
        String plansData = AppUtils.getPrefString(getContext(), "KEY_PLANS_DATA_2", "");

        if (plansData.isEmpty()) {
            // A NullPointerException from retrySetup is swallowed so that the notice is still
            // shown.
            try {
                AppUtils.retrySetup();
            } catch ( NullPointerException e ) {
            }
            // The alert is built on the host activity, not on this sheet, so it is shown and then
            // the sheet is dismissed behind it.
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            AlertDialog.Builder dialog = builder.setTitle("Still Setting Up Subscription")
                    .setMessage("The App has not yet fully SetUp. Make sure you are connected to the internet, then wait a few seconds and try Subscribing again.");
            dialog.setPositiveButton("Okay", new DialogButtonListener(0));
            dialog.show();
            dismiss();
        } else {
            try {
                JSONObject wholePlans = new JSONObject(plansData);
                // The returned array is not kept, but the call throws when "plans_2" is missing,
                // which jumps to the catch and leaves the phone field unfilled; getString on
                // "phone" does the same when that key is absent.
                wholePlans.getJSONArray("plans_2");
                String phone = wholePlans.getString("phone");

                if (!AppUtils.isEmpty(phone)) {
                    binding.txtPhone.setText(phone);
                }
            } catch ( JSONException e ) {
                e.toString();
                String[] arrTags = AppUtils.TAGS;
            }
        }

        // On TV the sheet registers with the host HomeActivity's pollTask; if the cast or the call
        // throws, the exception is caught and ignored.
        if (App.isTv) {
            try {
                ( (HomeActivity) getActivity() ).pollTask.register(BuyDownloadsBottomSheet.this);
            } catch ( Exception e ) {
                e.toString();
            }
        }
    }

    @Override
    public void onDismiss( DialogInterface dialog ) {
        super.onDismiss(dialog);

        // Sent on every dismiss, including the early dismiss from the setup branch in
        // onViewCreated.
        Intent intent = new Intent("ACTION_UPDATE_SUBSCRIPTION_INFO");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        try {
            txStatusExecutor.shutdownNow();
        } catch ( Exception e ) {
        }
        try {
            retryExecutor.shutdownNow();
        } catch ( Exception e ) {
        }

        // Cancels every queued request carrying the status-check tag, so none of them is left
        // running for this sheet after it closes.
        requestQueue.cancelAll("TAG_VOLLEY_REQUEST_CHECK_TX_STATUS");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here, and fetchPlans dereferences session.binding without a null check.
        binding = null;
    }

    /**
     * Static helper that takes the sheet it works on. It switches the views to a loading state
     * before checking for a context; when detached, the views stay in that state and no request is
     * queued.
     */
    public static void fetchPlans ( BuyDownloadsBottomSheet session ) {
        session.binding.progressBar.setVisibility(View.VISIBLE);
        session.binding.txtInfo.setVisibility(View.GONE);
        session.binding.layoutMain.setVisibility(View.GONE);
        session.binding.btnAction.setVisibility(View.GONE);
        String apiEndPoint = AppUtils.PLANS_URL;

        if (session.getContext() != null) {
            AppApiRequest request = new AppApiRequest(session, apiEndPoint, new BuyDownloadsResponseListener(session, 0), new BuyDownloadsResponseListener(session, 1), 2);
            RequestQueueProvider.getInstance(session.getContext()).add(request);
        }
    }
}

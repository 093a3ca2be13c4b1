/*
 * Runs a subscription flow in a bottom sheet built from several step layouts: start, choose
 * package, choose payment method, phone number and processing. onCreate prepares shared state: the
 * request queue, a session id, a progress dialog and a local receiver for sync-worker broadcasts.
 * onCreateView wires click listeners, builds an auto-advancing image carousel, fills plan cards
 * from the cached plans JSON and queues a network request whose result and error go to listener
 * objects. In home mode the sheet broadcasts a dim intent when its dialog is built and an undim
 * intent on cancel or dismiss. Dismissal stops the scheduled executors and cancels tagged
 * requests, and onDestroy unregisters the receiver.
 */
package com.renlera.frag;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.renlera.App;
import com.renlera.R;
import com.renlera.activity.HomeActivity;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppApiRequest;
import unnamed.SubscribeScrollListener;
import unnamed.ThrowingExtractorsFactory;
import unnamed.AppUtils;
import unnamed.AppForegroundReceiver;
import unnamed.MultiClickListener;
import unnamed.RequestQueueProvider;
import unnamed.CardClickListener;
import unnamed.DialogShowAction;
import unnamed.DiscreteImageAdapter;
import unnamed.DialogButtonListener;
import unnamed.SubscribeTask;
import unnamed.SubscribeResponseListener;
import unnamed.SubscribeClickListener;
import unnamed.SubscribeRequest;
import unnamed.ErrorResponseHandler;
import unnamed.SubscribeKeyListener;

public class SubscribeFragment extends BottomSheetDialogFragment
{
    /**
     * Builds the fragment as non-cancelable with an empty arguments bundle; onCreate turns
     * cancelling back on when App.homeMode is set, so only in home mode can the sheet be closed by
     * back or an outside touch.
     */
    public static SubscribeFragment newInstance()
    {
        SubscribeFragment fragment = new SubscribeFragment();
        fragment.setCancelable(false);
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A cancel is normally followed by onDismiss, which sends the same undim broadcast, so
     * receivers can get it twice for one close.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog)
    {
        super.onCancel(dialog);
        Context context = getContext();
        if(App.homeMode)
        {
            Intent intent = new Intent("ACTION_UN_DIM_WHEN_SUBSCRIBE_SHOWN");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Step containers of the flow and the payment cards, all looked up in onCreateView, so they
     * are null until the view exists.
     */
    public RelativeLayout processingStep, phoneNumberStep, choosePackageStep, startStep, payMethodStep;
    public MaterialCardView mobileMoneyCard, visaCard, pointsCard;
    public EditText phoneNumberInput;

    public LinearLayout plansLayout;

    public DiscreteScrollView discreteScrollView;
    public TextView secondsText;
    public TextView loadingText;
    public ProgressBar loadingProgressBar;
    public Button loadingButton;
    public InfiniteScrollAdapter cardAdapter;
    public DiscreteImageAdapter imageAdapter;
    /**
     * Holds ">>>" followed by the runtime simple class name, for example ">>>SubscribeFragment"
     * for this class.
     */
    private final String _3dots = ">>>".concat(getClass().getSimpleName());

    @Override
    public void onCreate(Bundle savedInstances)
    {
        super.onCreate(savedInstances);

        if(App.homeMode)
        {
            setCancelable(true);
        }

        // The session id is the stored user email, an underscore and the current time in
        // milliseconds, so every creation of the fragment gets a new id.
        requestQueue = RequestQueueProvider.getInstance(getContext());
        String transactionOrg = AppUtils.getUserEmail(getContext());
        sessionId = transactionOrg + "_" + System.currentTimeMillis();

        // getActivity() must be non-null here, which holds in onCreate because the fragment is
        // already attached.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        // The receiver is registered for both the success and the failure sync actions and lives
        // until onDestroy, so it spans the fragment's whole life, not just its view.
        syncReceiver = new AppForegroundReceiver(this, 1);

        IntentFilter itf = new IntentFilter("ACTION_SYNC_WORKER_SUCCEEDED");
        itf.addAction("ACTION_SYNC_WORKER_FAILED");

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(syncReceiver, itf);

        // This check runs after the receiver is registered. If not all features are allowed, the throw
        // helper is called with the given code.
        if(!App.allFeaturesAllowed)
        {
            ThrowingExtractorsFactory.throwRuntime("x0kk11");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The dim broadcast goes out before the dialog exists and is paired with the undim
        // broadcasts in onCancel and onDismiss.
        Context context = getContext();
        if(App.homeMode)
        {
            Intent intent = new Intent("ACTION_DIM_WHEN_SUBSCRIBE_SHOWN");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        // The cast requires super to return a BottomSheetDialog; any other dialog type fails with
        // ClassCastException.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogShowAction(dialog, 4));
        return dialog;
    }

    public SubscribeFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance)
    {
        View root = inflater.inflate(R.layout.fragment_subscription_dialog_2,
                container,
                false);

        processingStep = root.findViewById(R.id.layoutStepProcessing);
        processingStep.findViewById(R.id.btnClose).setOnClickListener(
                new SubscribeClickListener(this, 2));

        Button btnAfterEnteringPhone = root.findViewById(R.id.btnAfterEnteringPhone);
        btnAfterEnteringPhone.setOnClickListener(
                new SubscribeClickListener(this, 3));

        mobileMoneyCard = root.findViewById(R.id.cardMobileMoney);
        visaCard = root.findViewById(R.id.cardVisa);

        pointsCard = root.findViewById(R.id.cardPoints);
        // The points balance is stored as a string with "0" as default; a non-numeric stored value
        // makes parseInt throw NumberFormatException.
        String pointsBalance = AppUtils.getPrefString(getContext(), "KEY_POINTS", "0");

        int pointsInt = Integer.parseInt(pointsBalance);
        // The points card appears only at 100 points or more: a stored "99" hides it, "100" shows
        // it.
        if(pointsInt >= 100)
        {
            pointsCard.setVisibility(View.VISIBLE);
        }
        else
            pointsCard.setVisibility(View.GONE);

        // All three payment cards share one listener class and differ only by the code 4, 5 or 6.
        mobileMoneyCard.setOnClickListener(new SubscribeClickListener(this, 4));
        visaCard.setOnClickListener(new SubscribeClickListener(this, 5));
        pointsCard.setOnClickListener(new SubscribeClickListener(this, 6));

        phoneNumberStep = root.findViewById(R.id.layoutStepPhoneNumber);
        plansLayout = root.findViewById(R.id.layoutPlans);

        choosePackageStep = root.findViewById(R.id.layoutStepChoosePackage);
        startStep = root.findViewById(R.id.layoutStepStart);
        payMethodStep = root.findViewById(R.id.layoutStepChoosePayMethod);

        startButton = root.findViewById(R.id.btnStart);
        startButton.setOnClickListener(new SubscribeClickListener(this, 7));

        discreteScrollView = root.findViewById(R.id.discreteScrollView);
        discreteScrollView.setOrientation(DSVOrientation.HORIZONTAL);
        discreteScrollView.addScrollStateChangeListener(new SubscribeScrollListener(this));

        Context context = getContext();

        // adapter.items is assigned the imageUrls list itself, so when loadDiscreteImages refills
        // that list and notifies, the carousel shows the new URLs.
        DiscreteImageAdapter adapter = new DiscreteImageAdapter();
        adapter.placeholder = null;
        adapter.cornerRadius = 20;
        adapter.context = context;
        adapter.items = imageUrls;

        imageAdapter = adapter;

        adapter.itemListener = new SubscribeResponseListener(this, 4);

        // Wrapping gives an endlessly looping carousel; both the inner and the wrapping adapter
        // are kept because loadDiscreteImages notifies each.
        InfiniteScrollAdapter wrapper = InfiniteScrollAdapter.wrap(adapter);

        cardAdapter = wrapper;
        discreteScrollView.setAdapter(wrapper);
        discreteScrollView.setItemTransitionTimeMillis(300);

        // Items scale from 0.8 at the sides to 1.16 in the centre, around their centre point.
        ScaleTransformer transformer = new ScaleTransformer.Builder()
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER)
                .setMinScale(0.8f)
                .setMaxScale(1.16f)
                .build();

        discreteScrollView.setItemTransformer(transformer);
        // With slide-on-fling enabled, a fling above the 1000 threshold can move past more than
        // one item.
        discreteScrollView.setSlideOnFling(true);
        discreteScrollView.setSlideOnFlingThreshold(1000);

        root.findViewById(R.id.btnClose).setOnClickListener(
                new SubscribeClickListener(this, 0));

        // Initial loading state: countdown text and action button hidden, progress bar shown, text
        // set to the please-wait string.
        secondsText = root.findViewById(R.id.txtSeconds);
        secondsText.setVisibility(View.GONE);

        loadingProgressBar = root.findViewById(R.id.progress_bar_loading);
        loadingProgressBar.setVisibility(View.VISIBLE);

        loadingButton = root.findViewById(R.id.btn_on_loading);
        loadingButton.setVisibility(View.GONE);

        loadingText = root.findViewById(R.id.loading_text);
        loadingText.setText(getString(R.string.please_wait));

        phoneNumberInput = root.findViewById(R.id.phone_number);

        // An empty cache means no plans response has been stored under this key yet.
        String plansDataCache = AppUtils.getPrefString(getContext(), "KEY_PLANS_DATA_2", "");
        if(plansDataCache.isEmpty())
        {
            // This happens while the app is still initializing and
            // no plans response has arrived from the backend yet.

            String errorMag = "The App has not yet fully SetUp. Make sure you are connected to the internet, then wait a few seconds and try Subscribing again.";

            // A NullPointerException from the retry is swallowed so the explanatory alert still
            // appears.
            try {
                AppUtils.retrySetup();
            } catch (NullPointerException e) {
                // SUPPRESSED EXCEPTION
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            AlertDialog.Builder dialog = builder.setTitle("Still Setting Up Subscription")
                    .setMessage(errorMag);
            dialog.setPositiveButton("Okay", new DialogButtonListener(9));
            dialog.show();

            // dismiss() does not return from onCreateView, so the image loading and network
            // request below still run and the root view is still returned.
            dismiss();

        }
        else
        {
            try
            {
                // Expected shape: an object with a "plans_2" array and a "phone" string, each plan
                // having "title_html", "price" and "detail"; a missing key throws JSONException,
                // and cards already added before it stay in the layout.
                JSONObject subscribePageResp = new JSONObject(plansDataCache);

                JSONArray plansArray = subscribePageResp.getJSONArray("plans_2");
                String phoneNumberJ = subscribePageResp.getString("phone");

                for(int i = 0; i<plansArray.length(); i++)
                {
                    JSONObject plan = plansArray.getJSONObject(i);
                    String title = plan.getString("title_html");
                    String amount = plan.getString("price");
                    String detail = plan.getString("detail");


                    LayoutInflater planInflater = LayoutInflater.from(getContext());

                    // Inflating with a null parent drops the layout params from the card XML root,
                    // which the lint suppression acknowledges.
                    @SuppressLint("InflateParams")
                    View planView = planInflater.inflate(R.layout.subscription_plan_card, null);
                    TextView txtTitle = planView.findViewById(R.id.txtTitle);
                    TextView txtAmount = planView.findViewById(R.id.txtAmount);
                    TextView txtDetail = planView.findViewById(R.id.txtDetail);


                    txtTitle.setText(Html.fromHtml(title));
                    txtAmount.setText(amount);
                    txtDetail.setText(detail);

                    // The outer card listener gets the raw HTML title string, not the rendered
                    // text shown in txtTitle.
                    planView.findViewById(R.id.cardInPlan).setOnClickListener(new CardClickListener(5));
                    planView.setOnClickListener(new MultiClickListener(13, this, title));

                    plansLayout.addView(planView);

                    @SuppressLint("InflateParams")
                    View space = planInflater.inflate(R.layout.space, null);

                    // Each plan card is followed by a spacer of AppUtils.dpToPx(20) height and
                    // full width; the trailing spacer after the loop gets no explicit params.
                    int px = (int) AppUtils.dpToPx(20.0f, getContext());

                    space.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            px));
                    plansLayout.addView(space);
                }

                @SuppressLint("InflateParams")
                View lastSpace = LayoutInflater.from(getContext()).inflate(R.layout.space, null);
                plansLayout.addView(lastSpace);

                // The phone field is prefilled only when the cached phone is non-empty per
                // AppUtils.isEmpty; otherwise it keeps its layout default.
                if(!AppUtils.isEmpty(phoneNumberJ))
                {
                    phoneNumberInput.setText(phoneNumberJ);
                }
            }
            catch (JSONException e)
            {
                AppUtils.logError("setPlansViews", plansDataCache, e);
                e.toString();
            }
        }

        // Reads the stored image list and hands it to loadDiscreteImages, which returns at once on
        // null or empty.
        String stringSetDiscreteImages = AppUtils.getPrefString(getContext(), "DISCRETE_IMAGES");
        loadDiscreteImages(stringSetDiscreteImages);

        // The request gets two listeners of one class, code 5 for the response and code 6 for the
        // error.
        if(getContext() != null)
        {
            SubscribeResponseListener listener = new SubscribeResponseListener(this, 5);

            SubscribeResponseListener errorListener = new SubscribeResponseListener(this, 6);
            SubscribeRequest request = new SubscribeRequest(this, listener, errorListener);
            RequestQueueProvider.getInstance(getContext()).add(request);
        }

        return root;
    }

    /**
     * These fields may still be null here; the broad catch absorbs the resulting exception.
     * imagesExecutor is stopped only in onDismiss.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        try
        {
            executor.shutdownNow();
        }
        catch (Exception ignore){}

        try
        {
            pollExecutor.shutdownNow();
        }
        catch (Exception ignore){}
    }

    @Override
    public void onDestroy()
    {
        // Unregisters before super.onDestroy(), matching the registration done in onCreate.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(syncReceiver);
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Sent on every dismissal, whatever step the flow reached.
        Intent updateIntent = new Intent("ACTION_UPDATE_SUBSCRIPTION_INFO");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(updateIntent);

        try
        {
            executor.shutdownNow();
        }
        catch (Exception ignore) { }

        try
        {
            pollExecutor.shutdownNow();
        }
        catch (Exception ignore) { }

        try
        {
            imagesExecutor.shutdownNow();
        }
        catch (Exception ignore) { }

        // Cancels only requests carrying this tag; the request queued in onCreateView is not
        // cancelled here.
        requestQueue.cancelAll("TAG_VOLLEY_REQUEST_CHECK_TX_STATUS_SUBSCRIBE");

        Context context = getContext();
        if(App.homeMode)
        {
            Intent intent = new Intent("ACTION_UN_DIM_WHEN_SUBSCRIBE_SHOWN");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * onRequestPermissionsResult reacts only to results carrying this request code.
     */
    static final int PERMISSIONS_KEY_SMS = 63789;

    public String sessionId;
    public int retryCount = 0;

    public RequestQueueProvider requestQueue;

    public AppForegroundReceiver syncReceiver;

    public ProgressDialog progressDialog;

    public final ArrayList<String> imageUrls = new ArrayList<>();

    public ScheduledExecutorService executor;

    public ScheduledExecutorService imagesExecutor;

    public ScheduledExecutorService pollExecutor;

    /**
     * Starts true; its value is read outside the code shown in this class.
     */
    public boolean autoScroll = true;

    public String paymentMethod;

    public String cachedText = "";

    /**
     * Prompt shown when the USSD countdown ends without payment (message_failed_prompt).
     */
    public String pendingText = "";

    /**
     * A toast appears only when exactly one result is returned and it is granted; a denial or an
     * empty cancelled result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSIONS_KEY_SMS)
        {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                String failed2 = "Permission granted";
                Toast.makeText(getContext(), failed2, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public int version = 1;

    public Button startButton;

    /**
     * Empty until a plan is chosen.
     */
    public String selectedPlan = "";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // getDialog() is non-null here because this sheet is shown as a dialog, whose
        // onCreateDialog runs before the view is created.
        Dialog dialog = getDialog();
        dialog.setOnKeyListener(new SubscribeKeyListener(this));

        // The host activity must be an AppCompatActivity, otherwise this throws ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        // The config request is built with AppUtils.configUrl, the host activity and code 11, and
        // is queued on the instance returned for the activity's base context.
        AppApiRequest versionRequest = new AppApiRequest(AppUtils.configUrl, new ErrorResponseHandler(activity, 1),
                new ThrowingExtractorsFactory(2), activity, 11);
        RequestQueueProvider.getInstance(activity.getBaseContext()).add(versionRequest);

        // Registration is attempted only in home mode; a host of another type or a null pollTask
        // throws, and the exception is ignored.
        if(App.homeMode)
        {
            try
            {
                ((HomeActivity) getActivity()).pollTask.register(this);
            }
            catch (Exception ignore) { }
        }
    }



    /**
     * Parses a JSON array of URL strings into imageUrls, stores the string back in preferences,
     * refreshes both adapters and restarts the carousel timer. imageUrls is cleared before
     * parsing, so malformed JSON leaves the carousel empty. imageAdapter and cardAdapter must
     * already be set by onCreateView.
     */
    public final void loadDiscreteImages(String cacheImageUrls)
    {
        String logtag = "useDiscreteImagesResponse";

        if(cacheImageUrls == null)
            return;

        if(cacheImageUrls.isEmpty())
            return;

        imageUrls.clear();

        try
        {
            JSONArray imagesArray = new JSONArray(cacheImageUrls);

            for(int i = 0; i<imagesArray.length(); i++)
            {
                String imgUrl = imagesArray.getString(i);
                imageUrls.add(imgUrl);
            }

            AppUtils.putPrefString(getContext(), "DISCRETE_IMAGES", cacheImageUrls);
            imageAdapter.notifyDataSetChanged();
            cardAdapter.notifyDataSetChanged();

            // Stopping any previous executor first means repeated calls never leave two timers
            // advancing the carousel.
            if(imagesExecutor != null)
                imagesExecutor.shutdownNow();
            imagesExecutor = Executors.newSingleThreadScheduledExecutor();

            // Runs the task 3 seconds after start and then 3 seconds after each run finishes, on
            // one thread.
            imagesExecutor.scheduleWithFixedDelay(new SubscribeTask(this, 0), 3, 3, TimeUnit.SECONDS);
        }
        catch (JSONException e)
        {
            AppUtils.logError(logtag, cacheImageUrls, e);
            e.toString();
        }
    }
}

/*
 * Builds the profile screen from preferences and network responses. onCreate reads the mode
 * argument and registers a local broadcast receiver, and onCreateView stores every view in a
 * public field, wires click handlers and builds four horizontal video rows on VideoListAdapter.
 * The click handlers are small listener objects that receive the fragment plus an integer.
 * onViewCreated sets up the host action bar, shows the cached device list and requests a fresh
 * one. onResume rewrites subscription, points and version text. The handlers and request callbacks
 * reach back into these fields, so onCreateView must have run before any of them fire.
 */
package com.renlera.frag;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renlera.App;
import com.renlera.R;
import com.renlera.activity.HomeActivity;
import com.renlera.views.MyLeftLinearLayoutManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoggedInDevice;
import unnamed.SectionLoadCallback;
import unnamed.DialogClickAction;
import unnamed.AppUtils;
import unnamed.VideoListAdapter;
import unnamed.DelayedRunnable;
import unnamed.SectionClickListener;
import unnamed.Refreshable;
import unnamed.ProfileViewUpdater;
import unnamed.WatchlistClickListener;
import unnamed.ResponseCallback;
import unnamed.SectionTag;
import unnamed.ActionClickListener;
import unnamed.RequestQueueProvider;
import unnamed.ProfileRequest;
import unnamed.DeviceActionRequest;
import unnamed.DownloadRegistry;
import unnamed.DialogClickHandler2;
import unnamed.ProfileListAdapter;
import unnamed.AppBroadcastReceiver;

/**
 * Profile screen with two layouts. It shows the full profile unless the "param1" argument equals
 * EXTRA_SHOW_ONLY_DEVICES. In that case only the devices card stays visible, and the history,
 * milestone and points requests are never sent. App.isTv also changes the layout, focus order
 * and which controls are visible.
 */
public class ProfileFragment extends Fragment implements Refreshable {
    /**
     * Argument key read once in onCreate; its value ends up in mode and is compared again in
     * onCreateView and onViewCreated.
     */
    private static final String ARG_PARAM_MODE = "param1";
    /**
     * Each comparison is written as EXTRA_SHOW_ONLY_DEVICES.equals(mode), so a null mode never
     * throws and simply selects the full profile.
     */
    private static final String EXTRA_SHOW_ONLY_DEVICES = "EXTRA_SHOW_ONLY_DEVICES";
    
    /**
     * Stays null when the fragment has no arguments bundle or the bundle lacks the key.
     */
    public String mode;
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it lives as long as the
     * fragment instance, not just its view.
     */
    public AppBroadcastReceiver updateReceiver;

    /**
     * Assigned in setupFloatingMenu during onCreateView; the devices-only block checks it for null
     * before hiding it.
     */
    public FloatingActionMenu floatingMenu;
    
    /**
     * The list object is never replaced: parseDevicesResponse clears and refills it in place, then
     * notifies devicesAdapter.
     */
    public final ArrayList<LoggedInDevice> devices = new ArrayList<>();
    /**
     * Built with this fragment and the integer 0; the three other ProfileListAdapter instances use
     * 1, 2 and 3.
     */
    public ProfileListAdapter devicesAdapter;
    public Button addDeviceButton;
    /**
     * Starts with the detail text cached under KEY_DEVICES_DETAIL_TXT and is replaced by
     * HTML-rendered text after a successful device response.
     */
    public TextView devicesDetailText;

    // Cards
    public MaterialCardView subscriptionCard, extDownloadsCard, telegramCard, betaCard, pointsCard, inviteCard, logoutCard, devicesCard;
    /**
     * Hidden when the view is built and made visible by fetchLoggedInDevices and deleteDevice just
     * before each request is queued.
     */
    public ProgressBar devicesProgress;
    public RecyclerView devicesList;

    /**
     * Shows the cached external-download count, with "-" when the preference is missing, and is
     * refreshed in updateSubscriptionUi on every resume.
     */
    public TextView numDownloadsText;

    /**
     * Root of the Continue Watching row; the layout may lack it, so every use in onCreateView is
     * null-checked.
     */
    public View continueWatchingSection;
    /**
     * Horizontal list for the row; on TV its id is left unchanged, and it is the list the
     * subscribe button's focus moves down to.
     */
    public RecyclerView continueWatchingList;
    public TextView continueWatchingTitle;
    public RelativeLayout continueWatchingLoading;
    public ProgressBar continueWatchingProgress;
    /**
     * Retry button inside the row; it is both passed to the adapter and given its own
     * SectionClickListener.
     */
    public MaterialButton continueWatchingRetry;
    public VideoListAdapter continueWatchingAdapter;
    /**
     * Raw list handed to continueWatchingAdapter as its item store; the fragment never fills it
     * directly.
     */
    public final ArrayList continueWatchingItems = new ArrayList<>();

    /**
     * Root of the My List row; it is built from the same included layout as the other three rows,
     * so its child views share ids with them.
     */
    public View myListSection;
    public RecyclerView myListList;
    public TextView myListTitle;
    public RelativeLayout myListLoading;
    public ProgressBar myListProgress;
    public MaterialButton myListRetry;
    /**
     * Created with SectionLoadCallback code 26, the same code as the Liked and Watched adapters.
     */
    public VideoListAdapter myListAdapter;
    /**
     * Item store owned by myListAdapter.
     */
    public final ArrayList myListItems = new ArrayList<>();

    /**
     * Root of the Liked row, set up in the same way as My List.
     */
    public View likedSection;
    public RecyclerView likedList;
    public TextView likedTitle;
    public RelativeLayout likedLoading;
    public ProgressBar likedProgress;
    public MaterialButton likedRetry;
    /**
     * On TV it gets a ProfileViewUpdater with code 3 for its left-edge hint.
     */
    public VideoListAdapter likedAdapter;
    /**
     * Item store owned by likedAdapter.
     */
    public final ArrayList likedItems = new ArrayList<>();

    /**
     * Root of the Watched row, the last of the four in both the alignment loops and the focus
     * chain.
     */
    public View watchedSection;
    public RecyclerView watchedList;
    public TextView watchedTitle;
    public RelativeLayout watchedLoading;
    public ProgressBar watchedProgress;
    public MaterialButton watchedRetryButton;
    /**
     * On TV it gets a ProfileViewUpdater with code 1 for its left-edge hint.
     */
    public VideoListAdapter watchedAdapter;
    /**
     * Item store owned by watchedAdapter.
     */
    public final ArrayList watchedItems = new ArrayList<>();
    
    /**
     * Cards for the milestones and points-earned lists, hidden in devices-only mode.
     */
    public MaterialCardView milestonesCard, pointsEarnedCard;
    public RecyclerView milestonesList, pointsEarnedList;
    public ProgressBar milestonesProgress, pointsEarnedProgress, pointsProgress;
    public TextView milestonesEmpty, pointsEarnedEmpty;
    /**
     * Each adapter is created only when its RecyclerView exists in the layout, so either may still
     * be null after onCreateView.
     */
    public ProfileListAdapter milestonesAdapter, pointsEarnedAdapter;
    /**
     * Backing lists declared here; neither is filled anywhere in this class.
     */
    public final ArrayList milestonesItems = new ArrayList<>();
    public final ArrayList pointsEarnedItems = new ArrayList<>();
    
    // Action bar image, points and contact buttons
    public TextView numPointsText;
    /**
     * Bound in onCreateView and always hidden in onViewCreated.
     */
    public ImageView actionBarImage;
    /**
     * Contact buttons inside floatingMenu; setupFloatingMenu decides their visibility from stored
     * contact preferences.
     */
    public FloatingActionButton telegramFab, whatsappFab, emailFab, callFab;

    /**
     * Subscription history card, list, progress and empty text; the request that fills them is
     * sent only in full mode.
     */
    public MaterialCardView subscriptionHistoryCard;
    public RecyclerView subscriptionHistoryList;
    public ProgressBar subscriptionHistoryProgress;
    public TextView subscriptionHistoryEmpty;
    public ProfileListAdapter subscriptionHistoryAdapter;
    public final ArrayList subscriptionHistoryItems = new ArrayList<>();

    /**
     * Wired to ActionClickListener code 3 and hidden in devices-only mode.
     */
    public ExtendedFloatingActionButton extendedFab;

    /**
     * Social buttons; each is hidden in onCreateView when its stored link is empty.
     */
    public LinearLayout whatsappButton, tiktokButton, instagramButton, facebookButton, telegramJoinButton;

    public Button joinBetaButton, inviteButton, referralHistoryButton, enterCodeButton;
    /**
     * Filled by updateAppInfo; version_code receives text but is set GONE during view creation, so
     * that text is not shown.
     */
    public TextView version_name, version_code, planStatus;
    /**
     * planValidityDate stays GONE until updateSubscriptionUi finds a valid subscription, and email
     * stays GONE until updateAppInfo sets it.
     */
    public AppCompatTextView planValidityDate, txtSubscriptionPlanNameText, logout, email;
    /**
     * Created non-cancelable with the "please wait" message; it is not shown anywhere in this
     * class.
     */
    public ProgressDialog progressDialog;
    public Button subscribeBtn;
    /**
     * Scroll container that scrollToView moves to keep a given view in sight.
     */
    public NestedScrollView nestedScrollView;

    /**
     * Runs before any view exists, so it only reads arguments and registers the receiver that
     * listens for subscription and sync updates.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created without a bundle; mode then stays
        // null and the full profile is shown.
        if (getArguments() != null) {
            mode = getArguments().getString(ARG_PARAM_MODE);
            String ARG_PARAM2 = "param2";
            getArguments().getString(ARG_PARAM2);
        }
        // The receiver keeps a reference to this fragment and the code 9.
        updateReceiver = new AppBroadcastReceiver(this, 9);
        // Both actions go into one filter, so a single receiver handles subscription-info updates
        // and sync-worker success.
        IntentFilter filter = new IntentFilter("ACTION_UPDATED_SUBSCRIPTION_INFO");
        filter.addAction("ACTION_SYNC_WORKER_SUCCEEDED");
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, filter);
    }

    /**
     * Builds the whole view tree and stores each needed view in a field. In full mode it also
     * sends the milestones, points and subscription-history requests, and on TV it builds the
     * vertical focus chain.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // On TV the invite card is hidden before any other setup.
        if (App.isTv) v.findViewById(R.id.cardInvite).setVisibility(View.GONE);

        addDeviceButton = (Button) v.findViewById(R.id.btnAddDevicePerson);
        devicesDetailText = (TextView) v.findViewById(R.id.txtDevicesDetail);
        // The cached text is shown at once so the card is not empty while the device request is in
        // flight.
        devicesDetailText.setText(AppUtils.getPrefString(getContext(), "KEY_DEVICES_DETAIL_TXT", ""));

        // Initialize cards
        subscriptionCard = v.findViewById(R.id.cardSubscription);
        extDownloadsCard = v.findViewById(R.id.cardExtDownloads);
        telegramCard = v.findViewById(R.id.cardTelegram);
        betaCard = v.findViewById(R.id.cardBeta);
        pointsCard = v.findViewById(R.id.cardPoints);
        inviteCard = v.findViewById(R.id.cardInvite);
        logoutCard = v.findViewById(R.id.cardLogout);
        devicesCard = v.findViewById(R.id.cardDevices);

        // Each listener class receives the fragment and an integer; views that share a listener
        // class differ only in that integer, so changing it changes which action the view
        // triggers.
        addDeviceButton.setOnClickListener(new ActionClickListener(this, 10));
        devicesAdapter = new ProfileListAdapter(this, 0);

        devicesProgress = v.findViewById(R.id.progressDevices);
        // Kept hidden until a device request starts.
        devicesProgress.setVisibility(View.GONE);

        devicesList = v.findViewById(R.id.recyclerViewDevices);
        // A plain vertical LinearLayoutManager, unlike the horizontal managers of the four video
        // rows.
        devicesList.setLayoutManager(new LinearLayoutManager(getContext()));
        devicesList.setAdapter(devicesAdapter);

        Button buyDownloadsBtn = v.findViewById(R.id.btnBuyExternalDownloads);
        buyDownloadsBtn.setOnClickListener(new SectionClickListener(this, 0));

        numDownloadsText = v.findViewById(R.id.txtNumExternalStorageDownloads);
        // "-" is shown when no count has been stored yet.
        numDownloadsText.setText(AppUtils.getPrefString(getContext(), "KEY_NUM_EXTERNAL_DOWNLOADS", "-"));

        joinBetaButton = (Button) v.findViewById(R.id.btnJoinBeta);

        telegramJoinButton = (LinearLayout) v.findViewById(R.id.btnJoinTelegram);
        facebookButton = (LinearLayout) v.findViewById(R.id.btnSocialFacebook);
        instagramButton = (LinearLayout) v.findViewById(R.id.btnSocialInstagram);
        tiktokButton = (LinearLayout) v.findViewById(R.id.btnSocialTiktok);
        whatsappButton = (LinearLayout) v.findViewById(R.id.btnSocialWhatsapp);

        joinBetaButton.setOnClickListener(new ActionClickListener(this, 11));
        // Each social button follows the same rule: when its stored link is empty the button is
        // GONE and gets no listener, and otherwise it stays visible with a SectionClickListener
        // whose code is 6, 8, 11, 12 or 13.
        if (AppUtils.isEmpty(AppUtils.getPrefString(getContext(), "KEY_SOCIAL_LINK_WHATSAPP", ""))) {
            whatsappButton.setVisibility(View.GONE);
        } else {
            whatsappButton.setOnClickListener(new SectionClickListener(this, 6));
        }
        if (AppUtils.isEmpty(AppUtils.getPrefString(getContext(), "KEY_SOCIAL_LINK_TIKTOK", ""))) {
            tiktokButton.setVisibility(View.GONE);
        } else {
            tiktokButton.setOnClickListener(new SectionClickListener(this, 8));
        }
        if (AppUtils.isEmpty(AppUtils.getPrefString(getContext(), "KEY_SOCIAL_LINK_INSTAGRAM", ""))) {
            instagramButton.setVisibility(View.GONE);
        } else {
            instagramButton.setOnClickListener(new SectionClickListener(this, 11));
        }
        if (AppUtils.isEmpty(AppUtils.getPrefString(getContext(), "KEY_SOCIAL_LINK_FACEBOOK", ""))) {
            facebookButton.setVisibility(View.GONE);
        } else {
            facebookButton.setOnClickListener(new SectionClickListener(this, 12));
        }
        if (AppUtils.isEmpty(AppUtils.getPrefString(getContext(), "KEY_SOCIAL_LINK_TELEGRAM", ""))) {
            telegramJoinButton.setVisibility(View.GONE);
        } else {
            telegramJoinButton.setOnClickListener(new SectionClickListener(this, 13));
        }

        inviteButton = (Button) v.findViewById(R.id.btn_invite_a_friend);
        referralHistoryButton = (Button) v.findViewById(R.id.btn_view_referal_history);
        enterCodeButton = (Button) v.findViewById(R.id.btn_enter_code);

        referralHistoryButton.setOnClickListener(new ActionClickListener(this, 12));
        inviteButton.setOnClickListener(new ActionClickListener(this, 13));
        // The enter-code button uses ActionClickListener code 0.
        enterCodeButton.setOnClickListener(new ActionClickListener(this, 0));

        actionBarImage = (ImageView) v.findViewById(R.id.img_action_bar);
        // Must run after inflation because it looks up fa_menu and the contact buttons inside v.
        this.setupFloatingMenu(v);
        
        // Points Initialization
        numPointsText = v.findViewById(R.id.num_points);
        pointsProgress = v.findViewById(R.id.points_progress);

        Button usePointsBtn = (Button) v.findViewById(R.id.btn_use_points);
        usePointsBtn.setOnClickListener(new ActionClickListener(this, 1));
        // Called here so the points text and bar are filled before the first resume;
        // updateSubscriptionUi calls it again on each resume.
        this.updatePointsUi();

        Button pp = (Button) v.findViewById(R.id.txtPrivacyPolicy);
        pp.setOnClickListener(new ActionClickListener(this, 2));

        Context app = getActivity();
        // Uses the host activity as context; setCancelable(false) stops the back key from
        // dismissing it.
        this.progressDialog = new ProgressDialog(app);
        this.progressDialog.setMessage(getString(R.string.please_wait));
        this.progressDialog.setCancelable(false);
        
        extendedFab = (ExtendedFloatingActionButton) v.findViewById(R.id.extended_fab);
        extendedFab.setOnClickListener(new ActionClickListener(this, 3));

        version_name = (TextView) v.findViewById(R.id.version_name);
        version_code = (TextView) v.findViewById(R.id.version_code);
        // Hidden, so the version code filled by updateAppInfo does not appear.
        version_code.setVisibility(View.GONE);
        planValidityDate = (AppCompatTextView) v.findViewById(R.id.plan_validity_date);
        txtSubscriptionPlanNameText = (AppCompatTextView) v.findViewById(R.id.txtSubscriptionPlanName);
        
        // Hidden until updateSubscriptionUi finds a valid subscription and sets an expiry text.
        planValidityDate.setVisibility(View.GONE);

        planStatus = (TextView) v.findViewById(R.id.plan_status);
        logout = (AppCompatTextView) v.findViewById(R.id.logout);
        email = (AppCompatTextView) v.findViewById(R.id.email);
        // Hidden here; updateAppInfo, called from onViewCreated and onResume, fills it and makes
        // it visible.
        email.setVisibility(View.GONE);
        logout.setOnClickListener(new ActionClickListener(this, 4));

        subscribeBtn = (Button) v.findViewById(R.id.btn_subscribe);
        subscribeBtn.setOnClickListener(new ActionClickListener(this, 5));

        nestedScrollView = v.findViewById(R.id.profile_nested_scroll);

        // Continue Watching
        continueWatchingSection = v.findViewById(R.id.sectionContinueWatching);
        // All four rows repeat the same steps: find child views within the section, set the title,
        // optionally enable the header and close icon, build the adapter, and on TV attach the
        // left-edge hint.
        if (continueWatchingSection != null) {
            continueWatchingList = continueWatchingSection.findViewById(R.id.recycler_view_section);
            continueWatchingTitle = continueWatchingSection.findViewById(R.id.title_section);
            continueWatchingLoading = continueWatchingSection.findViewById(R.id.layoutLoadingMoreInSection);
            continueWatchingProgress = continueWatchingSection.findViewById(R.id.progressInHomeSection);
            continueWatchingRetry = continueWatchingSection.findViewById(R.id.btnNetworkErrorInSection);
            // Titles are set in code because all four rows inflate the same section layout.
            if (continueWatchingTitle != null) continueWatchingTitle.setText("Continue Watching");
            
            View topLayout = continueWatchingSection.findViewById(R.id.top_section);
            if (topLayout != null) {
                // When App.sectionActionsEnabled is false the header stays neither clickable nor
                // focusable, and the close icon stays hidden.
                if (App.sectionActionsEnabled) {
                    final String tac = "https://service.example/api-v3/mobile/" + "get-continue-watching.php";
                    // The header listener gets the same endpoint as the adapter plus a row code;
                    // the four rows use 1, 3, 2 and 0.
                    topLayout.setOnClickListener(new WatchlistClickListener(this, tac, 1));
                    topLayout.setClickable(true);
                    topLayout.setFocusable(true);
                }
            }
            
            // The close icon is offered only outside TV mode.
            if (!App.isTv) {
                ImageView imgClose = continueWatchingSection.findViewById(R.id.img_close);
                if (imgClose != null && App.sectionActionsEnabled) {
                    imgClose.setVisibility(View.VISIBLE);
                    imgClose.setOnClickListener(new SectionClickListener(this, 5));
                }
            }
            View txtBtnOnSection = continueWatchingSection.findViewById(R.id.txtBtnOnSection);
            // The extra text button is hidden in all four rows.
            if (txtBtnOnSection != null) txtBtnOnSection.setVisibility(View.GONE);
            
            if (continueWatchingList != null) {
                if (App.isTv) {
                    // TV uses MyLeftLinearLayoutManager, built without a context, while phones use
                    // a standard horizontal LinearLayoutManager.
                    continueWatchingList.setLayoutManager(new MyLeftLinearLayoutManager(LinearLayoutManager.HORIZONTAL));
                } else {
                    continueWatchingList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                }
                continueWatchingList.setTag(new SectionTag("Continue Watching"));
                String sectionUrl = "https://service.example/api-v3/mobile/" + "get-continue-watching.php";
                Bundle b = new Bundle();
                // The response key is the row endpoint with "1" appended, so each row gets its own
                // key.
                b.putString("SECTION_RESPONSE_KEY", sectionUrl + "1");
                if (App.isTv) {
                    // Set only on TV, where vertical moves between rows are handled by the focus
                    // links built near the end of this method.
                    b.putBoolean(VideoListAdapter.KEY_DO_NOT_CATCH_UP_DOWN_KEYS, true);
                }
                // The host activity must be an AppCompatActivity, or this cast throws
                // ClassCastException. The same applies to the other three sections.
                continueWatchingAdapter = new VideoListAdapter((AppCompatActivity) getActivity(), continueWatchingItems,
                        sectionUrl, continueWatchingLoading, null, null, continueWatchingRetry, null, null, this, false, b);
                // This row's callback uses code 22, while My List, Liked and Watched all use 26.
                continueWatchingAdapter.callbacks = new SectionLoadCallback(this, 22);
                continueWatchingList.setAdapter(continueWatchingAdapter);

                if (App.isTv) {
                    View leftHider = continueWatchingSection != null ? continueWatchingSection.findViewById(R.id.leftPassedMediaHider) : null;
                    if (leftHider != null) {
                        // The updater is stored on the adapter, and updateScrollHintVisibility
                        // gives the hint its starting state. That state is GONE because no child
                        // has focus yet.
                        continueWatchingAdapter.pendingRunnable = new ProfileViewUpdater(this, leftHider, 2);
                        updateScrollHintVisibility(leftHider, continueWatchingList);
                    }
                    // Only this first row gets an upward target, the subscribe button, matching
                    // the link set from that button in the focus chain below.
                    continueWatchingAdapter.focusedNextUpId = R.id.btn_subscribe;
                }

                if (continueWatchingRetry != null) {
                    // Retry in this row uses SectionClickListener code 7.
                    continueWatchingRetry.setOnClickListener(new SectionClickListener(this, 7));
                }
            }
        }

        // My List
        myListSection = v.findViewById(R.id.sectionMyList);
        // Same setup as Continue Watching; here the header code is 3, close code 1, updater code 0
        // and retry code 2.
        if (myListSection != null) {
            myListList = myListSection.findViewById(R.id.recycler_view_section);
            myListTitle = myListSection.findViewById(R.id.title_section);
            myListLoading = myListSection.findViewById(R.id.layoutLoadingMoreInSection);
            myListProgress = myListSection.findViewById(R.id.progressInHomeSection);
            myListRetry = myListSection.findViewById(R.id.btnNetworkErrorInSection);
            if (myListTitle != null) myListTitle.setText("My List");
            
            View topLayout = myListSection.findViewById(R.id.top_section);
            if (topLayout != null) {
                if (App.sectionActionsEnabled) {
                    final String tac = "https://service.example/api-v3/mobile/" + "get-my-list.php";
                    topLayout.setOnClickListener(new WatchlistClickListener(this, tac, 3));
                    topLayout.setClickable(true);
                    topLayout.setFocusable(true);
                }
            }
            
            if (!App.isTv) {
                ImageView imgClose = myListSection.findViewById(R.id.img_close);
                if (imgClose != null && App.sectionActionsEnabled) {
                    imgClose.setVisibility(View.VISIBLE);
                    imgClose.setOnClickListener(new SectionClickListener(this, 1));
                }
            }
            View txtBtnOnSection = myListSection.findViewById(R.id.txtBtnOnSection);
            if (txtBtnOnSection != null) txtBtnOnSection.setVisibility(View.GONE);

            if (myListList != null) {
                if (App.isTv) {
                    myListList.setLayoutManager(new MyLeftLinearLayoutManager(LinearLayoutManager.HORIZONTAL));
                } else {
                    myListList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                }
                myListList.setTag(new SectionTag("My List"));
                String sectionUrl = "https://service.example/api-v3/mobile/" + "get-my-list.php";
                Bundle b = new Bundle();
                b.putString("SECTION_RESPONSE_KEY", sectionUrl + "1");
                if (App.isTv) {
                    b.putBoolean(VideoListAdapter.KEY_DO_NOT_CATCH_UP_DOWN_KEYS, true);
                }
                myListAdapter = new VideoListAdapter((AppCompatActivity) getActivity(), myListItems, sectionUrl,
                        myListLoading, null, null, myListRetry, null, null, this, false, b);
                myListAdapter.callbacks = new SectionLoadCallback(this, 26);
                myListList.setAdapter(myListAdapter);

                if (App.isTv) {
                    View leftHider = myListSection != null ? myListSection.findViewById(R.id.leftPassedMediaHider) : null;
                    if (leftHider != null) {
                        myListAdapter.pendingRunnable = new ProfileViewUpdater(this, leftHider, 0);
                        updateScrollHintVisibility(leftHider, myListList);
                    }
                }

                if (myListRetry != null) myListRetry.setOnClickListener(new SectionClickListener(this, 2));
            }
        }

        // Liked
        likedSection = v.findViewById(R.id.sectionLiked);
        // Same setup again; here the header code is 2, close code 9, updater code 3 and retry code
        // 10.
        if (likedSection != null) {
            likedList = likedSection.findViewById(R.id.recycler_view_section);
            likedTitle = likedSection.findViewById(R.id.title_section);
            likedLoading = likedSection.findViewById(R.id.layoutLoadingMoreInSection);
            likedProgress = likedSection.findViewById(R.id.progressInHomeSection);
            likedRetry = likedSection.findViewById(R.id.btnNetworkErrorInSection);
            if (likedTitle != null) likedTitle.setText("Liked");
            
            View topLayout = likedSection.findViewById(R.id.top_section);
            if (topLayout != null) {
                if (App.sectionActionsEnabled) {
                    final String tac = "https://service.example/api-v3/mobile/" + "get-liked.php";
                    topLayout.setOnClickListener(new WatchlistClickListener(this, tac, 2));
                    topLayout.setClickable(true);
                    topLayout.setFocusable(true);
                }
            }
            
            if (!App.isTv) {
                ImageView imgClose = likedSection.findViewById(R.id.img_close);
                if (imgClose != null && App.sectionActionsEnabled) {
                    imgClose.setVisibility(View.VISIBLE);
                    imgClose.setOnClickListener(new SectionClickListener(this, 9));
                }
            }
            View txtBtnOnSection = likedSection.findViewById(R.id.txtBtnOnSection);
            if (txtBtnOnSection != null) txtBtnOnSection.setVisibility(View.GONE);

            if (likedList != null) {
                if (App.isTv) {
                    likedList.setLayoutManager(new MyLeftLinearLayoutManager(LinearLayoutManager.HORIZONTAL));
                } else {
                    likedList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                }
                likedList.setTag(new SectionTag("Liked"));
                String sectionUrl = "https://service.example/api-v3/mobile/" + "get-liked.php";
                Bundle b = new Bundle();
                b.putString("SECTION_RESPONSE_KEY", sectionUrl + "1");
                if (App.isTv) {
                    b.putBoolean(VideoListAdapter.KEY_DO_NOT_CATCH_UP_DOWN_KEYS, true);
                }
                likedAdapter = new VideoListAdapter((AppCompatActivity) getActivity(), likedItems, sectionUrl,
                        likedLoading, null, null, likedRetry, null, null, this, false, b);
                likedAdapter.callbacks = new SectionLoadCallback(this, 26);
                likedList.setAdapter(likedAdapter);

                if (App.isTv) {
                    View leftHider = likedSection != null ? likedSection.findViewById(R.id.leftPassedMediaHider) : null;
                    if (leftHider != null) {
                        likedAdapter.pendingRunnable = new ProfileViewUpdater(this, leftHider, 3);
                        updateScrollHintVisibility(leftHider, likedList);
                    }
                }

                if (likedRetry != null) likedRetry.setOnClickListener(new SectionClickListener(this, 10));
            }
        }

        // Watched
        watchedSection = v.findViewById(R.id.sectionWatched);
        // Last row; here the header code is 0, close code 3, updater code 1 and retry code 4.
        if (watchedSection != null) {
            watchedList = watchedSection.findViewById(R.id.recycler_view_section);
            watchedTitle = watchedSection.findViewById(R.id.title_section);
            watchedLoading = watchedSection.findViewById(R.id.layoutLoadingMoreInSection);
            watchedProgress = watchedSection.findViewById(R.id.progressInHomeSection);
            watchedRetryButton = watchedSection.findViewById(R.id.btnNetworkErrorInSection);
            if (watchedTitle != null) watchedTitle.setText("Watched");
            
            View topLayout = watchedSection.findViewById(R.id.top_section);
            if (topLayout != null) {
                if (App.sectionActionsEnabled) {
                    final String tac = "https://service.example/api-v3/mobile/" + "get-watched.php";
                    topLayout.setOnClickListener(new WatchlistClickListener(this, tac, 0));
                    topLayout.setClickable(true);
                    topLayout.setFocusable(true);
                }
            }
            
            if (!App.isTv) {
                ImageView imgClose = watchedSection.findViewById(R.id.img_close);
                if (imgClose != null && App.sectionActionsEnabled) {
                    imgClose.setVisibility(View.VISIBLE);
                    imgClose.setOnClickListener(new SectionClickListener(this, 3));
                }
            }
            View txtBtnOnSection = watchedSection.findViewById(R.id.txtBtnOnSection);
            if (txtBtnOnSection != null) txtBtnOnSection.setVisibility(View.GONE);

            if (watchedList != null) {
                if (App.isTv) {
                    watchedList.setLayoutManager(new MyLeftLinearLayoutManager(LinearLayoutManager.HORIZONTAL));
                } else {
                    watchedList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                }
                watchedList.setTag(new SectionTag("Watched"));
                String sectionUrl = "https://service.example/api-v3/mobile/" + "get-watched.php";
                Bundle b = new Bundle();
                b.putString("SECTION_RESPONSE_KEY", sectionUrl + "1");
                if (App.isTv) {
                    b.putBoolean(VideoListAdapter.KEY_DO_NOT_CATCH_UP_DOWN_KEYS, true);
                }
                watchedAdapter = new VideoListAdapter((AppCompatActivity) getActivity(), watchedItems, sectionUrl,
                        watchedLoading, null, null, watchedRetryButton, null, null, this, false, b);
                watchedAdapter.callbacks = new SectionLoadCallback(this, 26);
                watchedList.setAdapter(watchedAdapter);

                if (App.isTv) {
                    View leftHider = watchedSection != null ? watchedSection.findViewById(R.id.leftPassedMediaHider) : null;
                    if (leftHider != null) {
                        watchedAdapter.pendingRunnable = new ProfileViewUpdater(this, leftHider, 1);
                        updateScrollHintVisibility(leftHider, watchedList);
                    }
                }

                if (watchedRetryButton != null) watchedRetryButton.setOnClickListener(new SectionClickListener(this, 4));
            }
        }

        // Card views are looked up directly, with no null checks; only the lists are checked
        // before adapters are attached.
        milestonesCard = v.findViewById(R.id.cardMilestones);
        milestonesList = v.findViewById(R.id.recyclerViewMilestones);
        milestonesProgress = v.findViewById(R.id.progressMilestones);
        milestonesEmpty = v.findViewById(R.id.txtMilestonesEmpty);
        // With no list in the layout, milestonesAdapter stays null.
        if (milestonesList != null) {
            milestonesList.setLayoutManager(new LinearLayoutManager(getContext()));
            milestonesAdapter = new ProfileListAdapter(this, 1);
            milestonesList.setAdapter(milestonesAdapter);
        }

        pointsEarnedCard = v.findViewById(R.id.cardPointsEarned);
        pointsEarnedList = v.findViewById(R.id.recyclerViewPointsEarned);
        pointsEarnedProgress = v.findViewById(R.id.progressPointsEarned);
        pointsEarnedEmpty = v.findViewById(R.id.txtPointsEarnedEmpty);
        if (pointsEarnedList != null) {
            pointsEarnedList.setLayoutManager(new LinearLayoutManager(getContext()));
            pointsEarnedAdapter = new ProfileListAdapter(this, 2);
            pointsEarnedList.setAdapter(pointsEarnedAdapter);
        }

        subscriptionHistoryCard = v.findViewById(R.id.cardSubscriptionHistory);
        subscriptionHistoryList = v.findViewById(R.id.recyclerViewSubscriptionHistory);
        subscriptionHistoryProgress = v.findViewById(R.id.progressSubscriptionHistory);
        subscriptionHistoryEmpty = v.findViewById(R.id.txtSubscriptionHistoryEmpty);
        if (subscriptionHistoryList != null) {
            subscriptionHistoryList.setLayoutManager(new LinearLayoutManager(getContext()));
            subscriptionHistoryAdapter = new ProfileListAdapter(this, 3);
            subscriptionHistoryList.setAdapter(subscriptionHistoryAdapter);
        }
        
        // On TV, title start margins and list start padding are set to zero so the four rows line
        // up with the left edge; top, end and bottom padding are kept as they were.
        if (App.isTv) {
            View[] sectionsArr = {continueWatchingSection, myListSection, likedSection, watchedSection};
            final RecyclerView[] listsToUpdate = new RecyclerView[]{continueWatchingList, myListList, likedList, watchedList};

            for (View sec : sectionsArr) {
                if (sec != null) {
                    View titleView = sec.findViewById(R.id.title_section);
                    // Only titles whose layout params support margins are changed; others are left
                    // untouched.
                    if (titleView != null && titleView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
                        lp.setMarginStart(0);
                        titleView.setLayoutParams(lp);
                    }
                }
            }
            for (RecyclerView rv : listsToUpdate) {
                if (rv != null) rv.setPaddingRelative(0, rv.getPaddingTop(), rv.getPaddingEnd(), rv.getPaddingBottom());
            }
        }

        // Full mode only. Each of the three requests first shows its progress bar and hides its
        // empty text, then is queued with a pair of ResponseCallback codes (0/1, 2/3 and 6/7) and
        // a final code of 3, 4 or 5.
        if (!EXTRA_SHOW_ONLY_DEVICES.equals(mode)) {
            if (milestonesProgress != null) milestonesProgress.setVisibility(View.VISIBLE);
            if (milestonesEmpty != null) milestonesEmpty.setVisibility(View.GONE);
            String milestonesUrl = "https://service.example/api-v3/mobile/" + "get-milestones.php";
            ResponseCallback okListener = new ResponseCallback(this, 0);
            ResponseCallback errListener = new ResponseCallback(this, 1);
            final ProfileRequest milestonesRequest = new ProfileRequest(this, milestonesUrl, okListener, errListener, 3);
            RequestQueueProvider.getInstance(getContext()).add(milestonesRequest);
            
            if (pointsEarnedProgress != null) pointsEarnedProgress.setVisibility(View.VISIBLE);
            if (pointsEarnedEmpty != null) pointsEarnedEmpty.setVisibility(View.GONE);
            String pointsUrl = "https://service.example/api-v3/mobile/" + "get-points-earned-history.php";
            ResponseCallback okPoints = new ResponseCallback(this, 2);
            ResponseCallback errPoints = new ResponseCallback(this, 3);
            ProfileRequest pointsRequest = new ProfileRequest(this, pointsUrl, okPoints, errPoints, 4);
            RequestQueueProvider.getInstance(getContext()).add(pointsRequest);

            if (subscriptionHistoryProgress != null) subscriptionHistoryProgress.setVisibility(View.VISIBLE);
            if (subscriptionHistoryEmpty != null) subscriptionHistoryEmpty.setVisibility(View.GONE);
            String subHistoryUrl = "https://service.example/api-v3/mobile/" + "get-subscription-history.php";
            ResponseCallback okSubHistory = new ResponseCallback(this, 6);
            ResponseCallback errSubHistory = new ResponseCallback(this, 7);
            ProfileRequest subHistoryRequest = new ProfileRequest(this, subHistoryUrl, okSubHistory, errSubHistory, 5);
            RequestQueueProvider.getInstance(getContext()).add(subHistoryRequest);
        }

        // The inner App.isTv check always repeats the outer one, so the block runs only on TV in
        // full mode.
        if (App.isTv && !EXTRA_SHOW_ONLY_DEVICES.equals(mode)) {
            if (App.isTv) {
                // Without the subscribe button in the layout no focus links are built at all.
                View btnSubscribeView = v.findViewById(R.id.btn_subscribe);
                if (btnSubscribeView != null) {
                    View sec1 = v.findViewById(R.id.sectionContinueWatching);
                    View sec2 = v.findViewById(R.id.sectionMyList);
                    View sec3 = v.findViewById(R.id.sectionLiked);
                    View sec4 = v.findViewById(R.id.sectionWatched);
                    
                    // Collect the RecyclerView of each section
                    RecyclerView[] foundLists = new RecyclerView[4];
                    View[] sectionsArray = new View[]{sec1, sec2, sec3, sec4};
                    // foundLists is indexed in parallel with sectionsArray; a missing section or a
                    // non-RecyclerView child leaves its slot null.
                    for (int k = 0; k < sectionsArray.length; k++) {
                        if (sectionsArray[k] != null) {
                            View listV = sectionsArray[k].findViewById(R.id.recycler_view_section);
                            if (listV instanceof RecyclerView) {
                                foundLists[k] = (RecyclerView) listV;
                            }
                        }
                    }

                    // Give every list after the first its own ID so focus links can target it
                    for (int k = 0; k < foundLists.length; k++) {
                        if (foundLists[k] != null) {
                            // All four lists are inflated with R.id.recycler_view_section. Lists
                            // after the first get generated ids, because a nextFocus id would
                            // otherwise resolve to whichever list carrying the shared id is found
                            // first.
                            if (k > 0) {
                                foundLists[k].setId(View.generateViewId());
                            }
                            foundLists[k].setFocusable(true);
                            // Focusable for D-pad navigation but not in touch mode, so a touch
                            // does not give the list focus.
                            foundLists[k].setFocusableInTouchMode(false);
                        }
                    }
                    
                    // Set up bidirectional focus links between visible sections
                    View lastFocusableView = null;
                    View firstFocusableView = null;

                    // Only sections visible at this moment join the chain. If My List is GONE,
                    // Continue Watching links down to Liked and Liked links back up to Continue
                    // Watching; later visibility changes do not relink.
                    for (int k = 0; k < foundLists.length; k++) {
                        if (foundLists[k] != null && sectionsArray[k] != null && sectionsArray[k].getVisibility() == View.VISIBLE) {
                            if (firstFocusableView == null) firstFocusableView = foundLists[k];
                            if (lastFocusableView != null) {
                                lastFocusableView.setNextFocusDownId(foundLists[k].getId());
                                foundLists[k].setNextFocusUpId(lastFocusableView.getId());
                            }
                            lastFocusableView = foundLists[k];
                        }
                    }

                    // Link the subscribe button with the first visible list
                    if (firstFocusableView != null && lastFocusableView != null) {
                        btnSubscribeView.setNextFocusDownId(firstFocusableView.getId());
                        firstFocusableView.setNextFocusUpId(btnSubscribeView.getId());
                    }
                }
            }
        }

        // Runs after the requests above were skipped. It hides every card except the devices card
        // and hides the four rows, both history-style cards, the divider and both floating
        // buttons.
        if (EXTRA_SHOW_ONLY_DEVICES.equals(mode)) {
            subscriptionCard.setVisibility(View.GONE);
            extDownloadsCard.setVisibility(View.GONE);
            telegramCard.setVisibility(View.GONE);
            betaCard.setVisibility(View.GONE);
            pointsCard.setVisibility(View.GONE);
            inviteCard.setVisibility(View.GONE);
            logoutCard.setVisibility(View.GONE);
            devicesCard.setVisibility(View.VISIBLE);

            hide(v.findViewById(R.id.sectionContinueWatching));
            hide(v.findViewById(R.id.sectionMyList));
            hide(v.findViewById(R.id.sectionLiked));
            hide(v.findViewById(R.id.sectionWatched));

            hide(milestonesCard);
            hide(pointsEarnedCard);
            hide(subscriptionHistoryCard);

            // hide() tolerates a layout without a divider.
            View divider = v.findViewById(R.id.divider);
            hide(divider);

            hide(extendedFab);
            if (floatingMenu != null) floatingMenu.setVisibility(View.GONE);
        }

        // Use the toolbar as the action bar when hosted by HomeActivity
        androidx.appcompat.widget.Toolbar toolbar = v.findViewById(R.id.toolbar_in_feed_frag);
        // The toolbar becomes the support action bar only when hosted by HomeActivity;
        // onViewCreated relies on this to read getSupportActionBar.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setSupportActionBar(toolbar);
        }

        return v;
    }

    /**
     * Null-safe helper used for views that a layout variant may omit.
     */
    public static void hide(View v) {
        if (v != null) v.setVisibility(View.GONE);
    }

    /**
     * Shows the hint only when the focused child's adapter position is above 0. Focus on item 3
     * gives VISIBLE, while focus on item 0, no focus or NO_POSITION (-1) gives GONE; a null hint
     * or list makes the call do nothing.
     */
    public static void updateScrollHintVisibility(View hint, RecyclerView rv) {
        if (hint == null || rv == null) return;
        View focused = rv.getFocusedChild();
        boolean shouldShow = false;
        if (focused != null) {
            int pos = rv.getChildAdapterPosition(focused);
            shouldShow = (pos != androidx.recyclerview.widget.RecyclerView.NO_POSITION) && (pos > 0);
        }
        hint.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void refresh() {

    }

    /**
     * getContext() is null once the fragment is detached, so unregistering is skipped then, and
     * any exception from unregistering is swallowed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            Context context = getContext();
            if (context != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on every return to the screen, so text changed elsewhere shows up here. A
     * NullPointerException from updateAppInfo is caught so the rest of resume is not interrupted.
     */
    @Override
    public final void onResume() {
        super.onResume();
        updateSubscriptionUi();
        try {
            updateAppInfo();
        } catch (NullPointerException e) {
        }
    }

    /**
     * The fragment adds itself to the registry's listeners here and removes itself in onStop, so
     * it is registered only while started.
     */
    @Override
    public final void onStart() {
        super.onStart();
        DownloadRegistry.getInstance(getContext()).listeners.add(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        DownloadRegistry.getInstance(getContext()).listeners.remove(this);
    }

    /**
     * Runs after onCreateView, so the toolbar set as action bar there can be configured here, and
     * devicesAdapter and devicesDetailText exist for the device parsing.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Toolbar navigation button
        androidx.appcompat.widget.Toolbar toolbar = view.findViewById(R.id.toolbar_in_feed_frag);
        // The toolbar navigation button uses SectionClickListener code 14.
        toolbar.setNavigationOnClickListener(new SectionClickListener(this, 14));

        // Set up the action bar
        if (getActivity() instanceof HomeActivity) {
            ActionBar ab = ((HomeActivity) getActivity()).getSupportActionBar();
            // With no support action bar set, the title and home-button setup is skipped.
            if (ab != null) {
                // Home button is shown only in TV mode
                if (App.isTv) {
                    ab.setDisplayHomeAsUpEnabled(true);
                    ab.setHomeButtonEnabled(true);
                } else {
                    ab.setDisplayHomeAsUpEnabled(false);
                    ab.setHomeButtonEnabled(false);
                }

                // Set Title conditionally
                if (EXTRA_SHOW_ONLY_DEVICES.equals(mode)) {
                    // In devices-only mode the title reads "Devices"; otherwise it is the
                    // my_profile string.
                    ab.setTitle("Devices");
                } else {
                    ab.setTitle(getString(R.string.my_profile));
                }
            }
        }

        actionBarImage.setVisibility(View.GONE);
        updateAppInfo();

        String localResponse = AppUtils.getPrefString(getContext(), "KEY_LOGGED_IN_DEVICES");
        // The cached response is parsed first so the list appears immediately; the network request
        // that follows updates it.
        parseDevicesResponse(localResponse);
        fetchLoggedInDevices();
    }

    /**
     * Applies only a non-empty response whose "status" equals "0". The old list is cleared and
     * each entry of "devices" is read with required keys. Any missing key or wrong type throws
     * JSONException, which is logged with the raw response, so notifyDataSetChanged and the detail
     * text update run only when every entry parsed.
     */
    public final void parseDevicesResponse(String res) {
        if (AppUtils.isEmpty(res)) return;
        try {
            JSONObject jobj = new JSONObject(res);
            if (!jobj.getString("status").equals("0")) return;
            devices.clear();
            JSONArray jarr = jobj.getJSONArray("devices");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jo = jarr.getJSONObject(i);
                devices.add(new LoggedInDevice(
                        jo.getString("row_id"),
                        jo.getString("last_active"),
                        jo.getString("manufacturer"),
                        jo.getString("model"),
                        jo.getString("is_enabled"),
                        jo.getString("device_name"),
                        jo.getString("custom_name"),
                        jo.getInt("device_type_id"),
                        jo.getString("is_blocked_permanently")
                ));
            }
            devicesAdapter.notifyDataSetChanged();
            // The detail text is rendered as HTML and cached, so the next onCreateView can show it
            // before any network reply.
            String devicesTxt = jobj.getString("devices_detail_txt");
            devicesDetailText.setText(Html.fromHtml(devicesTxt));
            AppUtils.putPrefString(getContext(), "KEY_DEVICES_DETAIL_TXT", devicesTxt);
        } catch (JSONException e) {
            AppUtils.logError("useLoggedInDevicesResp", res, e);
        }
    }

    /**
     * Static helper that takes the fragment explicitly. The dialog field is prefilled with the
     * device's display name and handed, with the device, to DialogClickHandler2 code 0 on Save;
     * Cancel only dismisses.
     */
    public static void showRenameDeviceDialog(ProfileFragment fragment, LoggedInDevice device) {
        // fragment.getView() is passed as the parent only for layout params; attachToRoot is
        // false.
        View view = LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.edit_text_for_dialog, (ViewGroup) fragment.getView(), false);
        ((TextInputLayout) view.findViewById(R.id.myTextInputLayout)).setHint("New Name for this Device");
        TextView input = (TextInputEditText) view.findViewById(R.id.input);
        input.setText(device.getDisplayName());
        AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity())
                .setTitle("Rename \"" + device.getDisplayName() + "\"")
                .setView(view);
        dialog.setPositiveButton("Save", new DialogClickHandler2(fragment, input, device, 0));
        dialog.setNegativeButton("Cancel", null);
        dialog.show();
    }

    /**
     * Static helper; the Block button hands the device to DialogClickAction code 4, and Cancel
     * only dismisses.
     */
    public static void showBlockDeviceDialog(ProfileFragment fragment, LoggedInDevice device) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity())
                .setTitle("Block \"" + device.getDisplayName() + "\" Forever")
                .setMessage("When you Block a device, it gets <b>Permanently Blocked</b> from using this email.<br>Only Block a Device when you never want it to use this email again.");
        dialog.setPositiveButton("Block", new DialogClickAction(4, fragment, device));
        dialog.setNegativeButton("Cancel", null);
        dialog.show();
    }

    /**
     * Shows the devices spinner, then queues a DeviceActionRequest for the device with
     * ResponseCallback codes 16 and 17 and final code 1.
     */
    public final void deleteDevice(LoggedInDevice device) {
        devicesProgress.setVisibility(View.VISIBLE);
        final DeviceActionRequest logoutRequest = new DeviceActionRequest(this, new ResponseCallback(this, 16), new ResponseCallback(this, 17), device, 1);
        RequestQueueProvider.getInstance(getContext()).add(logoutRequest);
    }

    /**
     * Shows the devices spinner, then queues a ProfileRequest built without a URL argument, with
     * ResponseCallback codes 4 and 5 and final code 1.
     */
    public final void fetchLoggedInDevices() {
        devicesProgress.setVisibility(View.VISIBLE);
        final ProfileRequest getLoggedInDevices = new ProfileRequest(this, new ResponseCallback(this, 4), new ResponseCallback(this, 5), 1);
        RequestQueueProvider.getInstance(getContext()).add(getLoggedInDevices);
    }

    /**
     * Returns at once on a null view. Otherwise the floating menu is collapsed with animation, and
     * on TV it is hidden. A DelayedRunnable with code 5 runs 1000 ms later on the calling thread's
     * looper, which is the main thread during onCreateView.
     */
    public final void setupFloatingMenu(View v) {
        if (v == null) return;
        
        floatingMenu = v.findViewById(R.id.fa_menu);
        if (App.isTv) floatingMenu.setVisibility(View.GONE);
        floatingMenu.close(true);
        new Handler().postDelayed(new DelayedRunnable(this, 5), 1000);

        telegramFab = v.findViewById(R.id.menu_telegram);
        telegramFab.setOnClickListener(new ActionClickListener(this, 6));
        // The default is the literal string "null", so the button shows only when a real value has
        // been stored.
        boolean show = !AppUtils.getPrefString(getContext(), "KEY_TELEGRAM_CONTACT_LINK", "null").equals("null");
        telegramFab.setVisibility(show ? View.VISIBLE : View.GONE);

        whatsappFab = v.findViewById(R.id.menu_whatsapp);
        whatsappFab.setOnClickListener(new ActionClickListener(this, 7));
        // The WhatsApp button is always visible, with no preference check.
        whatsappFab.setVisibility(View.VISIBLE);

        emailFab = v.findViewById(R.id.menu_email);
        emailFab.setOnClickListener(new ActionClickListener(this, 8));
        boolean removeEmail = AppUtils.getPrefString(getContext(), "KEY_EMAIL_CONTACT_LINK", "null").equals("null");
        emailFab.setVisibility(removeEmail ? View.GONE : View.VISIBLE);

        callFab = v.findViewById(R.id.menu_call_us);
        callFab.setOnClickListener(new ActionClickListener(this, 9));
        boolean removeCall = AppUtils.getPrefString(getContext(), "KEY_PHONE_CONTACT_LINK", "null").equals("null");
        callFab.setVisibility(removeCall ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the version fields from the app's own PackageInfo, then shows the stored user email. A
     * NameNotFoundException leaves the version text unchanged.
     */
    public final void updateAppInfo() {
        Integer.parseInt(AppUtils.getPrefString(getContext(), "KEY_OPEN_COUNT", "0"));

        try {
            PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String versionName = pinfo.versionName;
            version_name.setText(versionName);
            // The deprecated int versionCode is used.
            int versionCode = pinfo.versionCode;
            version_code.setText("" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }

        email.setText(AppUtils.getPrefString(getContext(), "KEY_USER_EMAIL", ""));
        email.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses between two states from stored subscription data, then refreshes the points,
     * download count and plan name whatever the state.
     */
    public final void updateSubscriptionUi() {

        if (AppUtils.isSubscriptionValid(getContext())) {
            subscribeBtn.setText(R.string.extend_subscription);
            planStatus.setText("Expires on: ");
            String expiry = AppUtils.getSubscriptionEndDate(getContext());
            String formatted = "";
            try {
                // Parsing and formatting use the default locale and time zone, so the expiry means
                // midnight local time on that day.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(expiry);
                formatted = new SimpleDateFormat("MMMM d yyyy").format(date);
                if (date != null) {
                    // Integer division by 86400000 (ms per day) truncates. An expiry midnight 36
                    // hours away gives 1, while an expiry already passed gives 0 or a negative
                    // count.
                    long daysLeft = (date.getTime() - Calendar.getInstance().getTimeInMillis()) / 86400000L;
                    formatted = formatted.concat("  (" + daysLeft + " days remaining)");
                }
            } catch (ParseException | NullPointerException e) {
            }
            planValidityDate.setText(formatted);
            planValidityDate.setVisibility(View.VISIBLE);
        } else {
            subscribeBtn.setText(R.string.choose_plan);
            planStatus.setText(R.string.subscription_in_valid_narration);
            // Only the text is cleared; the validity view keeps whatever visibility it had.
            planValidityDate.setText(null);
        }

        updatePointsUi();
        
        numDownloadsText.setText(AppUtils.getPrefString(getContext(), "KEY_NUM_EXTERNAL_DOWNLOADS", "-"));
        txtSubscriptionPlanNameText.setText(AppUtils.getPrefString(getContext(), "KEY_SUBSCRIPTION_PLAN_NAME", "-"));
    }

    /**
     * Scrolls the NestedScrollView just enough to keep the view at least 48dp from the top or
     * bottom edge. The view must be a descendant of the scroll content, because
     * offsetDescendantRectToMyCoords requires it.
     */
    public final void scrollToView(final View view) {
        if (view == null || nestedScrollView == null || nestedScrollView.getChildCount() == 0) {
            return;
        }

        View child = nestedScrollView.getChildAt(0);
        if (child instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) child;
            Rect r = new Rect();
            r.set(0, 0, view.getWidth(), view.getHeight());
            vg.offsetDescendantRectToMyCoords(view, r);

            int scrollY = nestedScrollView.getScrollY();
            int height = nestedScrollView.getHeight();
            float density = getResources().getDisplayMetrics().density;
            // At density 2 the buffer is 96 px. With scrollY 1000, height 800 and a view top of
            // 1050, 1050 < 1096, so the target is 954.
            int buffer = (int) (48 * density); // 48dp buffer

            int targetScrollY = scrollY;
            if (r.top < scrollY + buffer) {
                targetScrollY = r.top - buffer;
            } else if (r.bottom > scrollY + height - buffer) {
                // Puts the view's bottom exactly one buffer above the visible bottom edge.
                targetScrollY = r.bottom - height + buffer;
            }
            
            // The target is clamped at 0; a view already inside the buffered window keeps the
            // current scroll position.
            nestedScrollView.smoothScrollTo(0, Math.max(0, targetScrollY));
        }
    }

    /**
     * The stored KEY_POINTS value is parsed twice, once for the text and once for the bar.
     * ProgressBar clamps the progress to its own range, and a NullPointerException from unbound
     * views is caught.
     */
    public final void updatePointsUi() {
        try {
            numPointsText.setText(String.valueOf(Integer.parseInt(AppUtils.getPrefString(getContext(), "KEY_POINTS", "0"))));
            pointsProgress.setProgress(Integer.parseInt(AppUtils.getPrefString(getContext(), "KEY_POINTS", "0")));
        } catch (NullPointerException e) {
        }
    }

}

/*
 * Plays a single video or a list of episodes full screen with an ExoPlayer, and closes itself
 * unless the intent carries a start marker and the user is logged in with a valid subscription.
 * onCreate builds the views, the shared cache-backed data source and two scheduled tasks.
 * resolveMediaItems turns the intent into mMediaItems, and initializePlayer builds the player from
 * that list in onStart or onResume. releasePlayer saves the item index, position and track choices
 * into the start fields and empties the list, so onRestart, onNewIntent and a permission grant
 * read the intent again before the next initializePlayer. Pausing or pressing back can switch to
 * picture-in-picture, which has its own broadcast receiver and action button, and playback errors
 * go to Crashlytics through reportPlayerError.
 */
package com.renlera.screens;

import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.util.DebugTextViewHelper;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.PlayerView;
import androidx.preference.PreferenceManager;

import alerts.AppLogger;

import analytics.AnalyticsHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renlera.MyVjApp;
import com.renlera.R;

import config.Constants;

import errors.PlayerErrorMessageProvider;

import helpers.DownloadTracker;
import helpers.ImageLoader;
import helpers.UserSession;

import intents.IntentUtil;

import models.PlaylistDetails;
import models.SeriesDetails;

import receivers.MediaControlReceiver;

import tasks.MyTimerTask;

import tracking.AnalyticsTracker;

import watch.ClickHandler;
import watch.PeriodicTask;
import watch.PlayerListener;
import watch.TrackSelectionDialog;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Receives clicks from the track selection button and controller visibility changes from the
 * PlayerView. The close, PiP, list and fullscreen buttons use their own listeners.
 */
public class WatchingMediaActivity extends MyBaseActivity implements View.OnClickListener, PlayerView.ControllerVisibilityListener {

    /**
     * Public constant with the value zero.
     */
    public static final int NO_FLAGS = 0;

    static {
        new CookieManager().setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Series data looked up by media id in onCreate, only when the media type is 2.
     */
    public SeriesDetails seriesDetails;
    public AnalyticsTracker mAnalyticsTracker;
    /**
     * Set from the EXTRA_MEDIA_ID extra only for media type 2, where getCurrentSlug returns it
     * directly.
     */
    public String mMediaId;
    /**
     * Read from EXTRA_MEDIA_TYPE on each resolveMediaItems call. 2 selects the series path and 1
     * the playlist path, and it defaults to -100 when the extra is missing.
     */
    public int mMediaType;
    public TextView listButtonText;
    public ImageView watermarkView;
    /**
     * Set while a track selection dialog is shown and cleared by its dismiss listener, so a second
     * tap cannot open a second dialog.
     */
    public boolean trackDialogOpen;
    public ImageView selectTracksButton;
    /**
     * Copied from the process-wide factory in ImageLoader. Every player this activity builds loads
     * its media through it.
     */
    public CacheDataSource.Factory dataSourceFactory;
    public DebugTextViewHelper debugViewHelper;
    /**
     * Reset to Tracks.EMPTY each time a player is built.
     */
    public Tracks lastSeenTracks;
    /**
     * Position in milliseconds to resume at. It is written by savePlaybackState and read by
     * initializePlayer only when startItemIndex is set.
     */
    public long startPosition;
    /**
     * Kept between players: it is taken from the player on release or state save and applied to
     * the next player built.
     */
    public TrackSelectionParameters trackSelectionParameters;
    /**
     * Created only on API 26 and above. Both the aspect ratio and the single remote action are
     * collected in it before PiP params are built.
     */
    public PictureInPictureParams.Builder pipParamsBuilder;
    public RelativeLayout loadingContainer;
    public RelativeLayout topControlsLayout;
    /**
     * Exists only while in picture-in-picture. It is registered on entering that mode and
     * unregistered and nulled on leaving.
     */
    public MediaControlReceiver mediaControlReceiver;
    public ImageButton fullscreenButton;
    public DownloadTracker mDownloadTracker;
    /**
     * Index of the item to resume. C.INDEX_UNSET means there is no saved point, and the intent
     * extras then choose where to start.
     */
    public int startItemIndex;
    public PlayerView playerView;
    public LinearLayout controlsRoot;
    public TextView debugTextView;
    /**
     * Null between releasePlayer and the next initializePlayer. Several callers check for this
     * before using it.
     */
    public ExoPlayer player;
    public ImageButton pipButton;
    public ImageButton listButton;
    public TextView titleView;
    /**
     * Runs the background PeriodicTask every two seconds. It is shut down in onDestroy.
     */
    public ScheduledExecutorService mScheduledExecutorServiceBg;
    /**
     * Runs the counter refresh PeriodicTask, first after five seconds and then every 900 seconds.
     * It is shut down in onDestroy.
     */
    public ScheduledExecutorService mScheduledExecutorServiceRf;
    public PlaylistDetails playlistDetails;
    /**
     * Created on the thread that builds the activity, so delayed tasks posted to it run on the
     * main thread.
     */
    public final Handler handler = new Handler();
    public boolean enabled = true;
    public boolean isInPictureInPicture = false;
    /**
     * The item used for error reports and slug lookups. It is set to the first resolved item and
     * then to the item playback starts from.
     */
    public MediaItem mCurrentMediaItem = null;
    public boolean isLive = false;
    public String hlsTagId = "";
    /**
     * Starts empty and is replaced by resolveMediaItems. It is emptied by releasePlayer and by any
     * validation failure, and an empty list stops initializePlayer from building a player.
     */
    public List<MediaItem> mMediaItems = new ArrayList<>();
    /**
     * Whether the next player starts playing as soon as it is ready. It is restored from saved
     * state or from the last player's playWhenReady.
     */
    public boolean startAutoPlay = true;
    /**
     * True while in picture-in-picture and false after leaving it.
     */
    public boolean pipRestoring = false;

    // Activity lifecycle

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The intent must carry this boolean marker set to true. Otherwise the user sees an error,
        // a report with the account's email and subscription flag is recorded, and finish is
        // called.
        if (!getIntent().getBooleanExtra("EXTRA_STARTED_THE_RIGHT_WAY_4", false)) {
            AppLogger.show(getBaseContext(), 1, "Error: sRw. Contact support");
            String msg = "start WA d -> way!!!!. email: "+ UserSession.getEmail(getBaseContext())+ " isSubscriptionValid: "+UserSession.isSubscriptionValid(getBaseContext());
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(msg));
            finish();
        }

        // Same pattern for a logged-out session: a report is recorded, a short error code is
        // shown, and the activity is finished.
        if (!UserSession.isLoggedIn(getBaseContext())) {
            String msg = "you must be logged in to watch. email: "+ UserSession.getEmail(getBaseContext())+ " isSubscriptionValid: "+UserSession.isSubscriptionValid(getBaseContext());
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(msg));
            AppLogger.show(getBaseContext(), 1, "Error: pLi. Contact support");

            finish();
        }

        // The subscription check runs inside a try. If any of its lookups throws
        // NullPointerException, the check runs again in the catch with a shorter report that
        // leaves out the end date and intent data.
        try{
            if (!UserSession.isSubscriptionValid(getBaseContext())) {
                AppLogger.show(getBaseContext(), 1, "Please first subscribe to watch");
                String msg = "there must be a valid subscription. email: "+ UserSession.getEmail(getBaseContext())+
                        " isSubscriptionValid: "+UserSession.isSubscriptionValid(getBaseContext())+" fromPlayStore: "+UserSession.isFromPlayStore(getBaseContext())+
                        " endDate: "+UserSession.getSubscriptionEndDate(getBaseContext())+
                        " KEY_IS_THERE_VALID_SUBSCRIPTION: "+ UserSession.getPreference(getBaseContext(),"KEY_IS_THERE_VALID_SUBSCRIPTION", "false") +
                        " todayDate: "+ new SimpleDateFormat("yyyy-MM-dd").format(new Date())+
                        " data: "+getIntent().getData();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(msg));

                finish();
            }
        }catch (NullPointerException e){
            e.printStackTrace();
            if (!UserSession.isSubscriptionValid(getBaseContext())) {
                AppLogger.show(getBaseContext(), 1, "Please first subscribe to watch.");
                String msg = "there must be a valid subscriptionX. email: "+ UserSession.getEmail(getBaseContext())+
                        " isSubscriptionValid: "+UserSession.isSubscriptionValid(getBaseContext())+" fromPlayStore: "+UserSession.isFromPlayStore(getBaseContext());
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(msg));

                finish();
            }
        }

        // Full-screen window flags are set before super.onCreate and before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The analytics tracker and the download tracker both come from helpers that take the base
        // context.
        mAnalyticsTracker = AnalyticsHelper.create(getBaseContext());
        mDownloadTracker = ImageLoader.getDownloadTracker(getBaseContext());

        // Reads the media type and items from the intent first, because the series or playlist
        // lookup below and the list button label depend on mMediaType.
        resolveMediaItems();
        if (mMediaType == 2) {
            seriesDetails = UserSession.getSeriesDetails(getBaseContext(), mMediaId);
        }else if(mMediaType == 1){
            // A playlist is looked up by getCurrentSlug. For type 1 that slug is the
            // EXTRA_MEDIA_ID extra of the first resolved item's metadata.
            playlistDetails = UserSession.getPlaylistDetails(getBaseContext(), getCurrentSlug());
        }

        getSharedPreferences("login", MODE_PRIVATE).edit();

        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Sets the status bar to opaque black (ARGB 0xff000000).
        UserSession.setStatusBarColor(this, 0xff000000);

        if (getBaseContext() != null) {
            // Posts a MyTimerTask to run on the main thread 300 ms after creation.
            handler.postDelayed(new MyTimerTask(this, 8, 5), 300);
        }

        // Shared cache-backed data source factory, created once per process
        synchronized (ImageLoader.class) {
            // Locking on ImageLoader.class means only one thread builds the shared factory, and
            // later activities reuse it. It reads downloaded content from the download cache,
            // fetches the rest from the network without writing it to the cache (no cache write
            // sink), and skips the cache for a request whose cache read fails.
            if (ImageLoader.dataSourceFactory == null) {
                Context applicationContext = getApplicationContext();
                DefaultDataSource.Factory upstreamFactory =
                        new DefaultDataSource.Factory(applicationContext, ImageLoader.getHttpDataSourceFactory(applicationContext));
                Cache downloadCache = ImageLoader.getDownloadCache(applicationContext);
                ImageLoader.dataSourceFactory = new CacheDataSource.Factory()
                        .setCache(downloadCache)
                        .setUpstreamDataSourceFactory(upstreamFactory)
                        .setCacheWriteDataSinkFactory(null)
                        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
            }
            dataSourceFactory = ImageLoader.dataSourceFactory;
        }

        setContentView(R.layout.activity_watch);

        // The watermark starts hidden.
        watermarkView = (ImageView)findViewById(R.id.imgWatermark);
        watermarkView.setVisibility(View.GONE);

        listButtonText = (TextView) findViewById(R.id.txt_on_list_btn);
        // The list button label follows the media type: episodes for a series and a playlist label
        // for type 1. Any other type leaves the layout's text.
        if(mMediaType == 2){
            listButtonText.setText(R.string.episodes);
        }else if(mMediaType==1){
            listButtonText.setText(R.string.play_list);
        }

        topControlsLayout = (RelativeLayout)findViewById(R.id.player_top_controls_back_ful_scrn);
        titleView = (TextView)findViewById(R.id.top_video_title);
        titleView.setText(null);

        pipButton = (ImageButton) findViewById(R.id.btn_pip);
        listButton = (ImageButton) findViewById(R.id.btn_list);

        ImageView closeButton = (ImageView) topControlsLayout.findViewById(R.id.btn_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchingMediaActivity.this.finish();
            }
        });

        // One ClickHandler class serves the PiP, list and fullscreen buttons, told apart by the
        // number passed to it.
        pipButton.setOnClickListener(new ClickHandler(this, 0));
        listButton.setOnClickListener(new ClickHandler(this, 1));

        RelativeLayout controlsLayout = (RelativeLayout)findViewById(R.id.player_controls);
        RelativeLayout btnBarCardView = (RelativeLayout)findViewById(R.id.card_player_stripped);
        // Converts 10 dp to pixels for the button bar elevation. For example, at 480 dpi that is
        // 480 / 160 * 10 = 30 px.
        if (Build.VERSION.SDK_INT >= 21) btnBarCardView.setElevation(getBaseContext().getResources().getDisplayMetrics().densityDpi / 160f * 10f);

        findViewById(R.id.error).setVisibility(View.GONE);

        loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
        // Below API 21 the loading container has no background.
        if (Build.VERSION.SDK_INT < 21){
            loadingContainer.setBackground(null);
        }
        fullscreenButton = (ImageButton) findViewById(R.id.btn_fulscreen_btm_control);
        // On TV the fullscreen button is hidden, but its click listener is still attached.
        if (MyVjApp.isTv)
            fullscreenButton.setVisibility(View.GONE);

        fullscreenButton.setOnClickListener(new ClickHandler(this, 2));

        // PictureInPictureParams exist only from API 26. On older devices pipParamsBuilder stays
        // null, and the PiP methods check the SDK level before using it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipParamsBuilder = new PictureInPictureParams.Builder();
        }

        controlsRoot = (LinearLayout) findViewById(R.id.controls_root);
        debugTextView = (TextView) findViewById(R.id.debug_text_view);

        selectTracksButton = (ImageView) findViewById(R.id.my_select_tracks_button);
        selectTracksButton.setOnClickListener(this);

        // The track selection button is visible only for one exact account email and hidden for
        // everyone else.
        String email = UserSession.getEmail(getBaseContext());
        if(email.equals("tracks.tester@video.example")){
            selectTracksButton.setVisibility(View.VISIBLE);
        }else{
            selectTracksButton.setVisibility(View.GONE);
        }

        playerView = (PlayerView) findViewById(R.id.player_view);
        playerView.setControllerVisibilityListener(this);
        // Playback errors shown in the player view get their text from PlayerErrorMessageProvider.
        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider(this));
        playerView.requestFocus();

        // A saved bundle restores the track choices, autoplay flag, item index and position under
        // the same keys onSaveInstanceState writes.
        if (savedInstanceState != null) {
            trackSelectionParameters = TrackSelectionParameters.fromBundle(savedInstanceState.getBundle("track_selection_parameters"));
            startAutoPlay = savedInstanceState.getBoolean("auto_play");
            startItemIndex = savedInstanceState.getInt("item_index");
            startPosition = savedInstanceState.getLong("position");
        } else {
            trackSelectionParameters = new TrackSelectionParameters.Builder(this).build();

            startAutoPlay = true;
            // Unset index and position tell initializePlayer to take its start point from the
            // intent extras.
            startItemIndex = C.INDEX_UNSET;
            startPosition = C.TIME_UNSET;
        }

        Context context = getBaseContext();
        // The player opens in landscape unless the start-in-portrait preference is on.
        boolean isPortraitPref = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_start_in_portraint), false);
        if (!isPortraitPref) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Any earlier executors are shut down before new ones are created, so each service has
        // only one running schedule.
        if (mScheduledExecutorServiceBg != null)
            mScheduledExecutorServiceBg.shutdownNow();
        if (mScheduledExecutorServiceRf != null)
            mScheduledExecutorServiceRf.shutdownNow();

        mScheduledExecutorServiceBg = Executors.newSingleThreadScheduledExecutor();
        mScheduledExecutorServiceRf = Executors.newSingleThreadScheduledExecutor();

        PeriodicTask backgroundService = new PeriodicTask(this, 0);
        PeriodicTask refreshCountersService = new PeriodicTask(this, 1);

        // With scheduleAtFixedRate, a run that throws cancels all later runs of that task.
        mScheduledExecutorServiceBg.scheduleAtFixedRate(backgroundService, 0, 2, TimeUnit.SECONDS);
        mScheduledExecutorServiceRf.scheduleAtFixedRate(refreshCountersService, 5, 900, TimeUnit.SECONDS);
    }

    /**
     * The old player is released first, which saves its position into the start fields. Those
     * fields are then reset, so the new intent starts from its own extras rather than the old
     * item's position. Because the activity is already started, onResume builds the new player
     * when it sees that player is null.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        releasePlayer();
        startAutoPlay = true;
        startItemIndex = C.INDEX_UNSET;
        startPosition = C.TIME_UNSET;
        resolveMediaItems();
        // The list button label is refreshed for the new intent's media type.
        if(mMediaType == 2){
            listButtonText.setText(R.string.episodes);
        }else if(mMediaType==1){
            listButtonText.setText(R.string.play_list);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // onStop's releasePlayer emptied the list; it is read again before onStart builds the player,
        // unless onNewIntent has just read the new intent's items.
        if (mMediaItems.isEmpty()) {
            resolveMediaItems();
        }
    }

    /**
     * From API 24, with multi-window, the player lives from onStart to onStop. On older versions
     * onResume and onPause create and release it.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    /**
     * Pointer capture changes are ignored.
     */
    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Controller visibility changes are ignored.
     */
    @Override
    public void onVisibilityChanged(int visibility) {

    }

    @Override
    public final void onResume() {
        super.onResume();
        // From API 24 this still builds a player when none exists, for example after onNewIntent
        // released one while the activity stayed started.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }

        // Records the time of each resume, in milliseconds since the epoch, as a string
        // preference.
        UserSession.savePreference(getBaseContext(), Constants.KEY_LAST_SEEN, String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public final void onPause() {
        super.onPause();

        // While playing, with picture-in-picture allowed, the activity enters PiP instead of
        // releasing the player. Otherwise only API 23 and below release here; newer versions wait
        // for onStop.
        if (this.canEnterPictureInPicture()) {
            this.enterPictureInPicture();
        }
        else {
            if (Util.SDK_INT <= 23) {
                if (playerView != null) {
                    playerView.onPause();
                }
                releasePlayer();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Releasing here saves the position and empties mMediaItems. onRestart reads the items
        // again before the next onStart.
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }

        // If the activity stops while in picture-in-picture, it finishes rather than staying in
        // the background.
        if (isInPictureInPicture) {
            finish();
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration config) {
        // The superclass version is called only on API 26 and above. The UI handling below runs on
        // every version, and a NullPointerException or IllegalStateException from it is caught and
        // printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, config);
        }
        try {
            // Entering PiP hides the controls and the top bar, listens for the PiP action
            // broadcasts and resumes playback. Leaving PiP reverses each of these steps.
            this.isInPictureInPicture = isInPictureInPictureMode;

            if (this.isInPictureInPicture) {
                // Hide the full-screen UI (controls, etc.) while in picture-in-picture mode.
                playerView.hideController();
                pipRestoring = true;
                topControlsLayout.setVisibility(View.GONE);

                // Starts receiving events from the PiP action items.
                mediaControlReceiver = new MediaControlReceiver(this, 18);
                // Receives the "media_control" broadcasts sent by the PendingIntents that
                // showPipAction builds.
                registerReceiver(mediaControlReceiver, new IntentFilter("media_control"));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    loadingContainer.setBackground(null);
                }
                // Playback is forced on in PiP, because canEnterPictureInPicture only allows PiP
                // while playWhenReady is true.
                if (player != null)player.setPlayWhenReady(true);

            } else {
                // Restore the full-screen UI.
                playerView.showController();
                pipRestoring = false;
                try {
                    // Unregistering a receiver that was never registered, or a null one, throws
                    // IllegalArgumentException. That case is recorded and then ignored.
                    unregisterReceiver(mediaControlReceiver);
                } catch (IllegalArgumentException e) {
                    e.toString();
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException("IllegalArgumentException unregistering reciever", e));
                }
                mediaControlReceiver = null;

                if (playerView != null && playerView.getPlayer()!=null) {
                    if (!playerView.getPlayer().getPlayWhenReady()) {
                        playerView.showController();
                    }
                }

                // Brings back the radial gradient background that was removed on entering PiP.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    loadingContainer.setBackground(getResources().getDrawable(R.drawable.gradient_radial));
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Writes the same four keys that onCreate reads. With a live player, the values are taken from
     * it first. Otherwise the values saved by the last releasePlayer are used.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (player!=null)
            trackSelectionParameters = player.getTrackSelectionParameters();
        savePlaybackState();

        outState.putBundle("track_selection_parameters", trackSelectionParameters.toBundle());
        outState.putBoolean("auto_play", startAutoPlay);
        outState.putInt("item_index", startItemIndex);
        outState.putLong("position", startPosition);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The player view sees each key event first, so its controller can handle keys. The
        // activity handles only the keys the view did not consume.
        return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    /**
     * Returns true only on API 26 and above when all of these hold: the PiP app op is allowed for
     * this app, a player exists with a known video format, it is set to play when ready, and the
     * device is not a TV.
     */
    public final boolean canEnterPictureInPicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Return immediately if PiP is not enabled.
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // The app op reflects the user's per-app PiP setting. checkOpNoThrow returns a mode
            // instead of throwing when the op is denied.
            if (appOpsManager != null
                    && appOpsManager.checkOpNoThrow(
                            AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                            getApplicationInfo().uid,
                            getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                // The player must be active and have a video format to size the PiP window.
                if (player != null && player.getVideoFormat() != null) {
                    if (player != null && player.getPlayWhenReady() && !MyVjApp.isTv) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Without a video format, or below API 26, no PiP is entered and a "still loading" message is
     * shown instead.
     */
    public final void enterPictureInPicture() {
        if(player==null){
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && player.getVideoFormat() != null) {
                playerView.hideController();

                Format videoFormat = player.getVideoFormat();
                // Taking the larger side over the smaller gives the same ratio in portrait and
                // landscape. For example, 1920x1080 gives 16/9, about 1.78, which is within range
                // and is applied. 3000x1000 gives 3.0, which is above 2.39, so the builder keeps
                // its earlier ratio.
                int max = Math.max(videoFormat.width, videoFormat.height);
                int min = Math.min(videoFormat.width, videoFormat.height);
                Rational ratio = new Rational(max, min);
                // The system only accepts aspect ratios between 1:2.39 and 2.39:1.
                if (!(ratio.doubleValue() < 0.41841) && !(ratio.doubleValue() > 2.39)) {
                    pipParamsBuilder.setAspectRatio(ratio);
                }

                // The PiP window gets a Pause action before entering, passing 2 as both control
                // type and request code.
                showPipAction(R.drawable.ic_pause_24dp, 2, 2, "Pause");

                try {
                    // Building or entering can still throw on devices without PiP support. That
                    // failure is recorded and the activity stays in its normal window.
                    PictureInPictureParams params = pipParamsBuilder.build();
                    enterPictureInPictureMode(params);
                }catch (IllegalStateException | NullPointerException e){
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return;
            }
            AppLogger.show(getBaseContext(), 0, getString(R.string.still_loading_video));
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * Puts one remote action on the PiP window. Its icon, title, control_type extra and request
     * code come from the caller.
     */
    public final void showPipAction(int icon, int controlType, int requestCode, String title){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ArrayList<RemoteAction> actions = new ArrayList<RemoteAction>();
            // Extras are not part of PendingIntent matching. Without FLAG_UPDATE_CURRENT, a later
            // call with the same request code gets back the existing PendingIntent with its old
            // control_type, so distinct request codes keep actions apart.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, new Intent("media_control").putExtra("control_type", controlType), PendingIntent.FLAG_IMMUTABLE);
            Icon myIcon = Icon.createWithResource(this, icon);
            actions.add(new RemoteAction(myIcon, title, title, pendingIntent));
            // setActions replaces the whole list, so only this single action is shown.
            pipParamsBuilder.setActions(actions);
            try{
                // If the params cannot be applied, the device is treated as lacking PiP support:
                // the failure is recorded and the activity finishes.
                PictureInPictureParams params = pipParamsBuilder.build();
                setPictureInPictureParams(params);
            }catch (IllegalStateException e){
                String msg = "Error in PiP. Seems device does not support PiP. Closing activity";
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(msg,e));

                e.printStackTrace();
                finish();
            }
        }
    }

    // Activity input

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press (repeat count 0) enters PiP when that is allowed and consumes the
        // event. Otherwise the activity is finished and the event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (this.canEnterPictureInPicture()) {
                this.enterPictureInPicture();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled. It finishes with a shared-element exit transition where
        // the API allows one, and every other item returns false.
        if (item.getItemId() == R.id.action_settings || item.getItemId() != android.R.id.home) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Opens a track selection dialog only when the current tracks include a supported type.
        // Choices made in it are applied straight to the player.
        if (view == selectTracksButton
                && !trackDialogOpen) {
            ExoPlayer currentPlayer = player;
            if (TrackSelectionDialog.hasSupportedTracks(currentPlayer.getCurrentTracks())) {
                trackDialogOpen = true;
                TrackSelectionDialog trackSelectionDialog =
                        TrackSelectionDialog.createForTracksAndParameters(
                                R.string.track_selection_title,
                                currentPlayer.getCurrentTracks(),
                                currentPlayer.getTrackSelectionParameters(),
                                true,
                                false,
                                currentPlayer::setTrackSelectionParameters,
                                /* onDismissListener= */ dismissedDialog -> trackDialogOpen = false);
                trackSelectionDialog.show(getSupportFragmentManager(), /* tag= */ null);
            }
        }
    }

    /**
     * Reads the media type and, for type 2, the media id. It builds the playable items from one of
     * two intent actions and swaps in downloaded copies. Then each item is checked, and any
     * failure leaves the list empty.
     */
    public final void resolveMediaItems() {
        mMediaType = getIntent().getIntExtra("EXTRA_MEDIA_TYPE", -100);
        if (mMediaType == 2) {
            mMediaId = getIntent().getStringExtra("EXTRA_MEDIA_ID");
        }

        Intent intent = getIntent();
        String action = intent.getAction();
        List<MediaItem> mediaItems;
        // Only these two action strings are accepted. Any other action shows a message, finishes
        // the activity and leaves the list empty.
        if ("com.google.android.exoplayer.demo.action.VIEW_LIST".equals(action)
                || "com.google.android.exoplayer.demo.action.VIEW".equals(action)) {
            DownloadTracker downloadTracker = ImageLoader.getDownloadTracker(this);
            mediaItems = new ArrayList<>();
            List<MediaItem> intentMediaItems = new ArrayList<>();
            if ("com.google.android.exoplayer.demo.action.VIEW_LIST".equals(intent.getAction())) {
                // URIs are read from uri_0, uri_1 and so on, stopping at the first missing index.
                // For example, uri_0, uri_1 and uri_3 give two items. Each extra's suffix, such as
                // "_1", picks that item's other per-item extras.
                for (int i = 0; intent.hasExtra("uri_" + i); i++) {
                    intentMediaItems.add(IntentUtil.createMediaItemFromIntent(Uri.parse(intent.getStringExtra("uri_" + i)), intent, "_" + i));
                }
            } else {
                intentMediaItems.add(IntentUtil.createMediaItemFromIntent(intent.getData(), intent, ""));
            }

            // Downloaded items are played from the download instead of the original source.
            for (MediaItem item : intentMediaItems) {
                // An item with a download request matching its media id is rebuilt to play from
                // the download's id, URI, cache key, MIME type, stream keys and DRM key set.
                DownloadRequest downloadRequest = downloadTracker.getDownloadRequest(item.mediaId);
                if (downloadRequest == null) {
                    mediaItems.add(item);
                    continue;
                }
                MediaItem.Builder builder = item.buildUpon();
                builder.setMediaId(downloadRequest.id)
                        .setUri(downloadRequest.uri)
                        .setCustomCacheKey(downloadRequest.customCacheKey)
                        .setMimeType(downloadRequest.mimeType)
                        .setStreamKeys(downloadRequest.streamKeys)
                        .setDrmKeySetId(downloadRequest.keySetId);
                // The original item's DRM license request headers are carried over to the
                // downloaded copy.
                MediaItem.DrmConfiguration drmConfiguration = item.localConfiguration.drmConfiguration;
                builder.setDrmLicenseRequestHeaders(drmConfiguration != null ? drmConfiguration.licenseRequestHeaders : null);
                mediaItems.add(builder.build());
            }

            for (int i = 0; i < mediaItems.size(); i++) {
                MediaItem mediaItem = mediaItems.get(i);

                // The first item that fails a check stops the loop and empties the whole list, so
                // no player is built for any of the items.
                if (!Util.checkCleartextTrafficPermitted(mediaItem)) {
                    showToast(R.string.error_cleartext_not_permitted);
                    finish();
                    mediaItems = Collections.emptyList();
                    break;
                }
                // If a storage permission request is started, the list is emptied.
                // onRequestPermissionsResult resolves the items again and retries after a grant.
                if (Util.maybeRequestReadExternalStoragePermission(this, mediaItem)) {
                    // The player is initialized again once the permission is granted.
                    mediaItems = Collections.emptyList();
                    break;
                }

                MediaItem.DrmConfiguration drm = mediaItem.localConfiguration.drmConfiguration;
                if (drm != null) {
                    if (Util.SDK_INT < 18) {
                        showToast(R.string.error_drm_unsupported_before_api_18);
                        finish();
                        mediaItems = Collections.emptyList();
                        break;
                    }
                    // An item whose DRM scheme the platform does not support ends the activity.
                    if (!FrameworkMediaDrm.isCryptoSchemeSupported(drm.scheme)) {
                        showToast(R.string.error_drm_unsupported_scheme);
                        finish();
                        mediaItems = Collections.emptyList();
                        break;
                    }
                }
            }
        } else {
            showToast(getString(R.string.unexpected_intent_action, action));
            finish();
            mediaItems = Collections.emptyList();
        }
        // mCurrentMediaItem moves to the first item only when the list is non-empty. An empty
        // result keeps the previous value.
        this.mMediaItems = mediaItems;

        if(mMediaItems.size()>=1){
            mCurrentMediaItem = mMediaItems.get(0);
        }
    }

    public final void initializePlayer() {
        if (player == null) {
            // An empty list, after release or a failed check, means there is nothing to play yet,
            // so no player is built.
            if(mMediaItems.isEmpty()){
                return;
            }

            lastSeenTracks = Tracks.EMPTY;
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
            DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
            drmSessionManagerProvider.setDrmHttpDataSourceFactory(ImageLoader.getHttpDataSourceFactory(this));
            // The data source factory given to the constructor is replaced by
            // setDataSourceFactory, so all media loads go through the shared cache-backed factory.
            DefaultMediaSourceFactory mediaSourceFactory =
                    new DefaultMediaSourceFactory(new DefaultDataSource.Factory(this), new DefaultExtractorsFactory())
                            .setDataSourceFactory(dataSourceFactory)
                            .setDrmSessionManagerProvider(drmSessionManagerProvider)
                            .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy());
            playerBuilder.setMediaSourceFactory(mediaSourceFactory);
            getIntent().getBooleanExtra("prefer_extension_decoders", false);
            RenderersFactory renderersFactory = ImageLoader.buildRenderersFactory(this);
            player = playerBuilder.setRenderersFactory(renderersFactory).build();

            // The player starts with the stored track choices, so a rebuilt player keeps the
            // user's selections.
            player.setTrackSelectionParameters(trackSelectionParameters);
            // PlayerListener receives this player's events.
            player.addListener(new PlayerListener(this));
            player.addAnalyticsListener(new EventLogger());
            player.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
            player.setPlayWhenReady(startAutoPlay);
            playerView.setPlayer(player);

            // Writes playback debug text into debugTextView until releasePlayer stops it.
            debugViewHelper = new DebugTextViewHelper(player, debugTextView);
            debugViewHelper.start();
        }
        // A saved-state restore or an earlier release sets startItemIndex. A fresh start or a new
        // intent leaves it INDEX_UNSET and skips this seek.
        boolean haveStartPosition = startItemIndex != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(startItemIndex, startPosition);
        }

        // The start item comes from EXTRA_START_INDEX, or else EXTRA_EPISODE_INDEX, or else 0. For
        // example, start index -1 and episode index 3 give 3.
        int episodeIndexToStartWith = getIntent().getIntExtra("EXTRA_START_INDEX", -1);
        if(episodeIndexToStartWith<0){
            episodeIndexToStartWith = getIntent().getIntExtra("EXTRA_EPISODE_INDEX", -1);
            if(episodeIndexToStartWith<0){
                episodeIndexToStartWith = 0;
            }
        }

        // The position extra is read as an int of milliseconds, and a missing or negative value
        // becomes 0.
        long playbackPositionToStartWith = getIntent().getIntExtra("EXTRA_PLAYBACK_POSITION", -1);
        playbackPositionToStartWith = playbackPositionToStartWith < 0 ? 0: playbackPositionToStartWith;

        // An index past the end is reported and replaced by 0. For example, index 3 with three
        // items (last index 2) starts at item 0.
        if (episodeIndexToStartWith > mMediaItems.size() - 1) {
            String msg = "episodeIndexToStartWith >= mMediaItems.size()";
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(msg));

            episodeIndexToStartWith = 0;
        }
        // A saved item and position replace the intent's start point.
        if (haveStartPosition) {
            episodeIndexToStartWith = startItemIndex;
            playbackPositionToStartWith = startPosition;
        }

        // The title and current item follow the chosen start item. A saved index can still be past
        // the end of a shorter list.
        MediaItem mediaItemToStartWith = mMediaItems.get(episodeIndexToStartWith);
        if (player != null) {
            titleView.setText(mediaItemToStartWith.mediaMetadata.title);
        }
        mCurrentMediaItem = mMediaItems.get(episodeIndexToStartWith);
        // Replaces the whole playlist and sets its start item and position at once. prepare then
        // starts loading.
        player.setMediaItems(mMediaItems, episodeIndexToStartWith, playbackPositionToStartWith);
        player.prepare();

        // The track button is enabled only when the new tracks include a supported type.
        updateSelectTracksButton();
    }

    /**
     * Track choices and position are read before release, because the released player is then
     * dropped. Emptying mMediaItems means the next initializePlayer needs resolveMediaItems to run
     * first.
     */
    public final void releasePlayer() {
        if (player != null) {
            trackSelectionParameters = player.getTrackSelectionParameters();
            savePlaybackState();
            debugViewHelper.stop();
            debugViewHelper = null;
            player.release();
            player = null;
            playerView.setPlayer(/* player= */ null);
            mMediaItems = Collections.emptyList();
        }
    }

    /**
     * Type 2 returns the series media id. Type 1 reads EXTRA_MEDIA_ID from the current item's
     * metadata extras. Any other type returns null, and every null result is reported.
     */
    public final String getCurrentSlug() {
        if (mMediaType == 2) {
            return mMediaId;
        }
        String slug = null;
        if (mMediaType == 1) {
            if (mCurrentMediaItem != null) {
                slug = mCurrentMediaItem.mediaMetadata.extras.getString("EXTRA_MEDIA_ID", null);
                if (slug == null) {
                    UserSession.reportError("getCurrentSlug() never supposed to be");
                }
            } else {
                UserSession.reportError("mCurrentMediaItem == null");
            }
        } else {
            UserSession.reportError("getCurrentSlug() mMediaType is undefined: " + mMediaType);
        }
        if (slug == null) {
            UserSession.reportError("getCurrentSlug() never supposed to be");
        }
        return slug;
    }

    /**
     * Builds one text report with the error code name, slug, URI, position, media type, current
     * index, online flag, stage and device date, and records it with the error as cause. Offline
     * reports get a "USER_OFFLINE" prefix. An exception while building the report is recorded with
     * an empty message.
     */
    public final void reportPlayerError(PlaybackException error, boolean isOnline, String stage) {
        try {
            String url;
            if (mCurrentMediaItem != null && mCurrentMediaItem.localConfiguration != null) {
                url = String.valueOf(mCurrentMediaItem.localConfiguration.uri);
            } else {
                url = "";
            }
            String playbackPosition;
            int episodeIndex;
            if (player != null) {
                playbackPosition = String.valueOf(player.getCurrentPosition());
                // indexOf gives -1 when the player's current item is not in mMediaItems.
                episodeIndex = mMediaItems.indexOf(player.getCurrentMediaItem());
            } else {
                episodeIndex = -1;
                playbackPosition = "";
            }
            String errorCodeName = error.getErrorCodeName();
            String currentSlug = getCurrentSlug();
            int mediaType = getIntent().getIntExtra("EXTRA_MEDIA_TYPE", 0);
            String msg = "OnPlayerError\ngetErrorCodeName(): " + errorCodeName + "\ncurrentSlug(): " + currentSlug + "\nURL: " + url
                    + "\nplaybackPosition: " + playbackPosition + "\nmedia_type: " + mediaType + "\nepisode_index: " + episodeIndex
                    + "\nisOnline: " + isOnline + "\nstage: " + stage + "\nDeviceDate: "
                    + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\nDetail: " + error;
            if (isOnline) {
                int errorCode = error.errorCode;
                if (errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED) {
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(msg, error));
                } else if (errorCode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED) {
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(msg, error));
                } else if (errorCode == PlaybackException.ERROR_CODE_TIMEOUT) {
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(msg, error));
                } else if (errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT) {
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(msg, error));
                } else {
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(msg, error));
                }
            } else {
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("USER_OFFLINE--> \n" + msg, error));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("", e));
        }
    }

    /**
     * Keeps the track button disabled with no player or no supported tracks.
     */
    public final void updateSelectTracksButton() {
        selectTracksButton.setEnabled(
                player != null && TrackSelectionDialog.hasSupportedTracks(player.getCurrentTracks()));
    }

    /**
     * Only acts while a player exists. The content position is clamped to at least 0 before it
     * becomes the resume point.
     */
    public final void savePlaybackState() {
        if(player!=null) {
            startAutoPlay = player.getPlayWhenReady();
            startItemIndex = player.getCurrentMediaItemIndex();
            startPosition = Math.max(0, player.getContentPosition());
        }
    }

    /**
     * Both executors are shut down separately, so a failure stopping one does not leave the other
     * running.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            mScheduledExecutorServiceBg.shutdownNow();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            mScheduledExecutorServiceRf.shutdownNow();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            // Empty results are triggered if a permission is requested while another request was already
            // pending and can be safely ignored in this case.
            return;
        }
        // Only the first result is checked. A grant reads the items again (the request emptied the
        // list) and retries initializePlayer, and a denial closes the activity.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            resolveMediaItems();
            initializePlayer();
        } else {
            showToast(R.string.storage_permission_denied);
            finish();
        }
    }

    /**
     * Resolves the string resource and shows it through the string overload.
     */
    public final void showToast(int messageId) {
        showToast(getString(messageId));
    }

    /**
     * Shows the message through AppLogger with the application context.
     */
    public final void showToast(String message) {
        try {
            AppLogger.show(getApplicationContext(), 1, message);
        }catch (Exception e){
            // Showing a toast off the main thread throws.
            e.toString();
            String msg = "Toast show crash";
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(msg,e));
        }
    }
}

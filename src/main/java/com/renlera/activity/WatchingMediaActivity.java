/*
 * Full-screen video playback built on Media3 ExoPlayer: loadMediaItems turns the launching Intent
 * into a playlist, prepareAndPlay builds the player lazily and starts it, and releasePlayer tears
 * it down while saving item index, position and track-selection parameters into fields, so the
 * next prepareAndPlay resumes from the same point. The player is created and released in
 * onStart/onStop on API levels above 23, and in onResume/onPause at 23 and below. On TV, holding
 * the left or right arrow runs a seek repeat through dispatchKeyEvent, seekBy and
 * cancelSeekRepeat, and the controller's auto-hide is suspended while it runs. Picture-in-picture,
 * casting, the track selection dialog and background scheduled tasks attach through helper
 * listeners and executors, whose choice depends on App.subscriptionRequired and intent extras.
 */
package com.renlera.activity;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.core.app.NavUtils;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.ima.ImaServerSideAdInsertionMediaSource;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.util.DebugTextViewHelper;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TrackSelectionView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.UnmodifiableListIterator;
import com.renlera.App;
import com.renlera.R;
import com.renlera.frag.TrackSelectionDialog;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.PrefKeys;
import unnamed.ThrowingExtractorsFactory;
import unnamed.AppUtils;
import unnamed.PlayerCallback;
import unnamed.DismissListener;
import unnamed.DownloadManagerHolder;
import unnamed.WatchingCallback;
import unnamed.VisibilityRunnable;
import unnamed.WatchingMediaClickListener;
import unnamed.WatchingMediaTouchListener;
import unnamed.WatchingMediaTask;
import unnamed.SeekClickListener;
import unnamed.DownloadRegistry;
import unnamed.PlayerWrapper;
import unnamed.PlayerControlTask;
import unnamed.SelectionCallback;
import unnamed.PlayerBinding;
import unnamed.PlayerGestureListener;
import unnamed.ScaleListener;
import unnamed.IntentMediaItems;
import unnamed.AppBroadcastReceiver;
import unnamed.PlayerErrorMessageProvider;
import unnamed.WatchingPlayerListener;

/**
 * Implements OnClickListener only for the track-selection button, and receives controller
 * show/hide events from the PlayerView through onVisibilityChanged.
 */
public class WatchingMediaActivity extends MyBaseActivity implements View.OnClickListener, PlayerView.ControllerVisibilityListener {
    /**
     * When non-null at onCreate or onNewIntent, its action and extras are merged into the incoming
     * intent and the field is cleared, so each pending intent is applied at most once.
     */
    public static Intent pendingStartIntent;
    public LinearLayout layoutControlsRight;
    public LinearLayout layoutControlsLeft;
    public LinearLayout btnLock;
    public TextView txtVideoResizeMode;
    public ScaleGestureDetector scaleGestureDetector;
    public DefaultTimeBar timeBar;
    public SpinKitView spinKitView;
    public RelativeLayout layoutUnlocked;
    public RelativeLayout layoutLocked;
    public LinearLayout btnUnlockLayout;
    public GestureDetector gestureDetector;
    public GestureDetector altGestureDetector;
    public boolean isLocked;
    /** Set by the double-tap seek so the touch listener consumes that tap. */
    public boolean tapConsumed;
    /**
     * Guards onClick so only one track dialog opens at a time. It is set before the dialog is
     * shown and reset at once if the activity state does not allow showing.
     */
    public boolean isShowingTrackSelectionDialog;
    public ImageView selectTracksButton;
    public DataSource.Factory dataSourceFactory;
    public DebugTextViewHelper debugViewHelper;
    public PlayerView playerView;
    /**
     * Reset to Tracks.EMPTY every time a new player is built in prepareAndPlay.
     */
    public Tracks lastSeenTracks;
    public LinearLayout controlsRoot;
    /**
     * Content position in ms to resume at, or C.TIME_UNSET when there is none. It is filled by
     * releasePlayer and onSaveInstanceState, restored in onCreate and cleared in onNewIntent.
     */
    public long startPosition;
    public TextView debugTextView;
    /**
     * Applied to every newly built player, and copied back from the player on release and on state
     * save, so audio and text choices survive a rebuild.
     */
    public TrackSelectionParameters trackSelectionParameters;
    /**
     * Null whenever no player exists. prepareAndPlay builds one only when it is null, and
     * releasePlayer sets it back to null.
     */
    public ExoPlayer player;
    public PictureInPictureParams.Builder pipParamsBuilder;
    public RelativeLayout loadingContainer;
    public RelativeLayout playerControls;
    public AppBroadcastReceiver mediaControlReceiver;
    /**
     * Playlist index paired with startPosition. C.INDEX_UNSET means no saved index, and
     * prepareAndPlay then falls back to the intent extras.
     */
    public int startItemIndex;
    public View overlayView;
    public RelativeLayout playerTitleBar;
    public RelativeLayout btnPip;
    public LinearLayout btnList;
    public SessionManagerListener<CastSession> castSessionListener;
    public TextView titleView;
    public CastContext castContext;
    /**
     * Runs the progress task every 2 s. It is created only when App.subscriptionRequired is true,
     * otherwise it stays null.
     */
    public ScheduledExecutorService progressExecutor;
    /**
     * Runs the keep-alive task every 900 s. It exists only in subscription mode, and the task is
     * scheduled only when EXTRA_IS_DD is false.
     */
    public ScheduledExecutorService keepAliveExecutor;
    /**
     * Runs the poll task every second. It is created only when App.subscriptionRequired is false.
     */
    public ScheduledExecutorService pollExecutor;
    public String mediaSlug;
    /**
     * Read from EXTRA_MEDIA_TYPE, or -100 when the extra is absent. It picks the source used by
     * currentSlug and the label of the list button.
     */
    public int mediaType;
    public TextView txtOnListBtn;
    public ImageView imgWatermark;
    public FrameLayout layoutControlsSeekBar;
    /**
     * Created without a looper argument, so it binds to the looper of the thread that builds the
     * activity. scheduleVisibility posts to it.
     */
    public final Handler handler = new Handler();
    public int retryCount = 0;
    public boolean isInPipMode = false;
    public boolean isPlaybackStarted = false;
    public String currentUrl = "";
    public float scaleFactor = 1f;
    public boolean isZoomed = false;
    public String lastSlug = "";
    public String lastUri = "";
    /**
     * The seek-repeat and controller-restore tasks are posted here, and they must be removed
     * through this same handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 0 while no seek repeat is running, +1 for right and -1 for left. Any nonzero value makes
     * dispatchKeyEvent swallow arrow keys.
     */
    public int seekDirection = 0;
    public long seekStartTime = 0L;
    /**
     * -1 means nothing is saved. setControllerAutoHide(true) stores the original timeout once, and
     * setControllerAutoHide(false) restores it and resets this field to -1.
     */
    public int savedControllerTimeoutMs = -1;
    /**
     * Kept as final instances so removeCallbacks can match exactly the runnable that was posted
     * earlier.
     */
    public final PlayerControlTask restoreControllerTimeoutTask = new PlayerControlTask(this, 1);
    public final PlayerControlTask seekRepeatTask = new PlayerControlTask(this, 2);
    public List<MediaItem> mediaItems = new ArrayList<>();
    /**
     * True while in picture-in-picture. onVisibilityChanged keeps the title bar hidden while it is
     * set.
     */
    public boolean pipTitleHidden = false;
    public long lastProgressTime = 0L;

    static {
        new CookieManager().setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Pairs with onStart on API levels above 23. cancelSeekRepeat runs first so no repeat task
     * fires against a released player. Stopping while in picture-in-picture finishes the activity
     * instead of leaving it in the background.
     */
    @Override
    public final void onStop() {
        super.onStop();
        cancelSeekRepeat();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
        if (isInPipMode) {
            finish();
        }
    }

    /**
     * Does nothing unless both the view and the player exist. Otherwise it shows the controller
     * and posts PlayerControlTask variant 0 to the main looper after 500 ms.
     */
    public static void showControllerAndRefresh(WatchingMediaActivity activity) {
        if (activity.playerView != null && activity.player != null) {
            activity.playerView.showController();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new PlayerControlTask(activity, 0), /* delayMs= */ 500);
            activity.currentUri();
        }
    }

    /**
     * Returns "" for a null item, and an empty title when the metadata title is null. Example:
     * title "Movie" with EXTRA_VJ "X" gives "Movie - X", while an empty EXTRA_VJ gives "Movie".
     */
    public static String buildTitle(MediaItem mediaItem) {
        if (mediaItem == null) {
            return "";
        }

        MediaMetadata meta = mediaItem.mediaMetadata;

        String title = meta.title != null ? meta.title.toString() : "";

        String vjTag = "";
        if (meta.extras != null) {
            vjTag = meta.extras.getString("EXTRA_VJ", "");
        }

        // Append the VJ tag after the title, separated by " - "
        return !TextUtils.isEmpty(vjTag)
                ? title + " - " + vjTag
                : title;

    }

    /**
     * Walks the parent chain upward and returns true when it meets ancestor; a view counts as its
     * own descendant. A null ancestor returns false, and the walk stops at the first parent that
     * is not a View. view must be non-null whenever ancestor is non-null.
     */
    public static boolean isViewDescendant(View view, View ancestor) {
        if ((ancestor) == null) return false;
        if ((view) == (ancestor)) return true;
        ViewParent parent = (view).getParent();
        while (parent instanceof View) {
            if ((parent) == (ancestor)) return true;
            parent = parent.getParent();
        }
        return false;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Arrow-key seeking applies only on TV. All other keys, and all keys on phones, go
        // straight to the forwarding at the end.
        boolean isTvRemoteArrow = App.isTv && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);

        if (isTvRemoteArrow && seekDirection != 0) {
            // Releasing the key ends the running repeat. Auto-repeated DOWN events are swallowed,
            // so focus does not move while seeking.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                cancelSeekRepeat();
            }
            // While a seek repeat is running, the arrow keys stay consumed
            return true;
        } else if (isTvRemoteArrow) {
            // When focus sits inside the ExoPlayer basic or extra controls, or the custom center
            // controls, arrows keep their normal focus navigation and do not seek.
            View focused = getCurrentFocus();
            boolean allowSeekRepeat = true;

            if (focused != null) {
                View exoBasic = findViewById(R.id.exo_basic_controls);
                View exoExtra = findViewById(R.id.exo_extra_controls);
                View customCenter = findViewById(R.id.layoutCenterControls);

                if (isViewDescendant(focused, exoBasic)) allowSeekRepeat = false;
                else if (isViewDescendant(focused, exoExtra)) allowSeekRepeat = false;
                else if (isViewDescendant(focused, customCenter)) allowSeekRepeat = false;
            }

            if (allowSeekRepeat) {
                int direction = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? +1 : -1;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only the first DOWN, with repeat count 0, seeks and starts the repeat. Later
                    // system auto-repeat DOWN events are consumed here without another seek.
                    if (event.getRepeatCount() == 0) {
                        // The first press jumps 10 s. Example: at 65000 ms, a right press targets
                        // 75000 ms, and a left press targets 55000 ms.
                        seekBy(10_000L * direction);
                        // A restore task still pending from an earlier release would switch
                        // auto-hide back on mid-seek, so it is cancelled before the controller is
                        // pinned visible.
                        mainHandler.removeCallbacks(restoreControllerTimeoutTask);
                        setControllerAutoHide(true);
                        seekDirection = direction;
                        // Records the start time on the uptime clock, which does not jump with
                        // wall-clock changes. seekRepeatTask then runs 280 ms after the press.
                        seekStartTime = SystemClock.uptimeMillis();
                        mainHandler.removeCallbacks(seekRepeatTask);
                        mainHandler.postDelayed(seekRepeatTask, 280L);
                    }
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    cancelSeekRepeat();
                    return true;
                }
            }
        }

        // Nothing consumed yet—forward the KeyEvent
        if (playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)) {
            return true;
        }

        return false;
    }

    /**
     * Returns null when no player exists, for example between releasePlayer and the next
     * prepareAndPlay.
     */
    public final MediaItem currentMediaItem() {
        Player currentPlayer = player;
        return currentPlayer != null ? currentPlayer.getCurrentMediaItem() : null;
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Types 2 and 3 return mediaSlug, which loadMediaItems reads from the intent for type 2. Type
     * 1 reads EXTRA_MEDIA_ID from the current item's metadata extras, so those extras must be
     * non-null. Any other type logs and returns null.
     */
    public final String currentSlug() {
        if (mediaType == 2 || mediaType == 3) {
            return mediaSlug;
        } else if (mediaType == 1) {
            if (currentMediaItem() != null) {
                return currentMediaItem().mediaMetadata.extras.getString("EXTRA_MEDIA_ID", null);
            } else {
                return null;
            }
        } else {
            AppUtils.logError("getCurrentSlug() mMediaType is undefined: " + mediaType);
        }
        return null;
    }

    /**
     * Returns "" when there is no player, no current item, or an item without localConfiguration.
     */
    public final String currentUri() {

        MediaItem mediaItem = currentMediaItem();
        if (mediaItem != null && mediaItem.localConfiguration != null) {
            String url = mediaItem.localConfiguration.uri.toString();
            return url;
        }
        return "";

    }

    /**
     * Returns false only when no player exists and the playlist is empty. Otherwise it builds the
     * player if needed, then always replaces the playlist and prepares again, so a call on an
     * existing player restarts loading.
     */
    public final boolean prepareAndPlay() {
        if (player == null) {
            if (mediaItems.isEmpty()) {
                return false;
            }
            lastSeenTracks = Tracks.EMPTY;
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this);

            // DRM licence requests use the HTTP data source factory from DownloadRegistry, while
            // media loads use dataSourceFactory, which onCreate must set first.
            DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
            drmSessionManagerProvider.setDrmHttpDataSourceFactory(DownloadRegistry.getHttpDataSourceFactory(/* context= */ this));

            new ImaServerSideAdInsertionMediaSource.AdsLoader.Builder(this, playerView);

            builder.setMediaSourceFactory(new DefaultMediaSourceFactory(this).setDataSourceFactory(dataSourceFactory).setDrmSessionManagerProvider(drmSessionManagerProvider));
            this.getIntent().getBooleanExtra("prefer_extension_decoders", false);
            builder.setRenderersFactory(DownloadRegistry.buildRenderersFactory(/* context= */ this));
            // The load-control builder requires both playback thresholds to be no larger than the
            // minimum buffer, and the minimum to be no larger than the maximum. 1000 and 2000 both
            // stay under 50000, which stays under 300000.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(50000,  // Min buffer (50 sec)
                            300000, // Max buffer (5 min)
                            1000,   // Buffer for playback (1 sec)
                            2000)   // Buffer for playback after rebuffer (2 sec)
                    .build();
            builder.setLoadControl(loadControl);

            player = builder.build();
            // Reapplies the selections saved from the previous player or from the saved-state
            // bundle.
            player.setTrackSelectionParameters(trackSelectionParameters);
            player.addListener(new WatchingPlayerListener(this));
            player.setAudioAttributes(AudioAttributes.DEFAULT, true /* handleAudioFocus */);
            player.setPlayWhenReady(true);
            // The view receives a PlayerWrapper rather than the raw player. seekBy reads the
            // player back from the view, so its seeks go through the wrapper.
            Player wrappedPlayer = new PlayerWrapper(player);
            playerView.setPlayer(wrappedPlayer);
            debugViewHelper = new DebugTextViewHelper(player, debugTextView);
            debugViewHelper.start();
        }
        // A saved index and position from releasePlayer or onSaveInstanceState win over the intent
        // extras further down.
        boolean haveStartPosition = startItemIndex != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(startItemIndex, startPosition);
        }
        // The start index comes from EXTRA_START_INDEX, else EXTRA_EPISODE_INDEX, else 0. Example:
        // no start index and episode index 3 gives 3.
        int episodeIndexToStartWith = this.getIntent().getIntExtra("EXTRA_START_INDEX", -1);
        if (episodeIndexToStartWith < 0) {
            episodeIndexToStartWith = this.getIntent().getIntExtra("EXTRA_EPISODE_INDEX", -1);
            if (episodeIndexToStartWith < 0) {
                episodeIndexToStartWith = 0;
            }
        }
        // The resume position comes from the chosen item's EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM. A
        // missing value, or an index past the end, leaves -1, which becomes 0.
        long resumePosition = -1;
        if (episodeIndexToStartWith <= mediaItems.size() - 1) {
            if (mediaItems.get(episodeIndexToStartWith).mediaMetadata.extras != null) {
                try {
                    resumePosition = mediaItems.get(episodeIndexToStartWith).mediaMetadata.extras.getLong("EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM", -1);
                } catch (NullPointerException e) {
                    AppUtils.logError("why????????????????????");
                }
            }
        }
        if (resumePosition < 0) {
            resumePosition = 0;
        }
        // An index past the end falls back to the first item. Example: 2 items and index 5 give
        // index 0 at position 0, because the resume lookup above was skipped.
        if (episodeIndexToStartWith > mediaItems.size() - 1) {
            AppUtils.logError("episodeIndexToStartWith >= mMediaItems.size()");
            episodeIndexToStartWith = 0;
        }
        // A saved position replaces both the index and the position chosen from the intent.
        if (haveStartPosition) {
            episodeIndexToStartWith = startItemIndex;
            resumePosition = startPosition;
        }
        MediaItem mediaItem = mediaItems.get(episodeIndexToStartWith);
        if (player != null) {
            titleView.setText(buildTitle(mediaItem));
        }

        // Hands over the full playlist together with the chosen start. playWhenReady, set when the
        // player was built, begins playback as soon as prepare has buffered enough.
        player.setMediaItems(mediaItems, episodeIndexToStartWith, resumePosition);

        player.prepare();
        // The button reflects the tracks of the new player. It stays hidden from onCreate, so this
        // only toggles whether it is enabled.
        updateTrackButton();
        return true;
    }

    @Override
    public final void onBackPressed() {
        // If the controller is visible, hide it and consume the event
        if (playerView.isControllerFullyVisible()) {
            playerView.hideController();
            return;
        }

        // Otherwise, let the system handle the back press normally
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Opens the dialog only for the track button, when no dialog is already showing and the
        // player has selectable tracks.
        if (view == selectTracksButton && !isShowingTrackSelectionDialog && TrackSelectionDialog.hasSelectableTracks(player)) {
            isShowingTrackSelectionDialog = true;
            Player currentPlayer = player;
            DismissListener dismissListener = new DismissListener(this, 1);
            Tracks currentTracks = currentPlayer.getCurrentTracks();
            TrackSelectionParameters parameters = currentPlayer.getTrackSelectionParameters();
            PlayerCallback parametersCallback = new PlayerCallback(currentPlayer, 5);
            TrackSelectionDialog myDialog = new TrackSelectionDialog();
            SelectionCallback selectionCallback = new SelectionCallback(parameters, myDialog, parametersCallback);
            myDialog.title = R.string.track_selection_title;
            myDialog.selectionCallback = selectionCallback;
            myDialog.dismissListener = dismissListener;
            // Builds one tab per allowed track type, in the order of allowedTrackTypes. A type
            // with no matching groups in the current tracks gets no tab and no tab name.
            int typeIndex = 0;
            while (true) {
                ImmutableList<Integer> supportedTrackTypes = TrackSelectionDialog.allowedTrackTypes;
                if (typeIndex >= supportedTrackTypes.size()) {
                    break;
                }
                Integer trackType = supportedTrackTypes.get(typeIndex);
                int trackTypeValue = trackType;
                ArrayList<Tracks.Group> trackGroups = new ArrayList<>();
                UnmodifiableListIterator<Tracks.Group> groupIterator = currentTracks.getGroups().listIterator(0);
                while (groupIterator.hasNext()) {
                    Tracks.Group group = groupIterator.next();
                    if (group.getType() == trackTypeValue) {
                        trackGroups.add(group);
                    }
                }
                if (!trackGroups.isEmpty()) {
                    TrackSelectionDialog.TrackSelectionViewFragment tabFragment = new TrackSelectionDialog.TrackSelectionViewFragment();
                    // Marks the tab as disabled when the current parameters disable that whole
                    // track type.
                    boolean isDisabled = parameters.disabledTrackTypes.contains(trackType);
                    ImmutableMap<TrackGroup, TrackSelectionOverride> overrides = parameters.overrides;
                    tabFragment.trackGroups = trackGroups;
                    tabFragment.trackDisabled = isDisabled;
                    tabFragment.allowAdaptive = true;
                    // Keeps only the overrides that apply to this tab's groups. They are copied
                    // into a HashMap so the fragment can change them.
                    tabFragment.overrides = new HashMap<>(TrackSelectionView.filterOverrides(overrides, trackGroups, false));
                    myDialog.fragmentsByType.put(trackTypeValue, tabFragment);
                    myDialog.tabNames.add(trackType);
                }
                typeIndex++;
            }
            // Showing a fragment after state has been saved throws, so the dialog is shown only
            // while the activity is live. Otherwise the flag is reset so a later click can try
            // again.
            if (!isFinishing() && !isDestroyed() && !getSupportFragmentManager().isStateSaved()) {
                myDialog.show(this.getSupportFragmentManager(), /* tag= */ null);
                return;
            }
            isShowingTrackSelectionDialog = false;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int uiMode = newConfig.uiMode;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Merges a pending start intent before any extra is read, so the checks below see its
        // extras.
        if (pendingStartIntent != null) {
            getIntent().setAction(pendingStartIntent.getAction());
            getIntent().putExtras(pendingStartIntent);
            pendingStartIntent = null;
        }
        // The intent must carry EXTRA_STARTED_THE_RIGHT_WAY_4 set to true. finish() only schedules
        // the activity's end, so the rest of onCreate still runs after any failed check here.
        if (!getIntent().getBooleanExtra("EXTRA_STARTED_THE_RIGHT_WAY_4", false)) {
            Toast.makeText(getBaseContext(), "Error: sRw. Contact support", Toast.LENGTH_LONG).show();
            AppUtils.logError("start WA d -> way!!!!. email: " + AppUtils.getUserEmail(getBaseContext()) + " isSubscriptionValid: " + AppUtils.isSubscriptionValid(getBaseContext()));
            finish();
        }
        // When a subscription is required, the user must be logged in.
        if (App.subscriptionRequired) {
            if (!AppUtils.isLoggedIn(getBaseContext())) {
                AppUtils.logError("you must be logged in to watch. email: " + AppUtils.getUserEmail(getBaseContext()) + " isSubscriptionValid: " + AppUtils.isSubscriptionValid(getBaseContext()));
                Toast.makeText(getBaseContext(), "Error: pLi. Contact support", Toast.LENGTH_LONG).show();
                finish();
            }
        }
        // The subscription validity check is skipped when EXTRA_IS_DD is true, and otherwise
        // applies only when a subscription is required.
        if (!getIntent().getBooleanExtra("EXTRA_IS_DD", false)) {
            if (App.subscriptionRequired) {
                if (!AppUtils.isSubscriptionValid(getBaseContext())) {
                    Toast.makeText(getBaseContext(), "Please first subscribe to watch'", Toast.LENGTH_LONG).show();
                    String email = AppUtils.getUserEmail(getBaseContext());
                    boolean subIsValid = AppUtils.isSubscriptionValid(getBaseContext());
                    boolean fromPlayStore = AppUtils.isFromStore(getBaseContext());
                    String endDate = AppUtils.getSubscriptionEndDate(getBaseContext());
                    String isThereValidSubAsStr = AppUtils.getPrefString(getBaseContext(), "KEY_IS_THERE_VALID_SUBSCRIPTION", "false");
                    Date today = new Date();
                    AppUtils.logError("there must be a valid subscription. email: " + email + " isSubscriptionValid: " + subIsValid + " fromPlayStore: " + fromPlayStore + " endDate: " + endDate + " KEY_IS_THERE_VALID_SUBSCRIPTION: " + isThereValidSubAsStr + " todayDate: " + new SimpleDateFormat("yyyy-MM-dd").format(today));
                    finish();
                }
            }
        }
        this.getWindow().setFlags(1024, 1024);
        // The window flags above are set before super.onCreate and before setContentView.
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Runs before the layout is built because it sets mediaType, which the list-button label
        // code below depends on.
        loadMediaItems();
        getSharedPreferences("login", 0).edit();
        Settings.Secure.getString(this.getContentResolver(), "android_id");
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        // Posts a hide 300 ms later. By then setContentView below has run.
        scheduleVisibility(View.GONE);

        // Must be set before prepareAndPlay, which the following onStart or onResume triggers.
        dataSourceFactory = DownloadRegistry.getDataSourceFactory(this);
        setContentView(R.layout.activity_watch);


        gestureDetector = new GestureDetector(getBaseContext(), new PlayerGestureListener(this, 1));
        altGestureDetector = new GestureDetector(getBaseContext(), new PlayerGestureListener(this, 0));


        btnUnlockLayout = (LinearLayout) findViewById(R.id.btnUnlockLayout);
        layoutUnlocked = (RelativeLayout) findViewById(R.id.layoutUnLocked);
        layoutLocked = (RelativeLayout) findViewById(R.id.layoutLocked);
        txtVideoResizeMode = (TextView) findViewById(R.id.txtVideoResizeMode);
        imgWatermark = (ImageView) findViewById(R.id.imgWatermark);
        imgWatermark.setVisibility(View.GONE);
        if (!App.subscriptionRequired) {
            imgWatermark.setImageDrawable(null);
        }

        txtOnListBtn = (TextView) findViewById(R.id.txt_on_list_btn);
        // Type 2 shows an episodes label and type 1 a play-list label. Other types keep the text
        // from the layout.
        if (mediaType == 2) {
            txtOnListBtn.setText(R.string.episodes);
        } else if (mediaType == 1) {
            txtOnListBtn.setText(R.string.play_list);
        }
        playerTitleBar = (RelativeLayout) findViewById(R.id.playerTitleBackFulScrn);
        titleView = (TextView) findViewById(R.id.top_video_title);

        titleView.setText(null);
        btnPip = (RelativeLayout) findViewById(R.id.btn_pip);

        // Picture-in-picture is not offered on TV.
        if (App.isTv) {
            btnPip.setVisibility(View.GONE);
        }
        btnList = (LinearLayout) findViewById(R.id.btn_list);

        ImageView btn_close = (ImageView) playerTitleBar.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new WatchingMediaClickListener(this, 2));
        btnPip.setOnClickListener(new PlayerBinding(this,  0));
        btnList.setOnClickListener(new PlayerBinding(this,  1));


        View nextPrevLeftArrow = findViewById(R.id.exo_prev);
        View nextPrevRightArrow = findViewById(R.id.exo_next);

        View btnPrev = findViewById(R.id.btn_prev);
        View btnNext = findViewById(R.id.btn_next);
        // The custom prev/next buttons forward to the ExoPlayer prev/next views, and are wired
        // only when both views of a pair exist in the layout.
        if (btnPrev != null && nextPrevLeftArrow != null) {
            btnPrev.setOnClickListener(new SeekClickListener(nextPrevLeftArrow,  0));
        }
        if (btnNext != null && nextPrevRightArrow != null) {
            btnNext.setOnClickListener(new SeekClickListener(nextPrevRightArrow,  1));

        }

        playerControls = (RelativeLayout) findViewById(R.id.player_controls);

        layoutControlsSeekBar = (FrameLayout) findViewById(R.id.layoutPlayerControlsSeekBar);
        layoutControlsRight = (LinearLayout) findViewById(R.id.layoutPlayerControlsRight);
        layoutControlsLeft = (LinearLayout) findViewById(R.id.layoutPlayerControlsLeft);
        timeBar = (DefaultTimeBar) findViewById(R.id.exo_progress);
        // Without a subscription requirement, the seek bar and both side control columns are
        // hidden. On TV only the side columns are hidden.
        if (!App.subscriptionRequired) {
            layoutControlsSeekBar.setVisibility(View.GONE);
            layoutControlsRight.setVisibility(View.GONE);
            layoutControlsLeft.setVisibility(View.GONE);
        }
        if (App.isTv) {
            layoutControlsRight.setVisibility(View.GONE);
            layoutControlsLeft.setVisibility(View.GONE);
        }
        RelativeLayout cardHolder = (RelativeLayout) findViewById(R.id.cardPlayerStripped);
        cardHolder.setElevation(AppUtils.dpToPx(10.0f, getBaseContext()));
        findViewById(R.id.error).setVisibility(View.GONE);
        loadingContainer = (RelativeLayout) findViewById(R.id.loadingContainer);
        // nextInt(15) yields 0 to 14. Values 0 to 13 pick a specific style and 14 falls to the
        // default Wave, so each of the 15 styles is equally likely.
        int rand = new Random().nextInt(15);
        int style = 0;
        switch (rand) {
            case 0:
                style = R.style.SpinKitView_Large_CubeGrid;
                break;
            case 1:
                style = R.style.SpinKitView_Large_ChasingDots;
                break;
            case 2:
                style = R.style.SpinKitView_Large_Circle;
                break;
            case 3:
                style = R.style.SpinKitView_Large_DoubleBounce;
                break;
            case 4:
                style = R.style.SpinKitView_Large_Pulse;
                break;
            case 5:
                style = R.style.SpinKitView_Large_FadingCircle;
                break;
            case 6:
                style = R.style.SpinKitView_Large_FoldingCube;
                break;
            case 7:
                style = R.style.SpinKitView_Large_MultiplePulse;
                break;
            case 8:
                style = R.style.SpinKitView_Large_MultiplePulseRing;
                break;
            case 9:
                style = R.style.SpinKitView_Large_PulseRing;
                break;
            case 10:
                style = R.style.SpinKitView_Large_RotatingCircle;
                break;
            case 11:
                style = R.style.SpinKitView_Large_RotatingPlane;
                break;
            case 12:
                style = R.style.SpinKitView_Large_ThreeBounce;
                break;
            case 13:
                style = R.style.SpinKitView_Large_WanderingCubes;
                break;
            default:
                style = R.style.SpinKitView_Large_Wave;
                break;
        }
        // The spinner is built in code with the chosen style, tinted, and added to the loading
        // container as a centred 100 dp square.
        spinKitView = new SpinKitView(getBaseContext(), null, style, style);
        spinKitView.setColor(getResources().getColor(R.color.main_red));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) AppUtils.dpToPx(100.0f, getBaseContext()), (int) AppUtils.dpToPx(100.0f, getBaseContext()));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        loadingContainer.addView(spinKitView, params);
        // PictureInPictureParams exists from API 26. updatePipActions uses the same guard before
        // touching this builder.
        if (Build.VERSION.SDK_INT >= 26) {
            pipParamsBuilder = new PictureInPictureParams.Builder();
        }
        // Cast setup runs asynchronously on its own executor. Failures are caught and reported to
        // listeners, so playback works without Cast.
        try {
            CastContext.getSharedInstance(this, Executors.newSingleThreadExecutor()).addOnSuccessListener(new WatchingCallback(this,  3)).addOnFailureListener(new ThrowingExtractorsFactory(4));
        } catch (Exception e) {
        }
        controlsRoot = (LinearLayout) findViewById(R.id.controls_root);
        debugTextView = (TextView) findViewById(R.id.debug_text_view);
        selectTracksButton = (ImageView) findViewById(R.id.my_select_tracks_button);
        selectTracksButton.setOnClickListener(this);
        selectTracksButton.setVisibility(View.GONE);
        playerView = (PlayerView) findViewById(R.id.playerView);
        // The resize mode is stored as a string preference; a non-numeric value would make
        // parseInt throw. Saved values 3 and 4 both select "Cover Screen", 0 selects "Original",
        // and any other value logs and falls back to "Original".
        int mode = Integer.parseInt(AppUtils.getPrefString(getBaseContext(), "KEY_VIDEO_RESIZE_MODE", String.valueOf(0)));
        if (mode == 4 || mode == 3) {
            playerView.setResizeMode(4);
            txtVideoResizeMode.setText("Cover Screen");
        } else if (mode == 0) {
            playerView.setResizeMode(0);
            txtVideoResizeMode.setText("Original");
        } else {
            playerView.setResizeMode(0);
            txtVideoResizeMode.setText("Original");
            AppUtils.logError("Unsupported Resize Mode");
        }
        findViewById(R.id.btnVideoSize).setOnClickListener(new WatchingMediaClickListener(this, 0));

        btnLock = (LinearLayout) findViewById(R.id.btnLock);
        if (App.isTv) {
            btnLock.setVisibility(View.GONE);
        } else {
            btnLock.setVisibility(View.VISIBLE);
            btnLock.setOnClickListener(new WatchingMediaClickListener(this, 1));
        }
        // Touch listener variant 0 handles the unlock control, and variant 1 handles the player
        // surface.
        btnUnlockLayout.setOnTouchListener(new WatchingMediaTouchListener(this,  0));
        playerView.setControllerVisibilityListener(this);
        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider(this));
        playerView.requestFocus();
        scaleGestureDetector = new ScaleGestureDetector(getBaseContext(), new ScaleListener(this));

        playerView.setOnTouchListener(new WatchingMediaTouchListener(this, 1));

        // Uses the same keys that onSaveInstanceState writes. Without saved state, the unset
        // markers let prepareAndPlay start from the intent extras.
        if (savedInstanceState != null) {
            trackSelectionParameters = TrackSelectionParameters.fromBundle(savedInstanceState.getBundle("track_selection_parameters"));
            startItemIndex = savedInstanceState.getInt("item_index");
            startPosition = savedInstanceState.getLong("position");
        } else {
            trackSelectionParameters = new TrackSelectionParameters.Builder(this).build();
            startItemIndex = C.INDEX_UNSET;
            startPosition = C.TIME_UNSET;
        }
        // TV is fixed to landscape, while other devices may flip between the two landscape sides
        // by sensor.
        if (App.isTv) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // Without a subscription requirement, only the poll task runs: first after 5 s, then with
        // 1 s between runs. Otherwise the progress task runs every 2 s from the start, plus a
        // keep-alive every 900 s after 5 s unless EXTRA_IS_DD is set.
        if (!App.subscriptionRequired) {
            if (pollExecutor != null) {
                pollExecutor.shutdownNow();
            }

            pollExecutor = Executors.newSingleThreadScheduledExecutor();
            pollExecutor.scheduleWithFixedDelay(new WatchingMediaTask(this, 1), 5, 1, TimeUnit.SECONDS);
        } else {
            if (progressExecutor != null) {
                progressExecutor.shutdownNow();
            }
            if (keepAliveExecutor != null) {
                keepAliveExecutor.shutdownNow();
            }
            progressExecutor = Executors.newSingleThreadScheduledExecutor();
            keepAliveExecutor = Executors.newSingleThreadScheduledExecutor();
            WatchingMediaTask progressTask = new WatchingMediaTask(this, 2);
            if (!getIntent().getBooleanExtra("EXTRA_IS_DD", false)) {
                WatchingMediaTask  keepAliveTask = new WatchingMediaTask(this, 3);
                keepAliveExecutor.scheduleWithFixedDelay(keepAliveTask, 5, 900, TimeUnit.SECONDS);
            }
            progressExecutor.scheduleWithFixedDelay(progressTask, 0, 2, TimeUnit.SECONDS);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public final void onDestroy() {
        // Each executor shutdown has its own try block because in either mode some executors were
        // never created and are null.
        super.onDestroy();
        cancelSeekRepeat();
        try {
            progressExecutor.shutdownNow();
        } catch (Exception e) {
        }
        try {
            keepAliveExecutor.shutdownNow();
        } catch (Exception e) {
        }
        try {
            pollExecutor.shutdownNow();
        } catch (Exception e) {
        }
        // Removes the Cast session listener only when both the context and the listener were set
        // up.
        if (castContext != null) {
            if (castSessionListener != null) {
                try {
                    castContext.getSessionManager().removeSessionManagerListener(castSessionListener, CastSession.class);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Merges any pending start intent into the new intent before it replaces the activity's
        // intent.
        if (pendingStartIntent != null) {
            intent.setAction(pendingStartIntent.getAction());
            intent.putExtras(pendingStartIntent);
            pendingStartIntent = null;
        }
        super.onNewIntent(intent);
        setIntent(intent);
        // Drops the old player and clears the saved position so the new intent's playlist starts
        // fresh. The following onStart or onResume builds the player again.
        releasePlayer();
        startItemIndex = C.INDEX_UNSET;
        startPosition = C.TIME_UNSET;
        loadMediaItems();
        if (mediaType == 2) {
            txtOnListBtn.setText(R.string.episodes);
        } else if (mediaType == 1) {
            txtOnListBtn.setText(R.string.play_list);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is not handled here. Home navigates up to the parent activity.
        if (item.getItemId() == R.id.action_settings) {
            return false;
        } else if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(WatchingMediaActivity.this);
            return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        cancelSeekRepeat();
        // Pairs with onResume on API 23 and below. Newer versions release in onStop instead, so
        // playback continues while the activity is paused but still visible.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // Entering picture-in-picture hides the controller and title bar, and registers for
        // "media_control" broadcasts. These are sent by the actions from updatePipActions, and the
        // receiver is not exported on API 33 and above.
        if (Build.VERSION.SDK_INT >= 26)
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        try {
            isInPipMode = isInPictureInPictureMode;
            if (isInPictureInPictureMode) {
                playerView.hideController();
                pipTitleHidden = true;
                playerTitleBar.setVisibility(View.GONE);
                mediaControlReceiver = new AppBroadcastReceiver(this, 13);
                if (Build.VERSION.SDK_INT >= 33)
                    registerReceiver(mediaControlReceiver, new IntentFilter("media_control"), Context.RECEIVER_NOT_EXPORTED);
                else
                    registerReceiver(mediaControlReceiver, new IntentFilter("media_control"));
                loadingContainer.setBackground(null);
                if (player != null) {
                    // Keeps playing in the small window.
                    player.setPlayWhenReady(true);
                }
            } else {
                playerView.showController();
                pipTitleHidden = false;
                try {
                    // Throws IllegalArgumentException when the receiver was never registered, for
                    // example if picture-in-picture was left without having been entered through
                    // this code. That case is ignored.
                    unregisterReceiver(mediaControlReceiver);
                } catch (IllegalArgumentException e) {
                    e.toString();
                }
                mediaControlReceiver = null;
                if (playerView != null && playerView.getPlayer() != null && !playerView.getPlayer().getPlayWhenReady()) {
                    playerView.showController();
                }

                loadingContainer.setBackground(getResources().getDrawable(R.drawable.gradient_radial));
            }
        } catch (NullPointerException | IllegalStateException e) {
        }
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled and nothing happens. A grant starts
        // playback, and a denial shows a message and finishes.
        if (grantResults.length == 0) {
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            prepareAndPlay();
        } else {
            showToast(R.string.storage_permission_denied);
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Also builds the player on newer versions when it is still missing, for example after
        // onNewIntent released it while the activity stayed started.
        if ((Util.SDK_INT <= 23 || player == null)) {
            prepareAndPlay();
            if (playerView != null) {
                playerView.onResume();
            }
        }
        boolean isDD = getIntent().getBooleanExtra("EXTRA_IS_DD", false);
        if (!isDD) {
            // Stores the current wall-clock time in ms as the last watch time, except when
            // EXTRA_IS_DD is set.
            AppUtils.putPrefString(getBaseContext(), PrefKeys.LAST_WATCH_TIME, String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the live state into the fields first, so the bundle holds current values and not
        // the ones from the last release.
        if (player != null) {
            trackSelectionParameters = player.getTrackSelectionParameters();
        }
        if (player != null) {
            startItemIndex = player.getCurrentMediaItemIndex();
            // Clamped at 0 so a negative content position never gets saved.
            startPosition = Math.max(0L, player.getContentPosition());
        }
        outState.putBundle("track_selection_parameters", trackSelectionParameters.toBundle());
        outState.putBoolean("auto_play", true);
        outState.putInt("item_index", startItemIndex);
        outState.putLong("position", startPosition);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Pairs with onStop on API levels above 23.
        if (Util.SDK_INT > 23) {
            prepareAndPlay();
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        // The controller is kept hidden in picture-in-picture even when it becomes visible.
        if ((visibility == View.VISIBLE) && isInPipMode) {
            playerView.hideController();
        }
        // The title bar stays hidden in picture-in-picture and while the locked layout is showing.
        // Otherwise it follows the controller's visibility 300 ms later.
        if (pipTitleHidden) {
            playerTitleBar.setVisibility(View.GONE);
        } else {
            if (layoutLocked.getVisibility() == View.VISIBLE) {
                scheduleVisibility(View.GONE);
            } else {
                scheduleVisibility(visibility);
            }
        }
    }

    /**
     * With true, it saves the current timeout once and sets 0, which PlayerView treats as never
     * auto-hiding, then shows the controller. With false, it restores the saved timeout, or 5000
     * ms if none was saved, and clears the saved value.
     */
    public final void setControllerAutoHide(boolean keepVisible) {
        if (playerView == null) return;
        if (keepVisible) {
            // Saving only when empty keeps repeated calls from overwriting the original timeout
            // with 0.
            if (savedControllerTimeoutMs < 0)
                savedControllerTimeoutMs = playerView.getControllerShowTimeoutMs();
            playerView.setControllerShowTimeoutMs(0);
            playerView.showController();
        } else {
            playerView.setControllerShowTimeoutMs(savedControllerTimeoutMs < 0 ? 5000 : savedControllerTimeoutMs);
            savedControllerTimeoutMs = -1;
        }
    }

    /**
     * Captures the item index, position and track parameters before release, so prepareAndPlay can
     * resume. A second call does nothing because player is null by then.
     */
    public final void releasePlayer() {
        if (player != null) {
            if (player != null) {
                trackSelectionParameters = player.getTrackSelectionParameters();
            }
            if (player != null) {
                startItemIndex = player.getCurrentMediaItemIndex();
                startPosition = Math.max(0L, player.getContentPosition());
            }
            debugViewHelper.stop();
            debugViewHelper = null;
            player.release();
            player = null;
            // Detaches the view so it holds no reference to the released player.
            playerView.setPlayer(null);
        }
    }

    /**
     * Moves the playback position by ms, clamped to the range 0 to duration. Example: at 4000 ms
     * with -10000 the target is 0; at 95000 ms in a 100000 ms item with +10000 the target is
     * 100000. When the duration is unknown, only the lower clamp applies.
     */
    public final void seekBy(long ms) {
        View focused = getCurrentFocus();
        boolean shouldKeepControlsLongerAfterSeek = false;

        // Focus is checked before seeking. When it is on the time bar or its container,
        // WatchingMediaTask variant 7 is posted to the time bar afterwards.
        if (focused != null) {
            shouldKeepControlsLongerAfterSeek = (timeBar != null
                    && isViewDescendant(focused, timeBar))
                    || isViewDescendant(focused, layoutControlsSeekBar);
        }

        PlayerView view = playerView;
        Player currentPlayer = (view != null) ? view.getPlayer() : null;

        // Does nothing when there is no player or when seeking within the current item is
        // unavailable.
        if (currentPlayer == null || !currentPlayer.isCommandAvailable(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM)) {
            return;
        }

        long target = Math.max(0, currentPlayer.getCurrentPosition() + ms);
        long duration = currentPlayer.getDuration();
        if (duration != C.TIME_UNSET && duration >= 0)
            target = Math.min(target, duration);
        currentPlayer.seekTo(target);

        playerView.showController();

        if (shouldKeepControlsLongerAfterSeek && timeBar != null) {
            timeBar.post(new WatchingMediaTask(this, 7));
        }
    }


    /**
     * Uses the application context, and ignores failures while showing the toast.
     */
    public final void showToast(int messageId) {
        String t = getString(messageId);
        try {
            Toast.makeText(getApplicationContext(), t, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Clears the repeat state and cancels pending tasks, then queues the controller-timeout
     * restore for 1200 ms later. Because lifecycle callbacks call this too, auto-hide is restored
     * even if the key release is never seen.
     */
    public final void cancelSeekRepeat() {
        seekDirection = 0;
        seekStartTime = 0L;
        mainHandler.removeCallbacks(seekRepeatTask);
        mainHandler.removeCallbacks(restoreControllerTimeoutTask);
        mainHandler.postDelayed(restoreControllerTimeoutTask, 1200L);
    }

    /**
     * Posts VisibilityRunnable with the requested visibility after 300 ms, and does nothing when
     * no base context is attached.
     */
    public final void scheduleVisibility(int v) {
        if (getBaseContext() == null) return;
        VisibilityRunnable visibilityRunnable = new VisibilityRunnable(v, 5, this);
        handler.postDelayed(visibilityRunnable, 300);
    }

    /**
     * Enables the button only when a player exists and has tracks the dialog can select.
     */
    public final void updateTrackButton() {
        selectTracksButton.setEnabled(player != null && TrackSelectionDialog.hasSelectableTracks(player));

    }

    /**
     * Sets a single picture-in-picture action, replacing any previous one. It sends a
     * "media_control" broadcast with control_type set to id. PendingIntent matching ignores
     * extras, so distinct actions need distinct request codes.
     */
    public final void updatePipActions(int iconResId, String title, int id, int requestCode) {
        if (Build.VERSION.SDK_INT >= 26) {
            ArrayList<RemoteAction> actions = new ArrayList<>();
            Icon icon = Icon.createWithResource(this, iconResId);
            Intent intent = new Intent("media_control").putExtra("control_type", id);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
            RemoteAction remoteAction = new RemoteAction(icon, title, title, pendingIntent);
            actions.add(remoteAction);

            pipParamsBuilder.setActions(actions);
            try {
                // Throws IllegalStateException when the device cannot apply picture-in-picture
                // params, and the activity then finishes.
                setPictureInPictureParams(pipParamsBuilder.build());
            } catch (IllegalStateException e) {
                new RuntimeException("Error in PiP. Seems device does not support PiP. Closing activity", e);
                finish();
            }

        }
    }

    /**
     * Rebuilds mediaItems from the current intent. Only the two accepted actions produce items,
     * and any rejected action or item finishes the activity and leaves an empty list, which makes
     * prepareAndPlay return false.
     */
    public final void loadMediaItems() {
        mediaType = getIntent().getIntExtra("EXTRA_MEDIA_TYPE", -100);
        if (mediaType == 2)
            mediaSlug = getIntent().getStringExtra("EXTRA_MEDIA_ID");
        List<MediaItem> loadedItems = new ArrayList<>();
        Intent intent = getIntent();
        String action = intent.getAction();
        boolean actionIsListView = "com.google.android.exoplayer.demo.action.VIEW_LIST".equals(action);
        if (!actionIsListView && !"com.google.android.exoplayer.demo.action.VIEW".equals(action)) {
            String t = getString(R.string.unexpected_intent_action, action);
            try {
                Toast.makeText(getApplicationContext(), t, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.toString();
            }
            finish();
            loadedItems = Collections.emptyList();
        } else {
            DownloadManagerHolder downloadManagerHolder = DownloadRegistry.getDownloadNotifier(this);
            List<MediaItem> itemList = IntentMediaItems.createMediaItems(intent);
            loadedItems = new ArrayList<>();
            for (MediaItem ms : itemList) {
                // An item with a download request is rebuilt to read from the download: cache key,
                // MIME type and stream keys, plus the offline key set ID when it has DRM.
                DownloadRequest drq = downloadManagerHolder.getDownloadRequest(ms.mediaId);
                if (drq != null) {
                    MediaItem.Builder builder = ms.buildUpon().setCustomCacheKey(drq.customCacheKey).setMimeType(drq.mimeType).setStreamKeys(drq.streamKeys);
                    MediaItem.DrmConfiguration localDrmConfiguration = (ms.localConfiguration != null) ? ms.localConfiguration.drmConfiguration : null;
                    if (localDrmConfiguration != null) {
                        builder.setDrmConfiguration(localDrmConfiguration.buildUpon().setKeySetId(drq.keySetId).build());
                    }
                    loadedItems.add(builder.build());
                } else {
                    loadedItems.add(ms);
                }
            }
            for (int i = 0; i < loadedItems.size(); i++) {
                MediaItem ms = loadedItems.get(i);
                Bundle extras = new Bundle();
                // Every item is validated in order. The first one that fails the cleartext-traffic
                // policy or DRM support empties the whole list and stops the loop.
                if (!Util.checkCleartextTrafficPermitted(ms)) {
                    showToast(R.string.error_cleartext_not_permitted);
                    finish();
                    loadedItems = Collections.emptyList();
                    break;
                }
                // checkNotNull throws if any item lacks a local configuration, so every item must
                // carry a URI.
                MediaItem.DrmConfiguration drmConfiguration = Assertions.checkNotNull(ms.localConfiguration).drmConfiguration;
                if (drmConfiguration != null) {
                    if (Util.SDK_INT < 18) {
                        showToast(R.string.error_drm_unsupported_before_api_18);
                        finish();
                        loadedItems = Collections.emptyList();
                        break;
                    } else if (!FrameworkMediaDrm.isCryptoSchemeSupported(drmConfiguration.uuid)) {
                        showToast(R.string.error_drm_unsupported_scheme);
                        finish();
                        loadedItems = Collections.emptyList();
                        break;
                    }
                }
                MediaItem.AdsConfiguration adsConfiguration = ms.localConfiguration.adsConfiguration;
            }
        }
        // Published only after validation, so prepareAndPlay never sees a partially checked list.
        mediaItems = loadedItems;
    }
}

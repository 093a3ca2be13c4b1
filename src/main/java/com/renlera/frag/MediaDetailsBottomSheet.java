/*
 * Shows a movie or series detail sheet with a muted-or-audible trailer preview, and launches
 * playback or a download from it. onCreate reads the slug, type and action arguments, and
 * onCreateView caches the views and wires click handlers whose integer codes select the action
 * inside the helper listener classes. onViewCreated renders any cached JSON first, then queues
 * network requests whose listeners call back into handleMovieDetailsResponse or
 * handleSerieDetailsResponse. Those set media or serie, build mediaItems, start the preview
 * through initializePlayer, bind the texts, and chain the similar and actors sections. The player
 * is built and released at lifecycle points split by API level, and releasePlayer saves the
 * position and track choices that the next initializePlayer reapplies.
 */
package com.renlera.frag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renlera.App;
import com.renlera.R;
import com.renlera.activity.HomeActivity;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.services.DownloadServiceExo;
import com.renlera.views.MyLeftLinearLayoutManager;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActorInfo;
import unnamed.ActorsResponseCallback;
import unnamed.AdapterRef;
import unnamed.AppUtils;
import unnamed.BlurTransformation;
import unnamed.ClickListener;
import unnamed.DelayedRunnable;
import unnamed.DetailsResponseListener;
import unnamed.DialogClickHandler;
import unnamed.DialogShowListener;
import unnamed.DialogButtonListener;
import unnamed.DispatchRunnable;
import unnamed.DownloadRegistry;
import unnamed.EpisodeSummary;
import unnamed.FilterSelectionListener;
import unnamed.GestureListener;
import unnamed.GlobalFocusChangeListener;
import unnamed.GridItemListener;
import unnamed.ItemListAdapter;
import unnamed.MediaDetailsRequest;
import unnamed.MediaItemIntentHelper;
import unnamed.MovieInfo;
import unnamed.PlayFromDialogListener;
import unnamed.PlayerErrorMessageProvider;
import unnamed.PlayerEventListener2;
import unnamed.ReportTextWatcher;
import unnamed.Refreshable;
import unnamed.RequestQueueProvider;
import unnamed.ScrollListener;
import unnamed.SectionLoadCallback;
import unnamed.SectionTag;
import unnamed.SeriesItem;
import unnamed.ShowDialogCallback;
import unnamed.TouchListener2;
import unnamed.VideoListAdapter;
import unnamed.ViewClickListener;

/*
 * MediaDetailsBottomSheet is a fragment dialog showing the details of a movie or serie.
 *
 * Takes media slug `ARG_MEDIA_SLUG` and type `ARG_MEDIA_TYPE` (1 movie, 2 serie) on which to start loading
 */

public class MediaDetailsBottomSheet extends BottomSheetDialogFragment implements Refreshable, PlayerView.ControllerVisibilityListener {

    public static final int defaultIndex = 0;

    static {
        new CookieManager().setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public TextView metaDataText;
    public ProgressBar loadingProgress;
    public TextView playButtonText;
    public TextView downloadDescription;
    public ImageView downloadImage;
    public LinearLayout playLayout;
    public FrameLayout similarSection, actorsSection;
    public LinearLayout detailsLayout;
    public TextView titleText;
    public TextView upsText;
    public NestedScrollView scrollView;

    /**
     * The preview player is only created off TV, when playerEnabled is set and mediaItems is
     * non-empty. It is null whenever it has been released.
     */
    public PlayerView playerView;
    @Nullable public ExoPlayer player;
    /**
     * Reset to Tracks.EMPTY each time a new player is built.
     */
    public Tracks currentTracks;
    /**
     * When this implements ShowDialogCallback, it is told in onCreateDialog that the sheet's
     * dialog exists.
     */
    @Nullable public Fragment hostFragment;
    /**
     * Built from the parsed movie or serie just before mediaItems is filled. initializePlayer
     * reads it when building a player, so it must be set before mediaItems becomes non-empty, as
     * both response handlers do.
     */
    @Nullable public Intent playbackIntent;
    @Nullable public AdapterRef actorsAdapter;
    @Nullable public SeriesItem serie;
    @Nullable public MovieInfo media;
    @Nullable public ItemListAdapter episodesAdapter;
    @Nullable public VideoListAdapter similarAdapter;
    public LinearLayout retryLayout;
    public Button retryButton;
    /**
     * Raw list of parsed episodes, cleared and refilled by handleEpisodesResponse. The download
     * button and refresh read serie.episodes instead.
     */
    public final ArrayList episodes = new ArrayList<>();
    public RecyclerView episodesRecycler, actorsRecycler, similarRecycler;

    // reporting problem
    public RelativeLayout reportProblemLayout;
    public Button reportProblemButton;
    public ProgressBar reportProgressBar;
    public TextInputEditText reportProblemEditText;
    public TextInputLayout reportProblemInputLayout;

    // Player
    public RelativeLayout playerCard;
    /**
     * Obtained from DownloadRegistry in onCreate and passed into the media source factory, so
     * every player built by this sheet uses it.
     */
    public DataSource.Factory dataSourceFactory;

    /**
     * startWindowIndex and seekPositionMs start as C.INDEX_UNSET and C.TIME_UNSET in onCreate.
     * releasePlayer overwrites them, and initializePlayer seeks to them only once the index is no
     * longer unset.
     */
    public int startWindowIndex;
    public long seekPositionMs;

    // mediaSlug passed as arguments
    @Nullable
    public String mediaSlug = null;

    /**
     * 1 means movie and 2 means series; any other value makes onViewCreated pick one at random.
     * The response handlers rewrite it to match what was actually parsed.
     */
    public int mediaType = 0;
    @Nullable
    public String action = null;
    /**
     * Set once in onCreate from AppUtils. Together with App.isTv, it decides whether
     * initializePlayer builds anything.
     */
    public boolean playerEnabled;

    public boolean hasLoaded = false;
    @Nullable
    public RelativeLayout loadingContainer;

    /**
     * Default parameters built in onCreate, replaced by the player's own in releasePlayer, and
     * reapplied to each new player, so track choices carry across a release.
     */
    public TrackSelectionParameters trackSelectionParameters;
    public LinearLayout downloadLayout;
    public View episodesSection;
    /**
     * Holds the volume a freshly built player reports before any change is made to it.
     */
    public float volume = 0f;

    public ImageView muteButton, trailerEndedOverlay;

    /**
     * Filled from AppUtils.createMediaItems only while still empty, so a later response for the
     * same sheet never replaces the preview playlist.
     */
    public List mediaItems = new ArrayList<>();
    /**
     * Bound to the main looper. onDestroy removes the pending focusRunnable from it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ViewGroup rootLayout;
    public ImageView backdropImage;

    // Focus tracking on TV
    public GlobalFocusChangeListener focusChangeListener;
    public DelayedRunnable focusRunnable;
    public int lastFocusedPosition = -1;

    public TextView detailText;

    public GestureDetector gestureDetector;

    /**
     * A public no-argument constructor lets the fragment manager recreate this fragment from its
     * saved state.
     */
    public MediaDetailsBottomSheet() {
        new Handler();
    }

    /**
     * Only on TV does this apply fixed size, a 12-view item cache and no nested scrolling to a
     * row. It is a no-op on other devices or when the recycler is null.
     */
    public static void configureRecycler(RecyclerView r) {
        if(App.isTv) { if(r != null) {
            r.setHasFixedSize(true);
            r.setItemViewCacheSize(12);
            r.setNestedScrollingEnabled(false);
        }}
    }

    /**
     * When no serie has been parsed yet, shows the spinner and hides the details until a response
     * arrives. It then queues the episodes request, whose listeners use codes 10 and 11, and skips
     * the request once the fragment has no context.
     */
    public final void loadSeriesExtras() {

        if (serie == null ) {
            if (loadingProgress != null) loadingProgress.setVisibility(View.VISIBLE);
            if (detailsLayout != null) detailsLayout.setVisibility(View.GONE);
        }
        if (getContext() != null) {
            MediaDetailsRequest call_2 = new MediaDetailsRequest(this, AppUtils.MEDIA_DETAILS_URL_TVSHOW_EPISODES, new DetailsResponseListener(this, 10), new DetailsResponseListener(this, 11),2);
            RequestQueueProvider.getInstance(getContext()).add(call_2);
        }

    }

    /**
     * Returns the current item's URI as text, or an empty string when there is no player, no
     * current item or no local configuration. Concatenating with an empty string turns the Uri
     * into its string form.
     */
    public final String getCurrentMediaUri() {
        if(player != null) if(player.getCurrentMediaItem() != null) if(player.getCurrentMediaItem().localConfiguration != null)
            return player.getCurrentMediaItem().localConfiguration.uri + "";
        return "";
    }

    /**
     * Runs its body only while actorsRecycler is null, so the repeated calls from loadActors and
     * handleActorsResponse build the adapter once. If the layout lacks the recycler, it returns
     * with the field still null, and the next call tries again.
     */
    public final void setupActorsSection() {
        if(actorsSection != null && actorsRecycler == null) {
            actorsRecycler = actorsSection.findViewById(R.id.recycler_view_section);
            if(actorsRecycler == null) return;
            if (App.isTv) {
                actorsRecycler.setLayoutManager(new MyLeftLinearLayoutManager(LinearLayoutManager.HORIZONTAL));
            } else {
                actorsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            }

            // Starts with an empty list. handleActorsResponse appends parsed actors to it later
            // through addItems.
            actorsAdapter = new AdapterRef(getContext(), 0, new ArrayList<>());
            actorsAdapter.itemListener = new GridItemListener(MediaDetailsBottomSheet.this, 23);
            actorsRecycler.setAdapter(actorsAdapter);
            configureRecycler(actorsRecycler);

            TextView sectionTitle = actorsSection.findViewById(R.id.title_section);
            if (sectionTitle != null) sectionTitle.setText("Actors");
            TextView txtBtnOnSection = actorsSection.findViewById(R.id.txtBtnOnSection);
            if (txtBtnOnSection  != null) txtBtnOnSection.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when a preview playlist was set and prepared. It returns false on TV, when
     * the preview is disabled, or when no player exists yet and mediaItems is empty. An existing
     * player is reused and given the current items again.
     */
    public final boolean initializePlayer() {
        if(!App.isTv && playerEnabled) {
            if (player == null) {
                if(mediaItems.isEmpty()) return false;
                currentTracks = Tracks.EMPTY;
                ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(getActivity())
                        .setMediaSourceFactory(AppUtils.buildMediaSourceFactory(getContext(),dataSourceFactory,playerView));

                Context context = getContext();
                // read but not applied to the renderers factory
                playbackIntent.getBooleanExtra("prefer_extension_decoders", false);
                playerBuilder.setRenderersFactory(DownloadRegistry.createRenderersFactory(context));
                DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
                // Keeps at least 50 s and at most 300 s buffered, starts playback after 1 s of
                // media, and resumes after a rebuffer once 2 s are ready.
                loadControlBuilder.setBufferDurationsMs(50000, 300000, 1000, 2000);
                playerBuilder.setLoadControl(loadControlBuilder.build());

                player = playerBuilder.build();
                volume = player.getVolume();

                // get - set volume playing state
                final boolean mute = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(getContext().getString(R.string.key_trailer_player_volume), true);
                if (mute) {
                    player.setVolume(volume);
                    if (muteButton != null) {
                        muteButton.setImageDrawable(getResources().getDrawable(R.drawable.volume_off_24dp_white));
                        muteButton.setColorFilter(getResources().getColor(R.color.main_red), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    player.setVolume(0f);
                    if (muteButton != null) {
                        muteButton.setImageDrawable(getResources().getDrawable(R.drawable.volume_up_24dp_white));
                        muteButton.setColorFilter(getResources().getColor(R.color.colorSuccessGreen), PorterDuff.Mode.SRC_IN);
                    }
                }
                // Reapplies the parameters saved by releasePlayer, so a rebuilt player keeps
                // earlier track selections.
                player.setTrackSelectionParameters(trackSelectionParameters);
                player.addListener(new PlayerEventListener2(this));
                // With handleAudioFocus true, ExoPlayer requests audio focus itself and reacts
                // when another app takes it.
                player.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
                // playWhenReady makes the preview start as soon as prepare below has buffered
                // enough.
                player.setPlayWhenReady(true);
                playerView.setPlayer(player);
            }
            // After the first creation, startWindowIndex is still C.INDEX_UNSET, so this seek only
            // runs for a player rebuilt after releasePlayer.
            if (startWindowIndex != C.INDEX_UNSET) {
                player.seekTo(startWindowIndex, seekPositionMs);
            }


            // The start position comes from item 0's metadata extras. For example, an
            // EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM of 90000 starts 90 s in, while a missing extra
            // gives -1, which is clamped to 0 below.
            int episodeIndexToStartWith = 0;
            long startingPosition = -1;
            if(mediaItems.size() -1 >= 0) {
                Bundle stuff = ((MediaItem) mediaItems.get(episodeIndexToStartWith)).mediaMetadata.extras;
                if(stuff != null) {
                    try {
                        startingPosition = stuff.getLong("EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM", -1);
                    } catch (NullPointerException e) { AppUtils.log("why????????????????????"); }
                }
            }
            if(startingPosition < 0) startingPosition = 0;

            // Set the media items to be played.
            if (mediaItems.size() - 1 < 0) {
                AppUtils.log("episodeIndexToStartWith >= mMediaItems.size()");
            }

            // Replaces the whole playlist and starts at the chosen item and position in
            // milliseconds.
            player.setMediaItems(mediaItems, episodeIndexToStartWith, startingPosition);

            // Prepare the player.
            player.prepare();
            return true;
        }
        return false;
    }

    /**
     * Builds the similar-titles row once, guarded by similarRecycler being null, and leaves the
     * field null if the layout lacks the recycler so a later call can retry.
     */
    public final void setupSimilarSection() {
        if(similarSection != null && similarRecycler == null ) {

            similarRecycler = similarSection.findViewById(R.id.recycler_view_section);
            if(similarRecycler == null) return;

            Bundle args = new Bundle();
            args.putBoolean(VideoListAdapter.KEY_DO_NOT_CATCH_UP_DOWN_KEYS, true);

            String url = AppUtils.SIMILAR_URL;

            // At most one of slug and sl is set: the series id is preferred and the movie id is
            // the fallback. Both are passed to the adapter, and whichever is non-null keys the
            // cache entry.
            String slug = null; String sl = null;
            if(serie != null) sl = serie.getId();
            else if(media != null) slug = media.id;
            String keySlug = sl != null ? sl : slug;

            // Cache key for this row, built from a fixed prefix, the type digit and the id. For
            // example, type 1 with id "abc" ends in "1abc", so a movie and a series sharing an id
            // get separate entries.
            String apiSecretForDocument = "RESPONSE_KEY_SIMILAR_MIXED_FOR_MEDIA_V1_" + mediaType + keySlug;
            args.putString("SECTION_RESPONSE_KEY", apiSecretForDocument);
            similarAdapter = new VideoListAdapter((AppCompatActivity) getActivity(),
                    new ArrayList(), url,
                    similarSection.findViewById(R.id.layoutLoadingMoreInSection),
                    null,
                    similarSection.findViewById(R.id.progressInHomeSection),
                    similarSection.findViewById(R.id.btnNetworkErrorInSection), slug, sl, this , false, args);
            // The adapter reports key scrolling and section loading back to this sheet through
            // helpers with codes 22 and 27.
            similarAdapter.onKeyScrollListener = new FilterSelectionListener(this, 22);
            similarAdapter.callbacks = new SectionLoadCallback(this, 27);

            similarRecycler.setTag(new SectionTag("similarMixedAdapter"));
            similarRecycler.setAdapter(similarAdapter);
            configureRecycler(similarRecycler);

            // On TV, the arrow view is shown only when the focused child sits past position 0. For
            // example, focus on item 3 shows it, while focus on item 0 or no focused child
            // (NO_POSITION) hides it. hiderRunnable updates it afterwards.
            if (App.isTv) {
                View arrowView = similarSection.findViewById(R.id.leftPassedMediaHider);
                if (arrowView != null) {
                    similarAdapter.hiderRunnable = new DelayedRunnable(this, arrowView, 3);
                    if (similarRecycler != null) {
                        View x = similarRecycler.getFocusedChild();
                        int pos = x != null ? similarRecycler.getChildAdapterPosition(x) : RecyclerView.NO_POSITION;
                        arrowView.setVisibility(pos != RecyclerView.NO_POSITION && pos > 0 ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Takes a snapshot of track parameters, the current item index and the content position before
     * release, because the player cannot be queried afterwards. The position is clamped so it is
     * never negative.
     */
    public final void releasePlayer() {
        if (player != null) {
            if(player != null) trackSelectionParameters = player.getTrackSelectionParameters();
            if (player != null) {
                startWindowIndex = player.getCurrentMediaItemIndex();
                seekPositionMs = Math.max(0, player.getContentPosition());
            }
            player.release();
            player = null;
            // Detaches the released player from the view, so the view does not keep a reference to
            // it.
            playerView.setPlayer(null);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Paired with AppUtils.onSheetOpened in onCreateDialog.
        AppUtils.onSheetClosed(getContext());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        AppUtils.onSheetClosed(getContext());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reads the arguments before onViewCreated needs them and resets the saved position to the
     * unset sentinels. It then broadcasts locally the action that stops a featured preview, for
     * any receiver registered for it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before onCreateDialog builds the dialog, which is why it sits in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);

        playerEnabled = AppUtils.isTrailerPlayerEnabled(getContext());

        Bundle args = getArguments();
        if (args != null) {
            action = args.getString("ARG_ACTION");
            mediaSlug = args.getString("ARG_MEDIA_SLUG");
            mediaType = args.getInt("ARG_MEDIA_TYPE"); // 1 movie 2 serie
        }
        dataSourceFactory = DownloadRegistry.getDataSourceFactory(getActivity());

        trackSelectionParameters = new TrackSelectionParameters.Builder(getActivity()).build();

        startWindowIndex = C.INDEX_UNSET;
        seekPositionMs = C.TIME_UNSET;

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ACTION_STOP_CURRENT_FEATURED_PREVIEW_FROM_LOADING"));
    }

    /**
     * Reports the sheet as opened, tells a ShowDialogCallback host, and installs a show listener
     * with code 1 before returning the Material bottom-sheet dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppUtils.onSheetOpened(getContext());
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        if(hostFragment instanceof ShowDialogCallback) ((ShowDialogCallback)hostFragment).onDetailsDialogCreated();
        dialog.setOnShowListener(new DialogShowListener(this, dialog, 1));
        return dialog;
    }

    /**
     * Inflates the layout, caches every view this class uses later, and attaches listeners whose
     * integer codes pick the action in ViewClickListener and ClickListener. The episodes, similar
     * and actors sections start hidden and are revealed only once data arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_media_details, container, false);

        this.playerView = view.findViewById(R.id.playerView);
        // Touch and gesture handling on the preview is attached only on non-TV devices. The click
        // listener below is attached on every device.
        if(!App.isTv) {
            gestureDetector = new GestureDetector(getContext(), new GestureListener(this,2));
            playerView.setOnTouchListener(new TouchListener2(this, 1));
        }
        playerView.setOnClickListener(new ViewClickListener(this,0));

        // Zoom mode fills the player view and crops the video's edges instead of letterboxing it.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        playerView.setControllerVisibilityListener(this);
        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider(this));
        this.backdropImage = view.findViewById(R.id.imgBackDrop);
        this.scrollView = view.findViewById(R.id.scrollViewSerieDetils);
        this.loadingProgress = view.findViewById(R.id.progress_loading_detail);
        this.detailsLayout = view.findViewById(R.id.layoutFlikDetails);
        this.titleText = view.findViewById(R.id.title_text);
        this.metaDataText = view.findViewById(R.id.txtMetaData);
        this.playLayout = view.findViewById(R.id.play_ll);
        this.playButtonText = view.findViewById(R.id.txt_on_play_btn);
        this.downloadLayout = view.findViewById(R.id.downloadLl);
        this.downloadDescription = view.findViewById(R.id.download_description);
        this.downloadImage = view.findViewById(R.id.imgOnDwnldBtn);
        this.detailText = view.findViewById(R.id.detail);
        LinearLayout addToPlaylistItem = view.findViewById(R.id.img_playlist);
        LinearLayout sharedItem = view.findViewById(R.id.share);
        LinearLayout upItem = view.findViewById(R.id.up);
        LinearLayout downItem = view.findViewById(R.id.down);
        upsText = view.findViewById(R.id.txtUps);
        TextView downs = view.findViewById(R.id.txt_downs);

        episodesSection = view.findViewById(R.id.layoutEpisodesSection);
        TextView txtTitleEpisodes = view.findViewById(R.id.txtTitleEpisodes);
        episodesRecycler = view.findViewById(R.id.recyclerviewEpisodes);
        retryLayout = view.findViewById(R.id.layoutRetry);
        retryButton = view.findViewById(R.id.btn_retry);

        similarSection = view.findViewById(R.id.section_related_similar);
        if(similarSection != null) similarSection.setVisibility(View.GONE);

        actorsSection = view.findViewById(R.id.section_actors);
        if(actorsSection != null) actorsSection.setVisibility(View.GONE);

        this.reportProblemLayout = view.findViewById(R.id.layoutReportProblem);
        this.reportProblemInputLayout = view.findViewById(R.id.txtInputLayoutReportProblem);
        this.reportProblemEditText = view.findViewById(R.id.editTextReportProblem);
        this.reportProblemButton = view.findViewById(R.id.btnReportProblem);
        this.reportProgressBar = view.findViewById(R.id.progressBarReportProblem);
        this.rootLayout = view.findViewById(R.id.rootOfLayout);

        // The null check keeps a recreated view from adding a second global focus listener. It is
        // removed again in onDestroy.
        if(App.isTv && rootLayout != null && scrollView != null && focusChangeListener == null) {
            focusChangeListener = new GlobalFocusChangeListener(this);
            ViewTreeObserver observer = rootLayout.getViewTreeObserver();
            if (observer.isAlive()) observer.addOnGlobalFocusChangeListener(focusChangeListener);
        }

        ProgressBar progressLodingDetailsError = view.findViewById(R.id.progressLodingDetailsError);

        if(episodesSection != null) {
            episodesSection.setVisibility(View.GONE);
        }

        if(detailText != null) {
            detailText.setMaxLines(4);
            if(!App.isTv) detailText.setOnClickListener(new ViewClickListener(this, 1));
        }

        if(playLayout != null) {
            playLayout.setOnClickListener(new ViewClickListener(this, 2));
        }
        if(downloadLayout != null) downloadLayout.setOnClickListener(new ViewClickListener(this,3));
        if (addToPlaylistItem != null) addToPlaylistItem.setOnClickListener(new ViewClickListener(this,4));
        if (sharedItem != null) sharedItem.setOnClickListener(new ViewClickListener(this,5));
        if (upItem != null) upItem.setOnClickListener(new ViewClickListener(this,6));
        if (downItem != null) downItem.setOnClickListener(new ViewClickListener(this,7));

        this.muteButton = view.findViewById(R.id.btnMuteUnmutePreview);
        this.trailerEndedOverlay = view.findViewById(R.id.btnPlayTrailerEndedOverlay);
        if(trailerEndedOverlay != null) { trailerEndedOverlay.setVisibility(View.GONE); trailerEndedOverlay.setOnClickListener(new ClickListener(this,0));}
        // On TV, the mute button is hidden and gets no listener, because no preview player is ever
        // built there.
        if(muteButton != null) if(App.isTv) muteButton.setVisibility(View.GONE); else muteButton.setOnClickListener(new ClickListener(this,1));
        this.playerCard = view.findViewById(R.id.cardPlayerStripped);
        this.loadingContainer = view.findViewById(R.id.loadingContainer);

        if(episodesRecycler != null) {
            if (App.isTv) {
                episodesRecycler.setLayoutManager(new MyLeftLinearLayoutManager(LinearLayoutManager.HORIZONTAL));
            } else {
                episodesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
            episodesRecycler.addOnScrollListener(new ScrollListener(this));
            configureRecycler(episodesRecycler);
        }

        if(retryButton != null) retryButton.setOnClickListener(new ViewClickListener(this, 8));
        if(similarSection != null) {
            similarSection.findViewById(R.id.top_section).setOnClickListener(new ViewClickListener(this, 9));
            TextView sectionTitle = similarSection.findViewById(R.id.title_section); if(sectionTitle != null) sectionTitle.setText(R.string.more_like_this);
        }

        if (reportProblemLayout != null) {

            // The report form is hidden on TV, but its button and text listeners are still
            // attached.
            if(App.isTv) reportProblemLayout.setVisibility(View.GONE);
            if(reportProblemButton != null) reportProblemButton.setOnClickListener(new ClickListener(this, 2));
            if(reportProblemEditText != null)
                reportProblemEditText.addTextChangedListener(new ReportTextWatcher(this, 2));
        }

        return view;
    }

    /**
     * Only the TV path registers focusChangeListener, so the cleanup runs only there. It
     * unregisters the listener, cancels any pending focus runnable, and resets the focused
     * position to -1.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(rootLayout != null && focusChangeListener != null) {
            ViewTreeObserver observer = rootLayout.getViewTreeObserver();
            if (observer.isAlive()) observer.removeOnGlobalFocusChangeListener(focusChangeListener);
            focusChangeListener = null;
            if (focusRunnable != null) {mainHandler.removeCallbacks(focusRunnable); focusRunnable = null;}
            lastFocusedPosition = -1;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Settings is left unconsumed so another handler can take it, while Up navigates to the
        // parent activity.
        if (id == R.id.action_settings) {
            return false;
        }else if(id == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(getActivity());
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and lower, the player is released in onPause, following the ExoPlayer
        // lifecycle pattern. Newer versions release in onStop because a paused window can still be
        // visible in multi-window mode.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) playerView.onPause();
            releasePlayer();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array comes from a cancelled permission request, and nothing is done.
        if (grantResults.length == 0) {
            return;
        }
        // For request code 161983061, playback starts whether or not the permission was granted; a
        // denial only adds a toast first. For any other code, the preview is initialised only when
        // the first permission was granted.
        if (requestCode == 161983061
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            playMedia();
        } else if (requestCode == 161983061) {
            Toast.makeText(getContext(), R.string.storage_access_required, Toast.LENGTH_LONG).show();
            playMedia();
        }
        else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            AppUtils.showToast(getContext(), R.string.storage_permission_denied);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On newer APIs, onStart has already tried to build the player. This second attempt covers
        // the case where player is still null, for example when mediaItems was empty at onStart.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer();
            if (playerView != null) playerView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initializePlayer();
            if (playerView != null) playerView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) playerView.onPause();
            releasePlayer();
        }
    }

    /**
     * Hides the play button when opened from the playback screen with that action. On TV it
     * focuses the play button and hides share. It then loads details cache-first, so the sheet can
     * fill before the network answers.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        if(action != null) {
            if(action.equals("ACTION_ONLY_SHOW_MOVIE_DETAILS_FROM_PLAY_ACTIVITY")) {
                if(playLayout != null) playLayout.setVisibility(View.GONE);
            }
        }

        if(App.isTv) {
            if(playLayout != null) playLayout.requestFocus();
        }

        View uiConstructNeededView = null;// view that should keep focus on TV
        if(App.isTv) {
            if(playLayout != null) { playLayout.requestFocus(); playLayout.setSelected(true);}
            uiConstructNeededView = playLayout;
            if(getView() != null) { LinearLayout shareItem = getView().findViewById(R.id.share);
                if(shareItem != null) shareItem.setVisibility(View.GONE); }
        }

        // A cached movie response is passed with fromDatabaseCache true, which skips auto-start
        // and downloads. The request with listener codes 2 and 3 then fetches fresh details.
        if (mediaType == 1) {
            String seekResponse = "RESPONSE_KEY_MOVIE_DETAILS_" + mediaSlug;
            handleMovieDetailsResponse(AppUtils.getCachedResponse(getContext(), seekResponse), true);

            loadSimilarSection();
            MediaDetailsRequest call = new MediaDetailsRequest(this, AppUtils.MOVIE_DETAILS_URL, new DetailsResponseListener(this, 2), new DetailsResponseListener(this, 3),5);
            RequestQueueProvider.getInstance(getContext()).add(call);

        } else if(mediaType == 2) {
            String seekResponse2 = "RESPONSE_KEY_SERIE_DETAILS_" + mediaSlug;
            // Series follow the same order: cached details, then the episodes request, then the
            // details request with listener codes 4 and 5.
            handleSerieDetailsResponse(AppUtils.getCachedResponse(getContext(), seekResponse2));

            loadSeriesExtras();

            MediaDetailsRequest call_0 = new MediaDetailsRequest(this, AppUtils.SERIE_DETAILS_URL, new DetailsResponseListener(this, 4),new DetailsResponseListener(this, 5),6);
            RequestQueueProvider.getInstance(getContext()).add(call_0);

        } else {
            // An unknown type is resolved by a random choice of 1 or 2. This branch renders only
            // the cache for that choice and queues the matching extras request, but no details
            // request.
            if(AppUtils.randomBetween(1, 2) == 1) {
                this.mediaType = 1;

                String seekResponse = "RESPONSE_KEY_MOVIE_DETAILS_" + mediaSlug;
                handleMovieDetailsResponse(AppUtils.getCachedResponse(getContext(), seekResponse), true);

                loadSimilarSection();
            } else {
                this.mediaType = 2;

                String seekResponse2 = "RESPONSE_KEY_SERIE_DETAILS_" + mediaSlug;
                handleSerieDetailsResponse(AppUtils.getCachedResponse(getContext(), seekResponse2));

                loadSeriesExtras();
            }
        }

        // Moves focus back to the play button on TV when loading has left it on another view or on
        // nothing.
        if(App.isTv) {
            View focus = uiConstructNeededView != null ? uiConstructNeededView : null;
            if(focus != null) { // movie force back to original focus and vice-versa
                Activity activity = getActivity();
                if(activity != null) {
                    View currentFocused = activity.getCurrentFocus();
                    if(currentFocused != null) {
                        if(currentFocused.getId() != focus.getId()) focus.requestFocus();
                    }
                    else focus.requestFocus();
                }
            }
        }

        // Registering with HomeActivity's pollTask throws when the host is another activity, and
        // that exception is caught and ignored.
        if(App.isTv) {try {
            ((HomeActivity)getActivity()).pollTask.register(this);
        } catch (Exception e) { e.toString(); }}
    }

    /**
     * Dismisses only while the fragment is attached and not being removed. An
     * IllegalStateException, such as one raised after the host saved its state, is swallowed.
     */
    public final void dismissSafely() {
        try { if (isAdded() && !isDetached() && !isRemoving()) {
            dismiss();
        }} catch(IllegalStateException e) {
            // dialog state no longer allows dismissing; ignore
        }
    }

    /**
     * Required by PlayerView.ControllerVisibilityListener; controller visibility changes need no
     * handling here.
     */
    @Override
    public void onVisibilityChanged(int visibility) { }

    /**
     * A loaded movie takes precedence over a series. Non-subscribers get the subscribe dialog
     * unless the movie's free flag is "1". The sheet is dismissed at the end in every branch,
     * including the toast and subscribe cases.
     */
    public final void playMedia() {

        if (media != null) {
            AppCompatActivity act = (AppCompatActivity) getActivity();
            MovieInfo info = media;
            if (info == null) {
                Toast.makeText(act.getBaseContext(), act.getString(R.string.flik_not_loaded_yet), Toast.LENGTH_SHORT).show();
            } else if (!AppUtils.isSubscribed(act.getBaseContext()) && !info.free.equals("1")) {
                SubscribeFragment.newInstance().show(act.getSupportFragmentManager(), ("dialog"));
            } else {
                Intent myIntent = new Intent(act.getBaseContext(), WatchingMediaActivity.class);
                info.buildStreamUrl(act.getBaseContext(), false);
                myIntent.putExtra("EXTRA_MEDIA_TYPE", 1);
                myIntent.putExtra("EXTRA_STARTED_THE_RIGHT_WAY_4", true);
                myIntent.putExtra("prefer_extension_decoders", true);

                Bundle extras = new Bundle();
                extras.putString("EXTRA_MEDIA_ID", info.id);
                // getResumePosition must hold a decimal integer, because Long.parseLong throws
                // NumberFormatException for anything else and nothing here catches it.
                extras.putLong("EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM", Long.parseLong(info.getResumePosition()));
                extras.putInt("EXTRA_DURATION_IN_MIN", info.getEpisodeCount());
                extras.putString("EXTRA_VJ", info.vj);
                extras.putString("EXTRA_UNIQUE_ID", info.getMediaId());
                List<MediaItem> mediaItems = new ArrayList<>();
                MediaItem preparedMediaItem = new MediaItem.Builder()
                        .setUri(info.buildStreamUrl(act.getBaseContext(), false))
                        .setMediaId(info.getMediaId())
                        .setMediaMetadata(new MediaMetadata.Builder().setTitle(info.getTitle())
                                .setArtworkUri(Uri.parse(info.getPosterUrl())).setExtras(extras).build())
                        .build();
                mediaItems.add(preparedMediaItem);
                Intent resultingIntentAfterAddingMedia = new Intent();
                MediaItemIntentHelper.addToIntent(mediaItems, resultingIntentAfterAddingMedia);
                // The prepared item travels through the static
                // WatchingMediaActivity.pendingStartIntent rather than through myIntent. It is set
                // before startActivity.
                WatchingMediaActivity.pendingStartIntent = resultingIntentAfterAddingMedia;

                act.startActivity(myIntent);
            }
        } else if (serie != null) {
            AppCompatActivity act = (AppCompatActivity) getActivity();
            SeriesItem info = serie;
            // A series can start only once at least one episode has been parsed into
            // serie.episodes. Otherwise it shows a toast and the sheet still dismisses.
            if (info.episodes.size() >= 1) {
                AppUtils.playSerie(act, info, -1);} else {
                Toast.makeText(act.getBaseContext(), "Still loading episodes", Toast.LENGTH_SHORT).show();
            }
        }

        dismissSafely();
    }

    /**
     * Needs both the actors section and a slug. The same callback class handles success and error,
     * and it carries the cache key built from type and slug.
     */
    public final void loadActors() {
        if(actorsSection == null || mediaSlug == null) return;
        setupActorsSection();
        String apiSecretForDocument = "RESPONSE_KEY_ACTORS_V1_" + mediaType + mediaSlug;

        String url = AppUtils.ACTORS_URL;

        // Request a JSON response from the provided URL and add it to request queue
        if(getContext() == null) return;
        MediaDetailsRequest j = new MediaDetailsRequest(this, url, new ActorsResponseCallback(this, apiSecretForDocument),
                new ActorsResponseCallback(this, apiSecretForDocument),4);
        RequestQueueProvider.getInstance(getContext()).add(j);
    }

    /**
     * Shows the spinner while no movie is parsed, then queues a request to MEDIA_DETAILS_URL_MOVIE
     * with listener codes 0 and 1, unless the fragment has no context.
     */
    public final void loadSimilarSection() {
        if (media == null) {
            if (loadingProgress != null) loadingProgress.setVisibility(View.VISIBLE);
            if (detailsLayout != null) detailsLayout.setVisibility(View.GONE);
        }

        if(getContext() != null) {
            String url2 = AppUtils.MEDIA_DETAILS_URL_MOVIE;
            MediaDetailsRequest callForSimilar = new MediaDetailsRequest(this, url2, new DetailsResponseListener(this, 0),new DetailsResponseListener(this, 1),3);
            RequestQueueProvider.getInstance(getContext()).add(callForSimilar);
        }

    }

    /**
     * Empty input is ignored, and only a status of "0" is treated as success. Network responses
     * (fromDatabaseCache false) can additionally auto-start playback or a download, while cached
     * ones only render.
     */
    public final void handleMovieDetailsResponse(String json, boolean fromDatabaseCache) {
        if(AppUtils.isEmpty(json)) return;

        try {
            JSONObject movieDetailsResponse = new JSONObject(json);
            if (movieDetailsResponse.getString("status").equals("0")) {
                this.media = AppUtils.parseMovie(movieDetailsResponse.getJSONObject("movie"));

                playbackIntent = AppUtils.buildMovieIntent(getContext(), media);

                // The preview playlist is built only from the first successful response, so the
                // network reply after a cached one does not restart the trailer.
                if (mediaItems.isEmpty()) {
                    mediaItems = AppUtils.createMediaItems(getContext(), playbackIntent);
                    initializePlayer();
                }

                // Type and slug are normalised to the parsed movie, so later cache keys such as
                // the actors key use the server's id.
                mediaType = 1;
                mediaSlug = media.id;

                bindMovieDetails();


                if(loadingProgress != null) loadingProgress.setVisibility(View.GONE);
                if(detailsLayout != null) detailsLayout.setVisibility(View.VISIBLE);
                if(retryLayout != null) retryLayout.setVisibility(View.GONE);

                // getString, getInt and getBoolean throw JSONException when url, start,
                // max_duration or for_dl is missing. The catch below then also skips the similar
                // and actors setup that follows.
                if(!fromDatabaseCache) {
                    if (!App.skipAutoStart) {
                        final String mediaUrl = movieDetailsResponse.getString("url");
                        final int STAR_POSITION = movieDetailsResponse.getInt("start");
                        final int MAX_DURATION = movieDetailsResponse.getInt("max_duration");
                        final boolean requestForDl = movieDetailsResponse.getBoolean("for_dl");

                        // When the server asks for a download, an existing entry for this asset id
                        // in the download map gets a dialog with Remove, Cancel and Play.
                        // Otherwise a nonzero error code is shown as a string resource and the
                        // download starts only when that code is 0.
                        if (requestForDl) {
                            MovieInfo m = media;

                            final String assetId = m.getMediaId();
                            final Download download = (Download) DownloadRegistry.getDownloadNotifier(getContext()).downloads.get(assetId);
                            boolean isDownloaded = download != null;

                            if (isDownloaded) {
                                AlertDialog.Builder didUninstallActionButtons = new AlertDialog.Builder(getActivity()).setTitle("Remove Download")
                                        .setMessage("Remove this movie from your download");
                                didUninstallActionButtons.setPositiveButton("Remove", new DialogClickHandler(this, 11));
                                didUninstallActionButtons.setNegativeButton("Cancel", new DialogButtonListener(3));
                                didUninstallActionButtons.setNeutralButton("Play", new PlayFromDialogListener(this, STAR_POSITION, MAX_DURATION, mediaUrl));

                                didUninstallActionButtons.show();
                            } else {
                                int errCode = AppUtils.getDownloadErrorCode(getContext(), media);

                                if (errCode != 0) {
                                    try {Toast.makeText(getContext(), errCode, Toast.LENGTH_SHORT).show();} catch (NullPointerException | InflateException shader) {
                                        AppUtils.log("Cannot make Toast: " + shader);
                                    }
                                } else {
                                    DownloadRegistry.getDownloadNotifier(getContext()).setPaused(false);
                                    // A null id applies the stop reason to every download, and 0
                                    // is Download.STOP_REASON_NONE, so queued downloads may
                                    // resume.
                                    DownloadService.sendSetStopReason(DownloadRegistry.getDownloadNotifier(getContext()).context, DownloadServiceExo.class, null, 0, false);

                                    // The download uses the movie's media item with its URI
                                    // replaced by the url from this response.
                                    MediaItem item = media.toMediaItem(getContext()).buildUpon().setUri(Uri.parse(mediaUrl)).build();
                                    DownloadRegistry.createRenderersFactory(getContext());
                                    DownloadRegistry.getDownloadNotifier(getContext()).startDownload(item, media.getDownloadTitle());
                                    try {Toast.makeText(getContext(), "Downloading. Check Notification for Progress", Toast.LENGTH_LONG).show();} catch (NullPointerException | InflateException shader) { }
                                }

                                // Both the error-toast path and the started path post code 26
                                // after one second and refresh the downloads list.
                                Handler h = new Handler();
                                h.postDelayed(new DispatchRunnable(this, 26), 1000);
                                AppUtils.refreshDownloads((AppCompatActivity) getActivity());
                            }

                        } else {
                            // Without a download request, the full player opens at the server's
                            // start position and max duration, and the sheet closes.
                            Intent myIntent2 = new Intent(getContext(), WatchingMediaActivity.class);
                            myIntent2.putExtra("EXTRA_MEDIA_TYPE", 1);
                            myIntent2.putExtra("EXTRA_STARTED_THE_RIGHT_WAY_4", true);
                            myIntent2.putExtra("prefer_extension_decoders", true);

                            final String id = media.id;
                            Bundle extras = new Bundle();
                            extras.putString("EXTRA_MEDIA_ID", id);
                            extras.putLong("EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM", STAR_POSITION);
                            extras.putInt("EXTRA_MAX_DURATION", MAX_DURATION);
                            extras.putInt("EXTRA_DURATION_IN_MIN", media.getEpisodeCount());
                            extras.putString("EXTRA_UNIQUE_ID", media.getMediaId());
                            List<MediaItem> mediaItems = new ArrayList<>();
                            MediaItem preparedMediaItem = new MediaItem.Builder()
                                    .setUri(mediaUrl)
                                    .setMediaId(media.getMediaId())
                                    .setMediaMetadata(new MediaMetadata.Builder().setTitle(media.getTitle())
                                            .setArtworkUri(Uri.parse(media.getPosterUrl())).setExtras(extras).build())
                                    .build();
                            mediaItems.add(preparedMediaItem);

                            Intent resultingIntentAfterAddingMedia = new Intent();
                            MediaItemIntentHelper.addToIntent(mediaItems, resultingIntentAfterAddingMedia);
                            WatchingMediaActivity.pendingStartIntent = resultingIntentAfterAddingMedia;

                            startActivity(myIntent2);

                            dismissSafely();
                        }
                    }
                }


                // The similar row is set up, then the cached actors are drawn with fromCache true,
                // and then a fresh actors request is queued.
                setupSimilarSection();

                String apiSecretForDocument = "RESPONSE_KEY_ACTORS_V1_" + mediaType + mediaSlug;
                String s = AppUtils.getPrefString(getContext(),apiSecretForDocument);
                handleActorsResponse(s, true);
                loadActors();
            } else {
                // A failed status shows a toast and closes the sheet. The series handler shows the
                // retry layout instead.
                Toast.makeText(getContext(), "Error 9h6676110. Contact us using the WhatsApp button", Toast.LENGTH_LONG).show();
                new Exception("Unable to get movie with id: " + mediaSlug);
                dismissSafely();
            }
        } catch (JSONException | NullPointerException e) {
            // JSON failures are logged together with the raw text. A NullPointerException is
            // caught too, leaving the sheet in whatever state it had reached.
            if(e instanceof JSONException) AppUtils.logError("useFlikDetailsResponse", json, (JSONException) e);
            e.toString();
            String[] colours = AppUtils.COLOURS;
        }
    }


    /**
     * fromCache only decides whether failures hide the row. An empty or bad cached response leaves
     * the row as it was, while an empty or bad network response hides it.
     */
    public final void handleActorsResponse(String xJsonResponseXfromCacheOrNetwork, boolean fromCache) {
        final String S = xJsonResponseXfromCacheOrNetwork;
        setupActorsSection();
        if(AppUtils.isEmpty(S)) {
            if (actorsSection != null && !fromCache) actorsSection.setVisibility(View.GONE);
            return;
        }
        try {
            JSONObject actorsResponse = new JSONObject(S);

            // optString with an empty default makes a missing status count as failure, just like
            // any value other than "0".
            if(!"0".equals(actorsResponse.optString("status", ""))) {
                if (actorsSection != null && !fromCache) actorsSection.setVisibility(View.GONE);
                return;
            }

            JSONArray actors = actorsResponse.optJSONArray("actors");
            if (actors != null && actors.length() > 0) {
                List<ActorInfo> actorsToSend = new ArrayList<>();
                for (int i = 0; i < actors.length(); i++) {
                    // Entries that ActorInfo.fromJson returns as null are skipped, so the row
                    // shows only the actors it could parse.
                    ActorInfo a0  = ActorInfo.fromJson(actors.getJSONObject(i));
                    if(a0 != null) actorsToSend.add(a0);
                }

                if(actorsAdapter != null) actorsAdapter.addItems(actorsToSend);
                if (actorsSection != null) {
                    actorsSection.setVisibility(View.VISIBLE);
                }


            } else {
                if (actorsSection != null && !fromCache) actorsSection.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            AppUtils.logError("useActorsJsonResponse", S, e);
            e.toString();
            if (actorsSection != null && !fromCache) actorsSection.setVisibility(View.GONE);
        }
    }

    /**
     * Same cache-then-network pattern as the movie handler, without auto-start. A non-"0" status
     * shows the retry layout. The episodes array is processed after either branch, and a missing
     * array throws a JSONException that is logged below.
     */
    public final void handleSerieDetailsResponse(String jsonResponseFromCacheOrNetwork) {
        if(AppUtils.isEmpty(jsonResponseFromCacheOrNetwork)) return;
        try {
            JSONObject tvShowDetailsResponse = new JSONObject(jsonResponseFromCacheOrNetwork);
            if (tvShowDetailsResponse.getString("status").equals("0")) {
                this.serie = AppUtils.parseSerie(tvShowDetailsResponse.getJSONObject("serie"), tvShowDetailsResponse.getJSONArray("episodes"));

                playbackIntent = AppUtils.buildSerieIntent(getContext(), serie);
                if (mediaItems.isEmpty()) {
                    mediaItems = AppUtils.createMediaItems(getContext(), playbackIntent);
                    initializePlayer();
                }


                mediaSlug = serie.getId();
                mediaType = 2;


                bindSerieDetails();


                if(loadingProgress != null) loadingProgress.setVisibility(View.GONE);
                if(detailsLayout != null) detailsLayout.setVisibility(View.VISIBLE);
                if(retryLayout != null) retryLayout.setVisibility(View.GONE);

                setupSimilarSection();

                String apiSecretForDocument = "RESPONSE_KEY_ACTORS_V1_" + mediaType + mediaSlug;
                String s = AppUtils.getPrefString(getContext(), apiSecretForDocument);
                handleActorsResponse(s, true);
                loadActors();

            } else {
                Toast.makeText(getContext(), "Error 9h66b0091. Contact us using the WhatsApp button", Toast.LENGTH_LONG).show();
                new Exception("Unable to get serie with id: " + mediaSlug);

                if(retryLayout != null) retryLayout.setVisibility(View.VISIBLE);
                if(detailsLayout != null) detailsLayout.setVisibility(View.GONE);
                if(loadingProgress != null) loadingProgress.setVisibility(View.GONE);
            }

            handleEpisodesResponse(tvShowDetailsResponse.getJSONArray("episodes"));

        } catch (JSONException | NullPointerException e) {
            if(e instanceof JSONException) AppUtils.logError("useTvShowDetailsResponse", jsonResponseFromCacheOrNetwork, (JSONException) e);
            e.toString();
            String[] colours = AppUtils.COLOURS;
        }
    }


    /**
     * A null array leaves the list untouched. Otherwise the list is cleared and refilled. A parse
     * error partway through keeps the episodes read before it, so an error on entry 3 leaves
     * entries 0 to 2.
     */
    public final void handleEpisodesResponse(JSONArray episodesArray) {
        final ArrayList combinedS = episodes;
        if(episodesArray != null) {
            try {
                combinedS.clear();
                if (episodesArray.length() <= 0)
                    Toast.makeText(getContext(), "No episodes yet. Try again later", Toast.LENGTH_LONG).show();

                for (int i = 0; i < episodesArray.length(); i++) {
                    combinedS.add(AppUtils.parseEpisode(episodesArray.getJSONObject(i)));
                }
            } catch (JSONException e) {
                AppUtils.logError("useEpisodesJsonResponse", episodesArray.toString(), e);
                e.toString();
                episodesArray.toString();
                AppUtils.log("Error: " + e);
            }
        }

        if (serie != null) {
            if (episodesAdapter != null) episodesAdapter.notifyDataSetChanged();
        }

        // The download button reflects the first episode of serie.episodes, provided that list has
        // a non-null first entry.
        if (serie != null) { if (serie.episodes.size() >= 1) { if(serie.episodes.get(0) != null) {
            EpisodeSummary episode = (EpisodeSummary) serie.episodes.get(0);
            if (downloadDescription != null && downloadImage != null) {
                AppUtils.bindDownloadButton(getContext(), episode.getMediaId(), downloadDescription, downloadImage);
            }
        }}}
    }

    @Override
    public void refresh() {
        // A movie with its download views present takes precedence. Otherwise, with a series, it
        // rebinds to the first episode and redraws the episode row.
        if(media != null && downloadDescription != null && downloadImage != null) {
            AppUtils.bindDownloadButton(getContext(), media.getMediaId(), downloadDescription, downloadImage);
        } else if (serie != null) { if (serie.episodes.size() >= 1) {
            if(serie.episodes.get(0) != null) {
                EpisodeSummary episode = (EpisodeSummary) serie.episodes.get(0);
                if (downloadDescription != null && downloadImage != null) {
                    AppUtils.bindDownloadButton(getContext(), episode.getMediaId(), downloadDescription, downloadImage);
                }
                if (episodesAdapter != null) episodesAdapter.notifyDataSetChanged();
            }
        }}
    }

    /**
     * Needs media to be non-null, since it is used without checks. It hides the episodes section
     * and binds the download button, backdrop, title, subtitle, description and likes.
     */
    public final void bindMovieDetails() {
        if(episodesSection != null) episodesSection.setVisibility(View.GONE);

        if(downloadDescription != null && downloadImage != null) {
            AppUtils.bindDownloadButton(getContext(), media.getMediaId(), downloadDescription, downloadImage);
        }

        if(backdropImage != null) {
                Glide.with(getContext()).load(media.getBackdropUrl()).into(backdropImage);
        }

        if(titleText != null) {
            titleText.setText(media.getTitle());
            // The title is hidden when it is null or the literal text "null".
            if(media.getTitle() == null || media.getTitle().equals("null")) titleText.setVisibility(View.GONE);

        }

        if(metaDataText != null) {
            metaDataText.setText(media.buildSubtitle());

        }
        if(detailText != null) {
            detailText.setText(media.description);
            if(media.description == null || media.description.equals("null")) detailText.setVisibility(View.GONE);
        }
        if(upsText != null) {
            String years = media.likes != null ? media.likes : "0";
            upsText.setText(getString(R.string.like_with_count, years));
        }
        if(playButtonText != null) {
            // The button reads Resume only for a numeric position of at least 1. For example,
            // "125" gives Resume, while "0" or a non-numeric value gives Play.
            if (AppUtils.isNumber(media.getResumePosition())) {
                if (Integer.parseInt(media.getResumePosition()) >= 1)
                    playButtonText.setText(getString(R.string.resume));
                else
                    playButtonText.setText(getString(R.string.play));
            } else {
                playButtonText.setText(getString(R.string.play));
            }
        }
    }

    /**
     * Needs serie to be non-null. It reveals the episodes section and loads the backdrop through
     * Glide with BlurTransformation(1).
     */
    public final void bindSerieDetails() {
        if(episodesSection != null) episodesSection.setVisibility(View.VISIBLE);

        if(backdropImage != null) {
                BlurTransformation multi = new BlurTransformation(1);
                Glide.with(getContext()).load(serie.getBackdropUrl())
                        .apply(RequestOptions.bitmapTransform(multi)).into(backdropImage);

        }

        if(titleText != null) {
            titleText.setText(serie.name);
            if(serie.name == null || serie.name.equals("null")) titleText.setVisibility(View.GONE);
        }

        if(metaDataText != null) {
            metaDataText.setText(serie.buildSummary());
        }

        if(detailText != null) {
            detailText.setText(serie.description);
            if(serie.description == null || serie.description.equals("null")) detailText.setVisibility(View.GONE);
        }
        if(upsText != null) {
            String years = serie.year != null ? serie.year : "0";
            upsText.setText(getString(R.string.like_with_count, years));
        }
        if(playButtonText != null) {
            String r = !AppUtils.isNumber(serie.rating) ? String.valueOf(-1) : serie.rating;
            if (AppUtils.isNumber(r)) {
                if (Integer.parseInt(r) >= 1)
                    playButtonText.setText(getString(R.string.resume));
                else
                    playButtonText.setText(getString(R.string.play));
            } else {
                playButtonText.setText(getString(R.string.play));
            }
        }
        // A new adapter is attached on every bind. handleEpisodesResponse later calls
        // notifyDataSetChanged on it once episodes are parsed.
        if(episodesRecycler != null && serie != null) {
            episodesAdapter = new ItemListAdapter(MediaDetailsBottomSheet.this,0);
            episodesRecycler.setAdapter(episodesAdapter);
        }
    }


}

/*
 * Builds a filter screen: the user's choices (category, vj, actor, sort, media type, episode
 * range, year, qualities) live in one FilterState, shown as wrapping chips, and buildFilterUrl
 * turns that state into the query URL for a results VideoListAdapter. Tapping a chip opens a
 * bottom sheet that is handed a FilterSelectionListener built on this fragment, and
 * refreshFilterResults rebuilds the chip and results adapters from the current state. On TV, the
 * results are a single section; focusing or loading items calls showMediaDetails, which fills a
 * details panel from cached movie or series data or queues a DetailsRequest, then loads a backdrop
 * and starts a trailer preview through an ExoPlayer created lazily in preparePlayer. onCreateView
 * must run before the other methods, since it binds every view and creates filterState. The
 * lifecycle callbacks pair the broadcast receivers and the download-tracker listener, and
 * onDestroy releases the player.
 */
package com.renlera.frag;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;
import androidx.preference.PreferenceManager;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.renlera.App;
import com.renlera.R;
import com.renlera.activity.HomeActivity;
import com.renlera.views.MyGridLayoutManager;
import com.renlera.views.MyLeftLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.AppBarOffsetListener;
import unnamed.AppUtils;
import unnamed.ConstraintStateFormatter;
import unnamed.DetailsRequest;
import unnamed.DownloadRegistry;
import unnamed.ErrorRetryListener;
import unnamed.FeedItem;
import unnamed.FilterViewBinding;
import unnamed.FilterAdapter;
import unnamed.FilterClickListener;
import unnamed.FilterFragmentTask;
import unnamed.FilterItemCallback;
import unnamed.FilterPlayerListener;
import unnamed.FilterReceiver;
import unnamed.FilterResponseListener;
import unnamed.FilterSelectionListener;
import unnamed.FilterState;
import unnamed.FilterTypeTask;
import unnamed.FragmentClickListener;
import unnamed.ImageLoadListener;
import unnamed.InitialFilterTask;
import unnamed.LayoutBindings;
import unnamed.LayoutChangeListener3;
import unnamed.LayoutHeightListener;
import unnamed.ListCallbacks;
import unnamed.MovieInfo;
import unnamed.MultiTypeCallback;
import unnamed.NotifyListenersTask;
import unnamed.RefreshListener;
import unnamed.Refreshable;
import unnamed.RequestQueueProvider;
import unnamed.ResultsScrollListener;
import unnamed.ScrollToPositionTask;
import unnamed.SectionTag;
import unnamed.SeriesItem;
import unnamed.TouchBlockListener;
import unnamed.VideoListAdapter;

/**
 * Implements Refreshable and ListCallbacks and passes itself to each VideoListAdapter it builds;
 * of the overridden callbacks, only onItemFocused and onItemsLoaded do any work.
 */
public class FilterFragment extends Fragment implements Refreshable, ListCallbacks {

    /**
     * Argument keys: ARG_PARAM1 is read as the int itemType and ARG_PARAM2 as the string
     * sectionParam in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Wrapped in a SectionTag and set as the tag of resultsRecycler in onCreateView.
     */
    private static final String FILTERED_RESULTS_TAG = "FilteredResults";

    //for tracking filters changes
    public FilterState filterState;
    /**
     * Shows one chip per filter for filterState; refreshFilterResults hands it the current state
     * and re-attaches it so every chip rebinds.
     */
    public FilterAdapter filterAdapter;
    public RecyclerView filtersRecycler;
    public FlexboxLayoutManager filtersLayoutManager;

    //for results from filtering
    public final LayoutChangeListener3 layoutChangeListener = new LayoutChangeListener3(this, 2);
    public RecyclerView resultsRecycler;
    public VideoListAdapter resultsAdapter;
    /**
     * The same list instance goes to every VideoListAdapter built here, so it is cleared before
     * each new adapter is made.
     */
    public final ArrayList resultItems = new ArrayList<>(); //for new VideoListAdapter(...)

    public String logTag = ">>>FilterFragment";
    /**
     * Created in onCreate and shut down with shutdownNow in onDestroy, so it lives as long as the
     * fragment instance, not its view.
     */
    public ScheduledExecutorService executor;
    public final boolean enabled = true;

    public SwipeRefreshLayout refreshLayout;

    /**
     * Registered in onCreate for the ACTION_* broadcasts and unregistered in onDestroy, so it
     * keeps receiving while the view is torn down or the fragment is stopped.
     */
    public FilterReceiver actionReceiver;
    /**
     * Registered for SCROLL_MAIN_FEED in onStart and unregistered in onStop, so it only receives
     * while the fragment is started.
     */
    public final FilterReceiver scrollReceiver = new FilterReceiver(this, 0);

    public FilterViewBinding viewHolder;
    public RelativeLayout nothingHereLayout;
    public RelativeLayout loadingMoreGridLayout;
    public RelativeLayout firstPageLoadingLayout;
    public RelativeLayout errorLayout;

    public View dimWhenSubscribeView;
    public View dimWhenAlertView;
    public View dimWhenBottomSheetView;
    public View dimWhenGridView;
    public Toolbar toolbar;

    /**
     * Both params are final "0", so the main-feed test in onCreate depends only on the arguments,
     * sectionParam and param1.
     */
    public final String mainFeedParam1 = "0";
    public final String mainFeedParam2 = "0";

    /**
     * Read from ARG_PARAM1; 0, 1 and 2 are the expected values, and any other value is only
     * logged.
     */
    public int itemType;
    public String sectionParam;
    public final ArrayList pendingItems = new ArrayList<>();

    //player
    public Handler handler;
    /**
     * Set on TV in onCreateView and passed to the media source factory when preparePlayer builds
     * the player.
     */
    public DataSource.Factory dataSourceFactory;
    public final String logPrefix = "  [n.e] ";
    /**
     * Built on first need in preparePlayer and reused afterwards; onDestroy releases it and sets
     * it back to null.
     */
    public ExoPlayer player;
    public Tracks tracks;
    public TrackSelectionParameters trackSelectionParams;
    /**
     * Both are set to unset in onCreateView; preparePlayer seeks only when startIndex holds a real
     * index.
     */
    public int startIndex;
    public long startPosition;
    public final int pageSize = 1000;
    public PlayerView playerView;
    public RelativeLayout playerCard;
    public RelativeLayout loadingContainer;
    /**
     * Backdrop URL of the item now shown in the details panel, with "" while none is shown;
     * applyBlurredBackground compares against it so a late result for an earlier item is dropped.
     */
    public String currentMediaId = "";
    public LinearLayout noInternetLayout;
    public LinearLayout activeMediaLayout;
    public ProgressBar activeMediaProgress;
    public TextView titleText;
    public TextView metaText;
    public TextView categoriesText;
    public TextView aboutText;
    public TextView meta2Text;
    public ImageView previewImage;
    public View selectFiltersPrompt;
    public ImageView gradientPreviewImage;
    public ImageView gradientPreviewImageFromBottom;
    public AppBarLayout appBarLayout;
    public ImageView bottomRightImage;
    public ImageView bgColorImage;
    public View gradientOverlay;
    public View filteredSection;
    public View leftHider;

    /**
     * preparePlayer only builds a playlist when this is empty, so clearPreview and playPreview
     * empty it to force a rebuild from the next playIntent.
     */
    public List<MediaItem> mediaItems = new ArrayList<>();
    /**
     * Built from the current movie or series in playPreview and read by AppUtils.createMediaItems
     * in preparePlayer.
     */
    public Intent playIntent;

    /**
     * Slug of the last item passed to showMediaDetails, used to skip reloading the same item.
     */
    public String lastItemKey = "";
    /**
     * showMediaDetails resets movie and series to null before filling in at most one of them;
     * playPreview tries the movie first.
     */
    public MovieInfo movie = null;
    public SeriesItem series = null;
    /**
     * The player's volume right after it is built, restored when the trailer volume preference is
     * on.
     */
    public float savedVolume = 0.0F;
    /**
     * Filter type whose sheet was opened on TV, with 0 meaning none; scrollToPendingFilter reads
     * it and resets it to 0.
     */
    public int pendingFilterType = 0;

    /**
     * Appends each non-empty field as a query parameter in a fixed order. Example: categoryId "5",
     * sort "new" and everything else empty gives base + "?category_id=5&order_by=new". With all
     * fields empty the base URL comes back unchanged. Every string field must be non-null, because
     * isEmpty is called on each one.
     */
    public static String buildFilterUrl(FilterState state) {
        StringBuilder builder = new StringBuilder(AppUtils.filterBaseUrl);
        // the first appended parameter starts the query with '?', the rest are joined with '&'
        boolean first = true;
        // Category is checked first, so when present it always opens the query with '?'.
        if (!state.categoryId.isEmpty()) {
            builder.append("?category_id=");
            builder.append(state.categoryId);
            first = false;
        }
        if (!state.vjId.isEmpty()) {
            builder.append(first ? "?" : "&");
            builder.append("vj_id=");
            builder.append(state.vjId);
            first = false;
        }
        if (!state.actorId.isEmpty()) {
            builder.append(first ? "?" : "&");
            builder.append("actor_id=");
            builder.append(state.actorId);
            first = false;
        }
        if (!state.sort.isEmpty()) {
            builder.append(first ? "?" : "&");
            builder.append("order_by=");
            builder.append(state.sort);
            first = false;
        }
        if (!state.contentType.isEmpty()) {
            builder.append(first ? "?" : "&");
            builder.append("media_type=");
            builder.append(state.contentType);
            first = false;
        }
        if (!state.episodes.isEmpty()) {
            builder.append(first ? "?" : "&");
            builder.append("episode_range=");
            builder.append(state.episodes);
            first = false;
        }
        if (!state.year.isEmpty()) {
            builder.append(first ? "?" : "&");
            builder.append("release_year=");
            builder.append(state.year);
            first = false;
        }
        // Qualities are comma-joined, so ["720", "1080"] becomes "quality=720,1080". The second
        // check covers a list whose join is empty, such as a list holding only "", which adds no
        // parameter.
        if (!state.qualities.isEmpty()) {
            String qualities = TextUtils.join(",", state.qualities);
            if (!qualities.isEmpty()) {
                builder.append(first ? "?" : "&");
                builder.append("quality=");
                builder.append(qualities);
            }
        }
        return builder.toString();
    }

    /**
     * Renders the drawable into a new ARGB_8888 bitmap of the given size and returns it to the
     * caller. setBounds must come first, because a drawable paints only inside its bounds. The
     * call also changes the drawable's own bounds. Width and height must be positive, or
     * Bitmap.createBitmap throws IllegalArgumentException.
     */
    public final Bitmap drawGradientBitmap(GradientDrawable gradientDrawable, int shadowWidth, int shadowHeight) {
        // Set the bounds of the drawable (0,0 to width, height)
        gradientDrawable.setBounds(0, 0, shadowWidth, shadowHeight);

        // Create a temporary bitmap to "draw" the gradient onto
        Bitmap shadowBitmap = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
        Canvas shadowCanvas = new Canvas(shadowBitmap);

        // Draw the GradientDrawable onto the Canvas (which draws onto the Bitmap)
        gradientDrawable.draw(shadowCanvas);

        return shadowBitmap;
    }

    /**
     * Converts the loaded backdrop to a bitmap and starts an asynchronous Palette generation whose
     * MultiTypeCallback gets this fragment and the drawable. It returns early if the activity is
     * gone or finishing, or if currentMediaId has moved on to another item since the load started,
     * so a slow load never paints over newer details.
     */
    public final void applyBlurredBackground(Drawable backdropDrawable, String initialMediaId) {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing())
            return;

        // Check if still the same media
        if (!initialMediaId.equals(currentMediaId)) {
            return;
        }

        Bitmap source = AppUtils.drawableToBitmap(backdropDrawable);
        Palette.Builder backdropBitmap = new Palette.Builder(source);

        backdropBitmap.generate(new MultiTypeCallback(21, this, backdropDrawable));
    }

    /**
     * Builds the playlist and, the first time, the player. It only acts when mediaItems is empty.
     * If no player exists and createMediaItems yields nothing, it returns with mediaItems still
     * empty, so a later call can try again. The fragment must be attached, since getContext() is
     * dereferenced below. The items are prepared paused at index 0, at the resume position stored
     * in the first item's extras.
     */
    public final void preparePlayer() {
        if (!enabled) return;
        if (mediaItems.isEmpty()) {
            mediaItems = AppUtils.createMediaItems(getContext(), playIntent);
            if (player == null) {
                if (mediaItems.isEmpty()) {
                    return;
                }

                tracks = Tracks.EMPTY;

                final ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(getContext())
                        .setMediaSourceFactory(
                                AppUtils.buildMediaSourceFactory(getContext(), dataSourceFactory, playerView));

                playerBuilder.setRenderersFactory(DownloadRegistry.buildRenderersFactory(getContext()));

                // Buffers keep at least 50 s and at most 300 s of media; playback may start after
                // 1 s is buffered, or after 2 s following a rebuffer.
                playerBuilder.setLoadControl(new DefaultLoadControl.Builder()
                        .setBufferDurationsMs(
                                /* minBufferMs= */ 50000,
                                /* maxBufferMs= */ 300000,
                                /* bufferForPlaybackMs= */ 1000,
                                /* bufferForPlaybackAfterRebufferMs= */ 2000
                        )
                        .build());

                player = playerBuilder.build();
                // Captured right after the build, so it holds the player's initial volume and not
                // a muted value.
                savedVolume = player.getVolume();
                player.setTrackSelectionParameters(trackSelectionParams);
                // The listener and audio attributes are attached only once, when the player is
                // created; audio focus is handled by the player.
                player.addListener(new FilterPlayerListener(this));
                player.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
                playerView.setPlayer(player);
            }
            // The media is prepared but not started here; a reused player is also switched to
            // paused before the new items are set.
            player.setPlayWhenReady(false);

            Context context = getContext();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String key = context.getString(R.string.key_trailer_player_volume);
            // The preference defaults to true, which plays at the volume the player was built
            // with; false mutes it.
            boolean shouldIncreaseVolume = preferences.getBoolean(key, true);
            if (shouldIncreaseVolume) {
                player.setVolume(savedVolume);
            } else {
                player.setVolume(0.0F);
            }
            // startIndex stays C.INDEX_UNSET unless set elsewhere, and then no seek is made.
            if (startIndex != C.INDEX_UNSET) {
                player.seekTo(startIndex, startPosition);
            }
            long episodeResumePosition = -1;// -1 means no resume position was given in the media item extras
            int episodeIndexToStartWith = 0;
            // Only the first item's extras are read. Example: EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM
            // = 90000 starts index 0 at 90 s, since setMediaItems takes milliseconds.
            if ((mediaItems.size() - 1) >= 0 && mediaItems.get(0).mediaMetadata.extras != null) {
                try {
                    episodeResumePosition = mediaItems.get(0).mediaMetadata.extras.getLong("EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM", -1);
                } catch (NullPointerException e) {
                    AppUtils.log("why????????????????????");
                }
            }

            // A missing key gives -1, and any negative value falls back to the start of the item.
            if (episodeResumePosition < 0) {
                episodeResumePosition = 0;
            }
            // With the start index at 0, this only logs when the playlist is empty, which can
            // happen when the player already existed and createMediaItems returned nothing.
            if (episodeIndexToStartWith >= mediaItems.size()) {
                AppUtils.log("episodeIndexToStartWith >= mMediaItems.size()");
            }
            player.setMediaItems(mediaItems, episodeIndexToStartWith, episodeResumePosition);
            player.prepare();
        }
    }

    /**
     * Cross-fades previewImage to a transparent drawable over 1000 ms through Glide, which clears
     * the previous backdrop gradually. It returns early for a missing or finishing activity, and
     * any exception Glide throws only ends the call.
     */
    public final void loadPreviewImage() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing())
            return;
        DrawableCrossFadeFactory transition = new DrawableCrossFadeFactory.Builder(1000).setCrossFadeEnabled(true).build();
        try {
            Glide.with(getContext())
                    .load(new ColorDrawable(Color.TRANSPARENT))
                    .transition(DrawableTransitionOptions.with(transition))
                    .into(previewImage);
        } catch (IllegalArgumentException e) {
            e.getMessage();
            return;
        } catch (Exception e) {
            e.getMessage();
            return;
        }
    }

    /**
     * TV only. Cancels everything queued on handler, hides the player card, empties the player and
     * clears mediaItems, so the next preparePlayer builds a fresh playlist. onPause,
     * showMediaDetails and the empty case of onItemsLoaded call it.
     */
    public final void clearPreview() {
        if (!App.isTv) return;
        // A null token removes every callback and message on this handler, including the delayed
        // preview task posted by playPreview.
        handler.removeCallbacksAndMessages(null);
        playerCard.setVisibility(View.GONE);
        Player cachedPlayer = player;
        if (cachedPlayer != null) {
            cachedPlayer.clearMediaItems();
        }
        mediaItems.clear();//Preview clear
    }

    /**
     * TV only, and only after App.isInitialized. Resets the preview as clearPreview does, then,
     * when online, builds playIntent from the movie or else the series, prepares the player and
     * posts FilterFragmentTask. Offline, it stops after the reset, leaving the card hidden and
     * nothing queued. The task is posted even when neither movie nor series is set.
     */
    public final void playPreview(boolean persistent) {
        if (!App.isTv || !App.isInitialized) return;

        playerCard.setVisibility(View.GONE);

        Player cachedPlayer = player;
        if (cachedPlayer != null) {
            cachedPlayer.clearMediaItems();
        }

        handler.removeCallbacksAndMessages(null);
        mediaItems.clear();

        if (!AppUtils.isOnline(getContext())) {
            //make it return if there is no internet connection
            return;
        }
        // Example: persistent true gives 4, and the post below waits 4 * 1000 = 4000 ms; false
        // posts with no delay. Both callers in showMediaDetails pass true.
        long delay = persistent ? 4 : 0;//0 or 4 secs

        if (movie != null) {
            playIntent = AppUtils.buildMovieIntent(getContext(), movie);
            preparePlayer();
        } else if (series != null) {
            playIntent = AppUtils.buildSerieIntent(getContext(), series);
            preparePlayer();
        }

        Handler handler = this.handler;
        FilterFragmentTask task = new FilterFragmentTask(this, 1);
        handler.postDelayed(task, delay * 1000);
    }

    /**
     * Fills the TV details panel for a feed item. Type 1 is read as a movie and type 2 as a
     * series; cached data fills the panel at once, loads the backdrop and plays a preview, while a
     * cache miss shows the progress view and queues a DetailsRequest with two
     * FilterResponseListener callbacks. Any other type leaves only the title and second meta line.
     * It uses views bound only on TV in onCreateView, so it must only run on TV.
     */
    public final void showMediaDetails(FeedItem s) {

        String key = s.slug;
        // The skip needs movie or series to be set as well, so reselecting an item whose details
        // request has not yet filled them starts over.
        if (key.equals(lastItemKey) && (movie != null || series != null)) {
            return;
        }

        // Clear old image immediately
        movie = null;
        series = null;
        metaText.setText("");
        categoriesText.setText("");
        aboutText.setText("\n");
        // Cleared so late backdrop or palette results for the previous item fail the check in
        // applyBlurredBackground until the new id is set.
        currentMediaId = "";
        lastItemKey = key;

        titleText.setText(s.title);
        meta2Text.setText(s.meta);

        activeMediaProgress.setVisibility(View.GONE);
        activeMediaLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        clearPreview();
        loadPreviewImage();
        if (s.type == 1) {
            MovieInfo movie1 = AppUtils.getCachedMovie(getContext(), key);
            if (movie1 != null) {
                String releaseDate = movie1.releaseDate;
                movie = movie1;
                // Set text below movie name
                String releaseYear = movie1.year;
                // Example: "<movie>  •  <formatted date>  •  <runtime>  •  2019". Each part
                // after the label is added only when valid. Release years are cut to their first
                // four characters, so "2019-05-01" shows as 2019.
                String seq = "" + getString(R.string.movie);
                if (releaseDate != null && AppUtils.isValidDate(releaseDate)) {
                    seq = ConstraintStateFormatter.buildConcat(seq, "  \u2022  ").append(AppUtils.formatReleaseDate(releaseDate)).toString();
                }

                if (movie1.getEpisodeCount() >= 1) {
                    seq = ConstraintStateFormatter.buildConcat(seq, "  \u2022  ").append(AppUtils.formatRuntime(movie1.getEpisodeCount())).toString();
                }

                if (releaseYear != null && releaseYear.length() >= 4) {
                    seq = ConstraintStateFormatter.buildConcat(seq, "  \u2022  ").append(releaseYear.substring(0, 4)).toString();
                }

                metaText.setText(seq);
                // Set genres
                categoriesText.setText(movie1.genre);
                aboutText.setText(movie1.tagline);

                // set media id so later we update image view only if its media id equal currentMediaId
                currentMediaId = movie1.getBackdropUrl();

                loadBackdrop(movie1.getBackdropUrl());
                playPreview(true);
            } else {
                // If getContext() is null below, no request is queued and the progress view stays
                // visible.
                activeMediaProgress.setVisibility(View.VISIBLE);
                noInternetLayout.setVisibility(View.GONE);
                if (getContext() != null) {
                    DetailsRequest detailsRequest = new DetailsRequest(this, AppUtils.movieType,
                            new FilterResponseListener(this, s, 6),
                            new FilterResponseListener(this, s, 7), s, 1);

                    RequestQueueProvider.getInstance(getContext()).add(detailsRequest);
                }
            }
        } else if (s.type == 2) {
            SeriesItem series1 = AppUtils.getCachedSeries(getContext(), key);
            if (series1 == null) {
                activeMediaProgress.setVisibility(View.VISIBLE);
                noInternetLayout.setVisibility(View.GONE);
                if (getContext() != null) {
                    DetailsRequest detailsRequest = new DetailsRequest(this, AppUtils.seriesType,
                            new FilterResponseListener(this, s, 4),
                            new FilterResponseListener(this, s, 5), s, 3);

                    RequestQueueProvider.getInstance(getContext()).add(detailsRequest);
                }
            } else {
                int episodeCount = series1.episodeCount;
                String releaseYear = series1.year;
                series = series1;
                // Set text below series name
                String seq = "" + getString(R.string.serie);
                // Example: 12 episodes and year "2021-03-04" give "<series>  •  12 Episodes  •
                // 2021"; a count of 0 and a year shorter than four characters are both left out.
                if (episodeCount >= 1) {
                    String episodes = " Episodes";
                    seq += "  \u2022  " + episodeCount + episodes;
                }

                if (releaseYear != null && releaseYear.length() >= 4) {
                    seq += "  \u2022  " + releaseYear.substring(0, 4);
                }

                metaText.setText(seq);
                // Set genres
                categoriesText.setText(series1.categories);
                aboutText.setText(series1.description);

                // set media id so later we update image view only if its media id equal currentMediaId
                currentMediaId = series1.getBackdropUrl();

                loadBackdrop(series1.getBackdropUrl());
                playPreview(true);
            }
        }
    }

    /**
     * On TV the type is remembered so scrollToPendingFilter can return focus to its chip. Types 4
     * and 9 are tested by raw value and open their own sheets. All other types go through
     * their ordinal (type - 1) and the generic sheet.
     */
    public final void showFilterOptions(int filterType) {
        if (App.isTv) {
            pendingFilterType = filterType;
        }

        // The actor sheet gets only the listener; no current actor value is passed to it.
        if (filterType == 4) {
            FragmentManager manager = getChildFragmentManager();
            FilterSelectionListener listener = new FilterSelectionListener(this);
            ActorFilterBottomSheet sheet = new ActorFilterBottomSheet();
            sheet.actorListener = listener;
            sheet.show(manager, "ActorFilterBottomSheet");

            return;
        }

        if (filterType == 9) {
            // The cast requires filterState.qualities to be an ArrayList at runtime. The sheet is
            // given a copy, so changes inside the sheet do not touch the state list directly.
            ArrayList<String> selectedQualities = (ArrayList<String>) filterState.qualities;
            QualityFilterBottomSheet sheet = new QualityFilterBottomSheet();
            Bundle b = new Bundle();

            if (selectedQualities != null) {
                b.putStringArrayList("ARG_SELECTED_QUALITIES", new ArrayList<>(selectedQualities));
            }

            sheet.setArguments(b);

            FilterSelectionListener listener = new FilterSelectionListener(this);
            sheet.filterListener = listener;
            sheet.show(getChildFragmentManager(), "QualityFilterBottomSheet");
            return;
        }

        // Current value for the generic sheet, looked up by type - 1. Example: filterType 2 gives
        // case 1 and categoryId, and filterType 8 gives year. Types with no matching case pass "".
        String current = "";
        switch (filterType - 1) {
            case 1:
                current = filterState.categoryId;
                break;
            case 2:
                current = filterState.vjId;
                break;
            case 3:
                current = filterState.actorId;
                break;
            case 4:
                current = filterState.sort;
                break;
            case 5:
                current = filterState.contentType;
                break;
            case 6:
                current = filterState.episodes;
                break;
            case 7:
                current = filterState.year;
                break;
            case 8:
                current = TextUtils.join(",", filterState.qualities);
                break;
        }

        // The sheet is created with the filter type and the current value as a string.
        FilterOptionBottomSheet sheet = FilterOptionBottomSheet.newInstance(filterType, current);
        FilterSelectionListener listener = new FilterSelectionListener(this);
        sheet.itemListener = listener;
        sheet.show(getChildFragmentManager(), "FilterOptionBottomSheet");
    }

    /**
     * Starts a Glide load of the backdrop URL without a target view. It returns early for a
     * missing or finishing activity, and any exception Glide throws only means no load starts.
     */
    public final void loadBackdrop(String backdropUrl) {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing())
            return;

        // The start time is handed to ImageLoadListener along with this fragment.
        long time = System.currentTimeMillis();
        try {
            // ImageLoadListener receives the result; the future target is not kept
            Glide.with(getContext())
                    .load(backdropUrl)
                    .listener(new ImageLoadListener(this, time, 1))
                    .submit();
        } catch (IllegalArgumentException e) {
            e.getMessage();
            return;
        } catch (Exception e) {
            e.getMessage();
            return;
        }
    }

    /**
     * On TV, turns the remembered filter type into a chip position in filtersRecycler and posts a
     * ScrollToPositionTask for it. Active filters shift every position but type 1's by one.
     * Example: type 5 with active filters gives 1 + 2 = 3; type 2 with none gives 0; type 1 always
     * gives 0.
     */
    public final void scrollToPendingFilter() {
        if (!App.isTv || pendingFilterType == 0 || filtersRecycler == null) return;

        int filterType = pendingFilterType;
        // Reset before the scroll is posted, so each opened sheet leads to at most one scroll.
        pendingFilterType = 0;

        int position = 0;
        if (filterType != 1) {
            if (filterState != null && filterState.hasActive()) {
                position = 1;
            }
            switch (filterType - 1) {
                case 1:
                    break;
                case 2:
                    position++;
                    break;
                case 3:
                    position += 4;
                    break;
                case 4:
                    position += 2;
                    break;
                case 5:
                    position += 3;
                    break;
                case 6:
                    position += 5;
                    break;
                case 7:
                    position += 6;
                    break;
                case 8:
                    position += 7;
                    break;
                // A type with no mapping gives -1, and the check below then posts nothing.
                default:
                    position = -1;
                    break;
            }
        }

        if (position >= 0) {
            // Posted, so the scroll runs after the pending layout pass of the chip list.
            filtersRecycler.post(new ScrollToPositionTask(position, 2, this));
        }
    }

    /**
     * Shows leftHider only when the focused item's adapter position is above 0. Example: focus on
     * the first result hides it, focus on the third shows it, and no focused child hides it.
     * getFocusedChild returns the direct child holding focus, even when focus sits in a view
     * nested inside it.
     */
    public final void updateHiderVisibility() {
        if (leftHider == null || resultsRecycler == null) return;

        // Get the currently focused view that is a direct child of the RecyclerView.
        View focusedChild = resultsRecycler.getFocusedChild();

        int position = -1;
        if (focusedChild != null) {
            position = resultsRecycler.getChildAdapterPosition(focusedChild);
        }

        // Show the hider if an item is focused and its position is > 0.
        boolean showHider = (position != RecyclerView.NO_POSITION && position > 0);

        leftHider.setVisibility(showHider ? View.VISIBLE : View.GONE);
    }

    /**
     * Phone only; it needs the app bar, the gradient overlay and the results list to be bound.
     * Each call registers one more global-layout listener on the app bar.
     */
    public final void setupFilterLayoutListener() {
        if (App.isTv || appBarLayout == null || gradientOverlay == null || resultsRecycler == null) return;

        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this, 1));
    }

    /**
     * Pushes filterState into the chip adapter, rebuilds the chip list, then picks one of three
     * result states. With active filters, the results list is shown and loaded from
     * buildFilterUrl. On TV with no filters, the section is shown and loaded from the bare base
     * URL. On phone with no filters, the list is hidden, the prompt is shown, and an adapter with
     * no URL is attached. Each branch replaces resultsAdapter.
     */
    public final void refreshFilterResults() {
        filterAdapter.setFilterState(filterState);
        // Removing the adapter and re-adding it after the new FlexboxLayoutManager drops every
        // chip view, so all chips are bound again against the new state.
        filtersRecycler.setAdapter(null);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(requireContext());
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        filtersRecycler.setLayoutManager(layoutManager);
        filtersRecycler.setNestedScrollingEnabled(false);

        filtersRecycler.setAdapter(filterAdapter);

        if (filterState.hasActive()) {
            if (!App.isTv) {
                if (selectFiltersPrompt != null) {
                    selectFiltersPrompt.setVisibility(View.GONE);
                }
            }
            if (App.isTv && filteredSection != null) {
                filteredSection.setVisibility(View.VISIBLE);
            }
            resultsRecycler.setVisibility(View.VISIBLE);
            if (!App.isTv && gradientOverlay != null) {
                applyRandomGradient();
                setupFilterLayoutListener();
            }

            // The list's top padding is adjusted to the app bar's current height before the new
            // results load.
            updateResultsPadding();
            if (filtersRecycler != null) {
                filtersRecycler.requestLayout();
            }

            String params = buildFilterUrl(filterState);
            // Emptied because the same list was held by the previous adapter; the new adapter
            // starts with no items.
            resultItems.clear();
            Bundle bundle = new Bundle();
            // The bundle carries the query URL under SECTION_RESPONSE_KEY, alongside the URL
            // argument of the constructor.
            bundle.putString("SECTION_RESPONSE_KEY", params);
            bundle.putBoolean(VideoListAdapter.KEY_DO_NOT_CATCH_UP_DOWN_KEYS, true);
            // On TV the loading, progress, retry and empty views come from the results section; on
            // phone these stay null and the fragment's own layouts are used instead.
            View loadingMore = App.isTv && filteredSection != null ? filteredSection.findViewById(R.id.layoutLoadingMoreInSection) : null;
            View progressLoading = App.isTv && filteredSection != null ? filteredSection.findViewById(R.id.progressInHomeSection) : null;
            View btnRefresh = App.isTv && filteredSection != null ? filteredSection.findViewById(R.id.btnNetworkErrorInSection) : null;
            View nothingHere = App.isTv && filteredSection != null ? filteredSection.findViewById(R.id.layoutNothingHereInSection) : null;
            resultsAdapter = new VideoListAdapter((AppCompatActivity) getActivity(), resultItems, params, App.isTv ? loadingMore : loadingMoreGridLayout, App.isTv ? nothingHere : nothingHereLayout, App.isTv ? progressLoading : firstPageLoadingLayout, App.isTv ? btnRefresh : errorLayout, null, null, this, !App.isTv, bundle);
            if (App.isTv) {
                // Only TV registers this fragment as the adapter's item listener; on phone
                // onItemFocused would only log.
                resultsAdapter.itemListener = this;
            }
            resultsRecycler.setAdapter(resultsAdapter);
            // Called after each new adapter, because the focus callback is set on the adapter
            // instance.
            bindResultsAdapter();
        } else {
            if (App.isTv) {
                // With nothing selected, buildFilterUrl returns the base URL, so TV still lists
                // unfiltered results.
                String params = buildFilterUrl(filterState);
                if (filteredSection != null) {
                    filteredSection.setVisibility(View.VISIBLE);
                }
                resultsRecycler.setVisibility(View.VISIBLE);
                updateResultsPadding();
                if (filtersRecycler != null) {
                    filtersRecycler.requestLayout();
                }
                resultItems.clear();
                Bundle bundle = new Bundle();
                bundle.putString("SECTION_RESPONSE_KEY", params);
                bundle.putBoolean(VideoListAdapter.KEY_DO_NOT_CATCH_UP_DOWN_KEYS, true);
                View loadingMore = filteredSection != null ? filteredSection.findViewById(R.id.layoutLoadingMoreInSection) : null;
                View progressLoading = filteredSection != null ? filteredSection.findViewById(R.id.progressInHomeSection) : null;
                View btnRefresh = filteredSection != null ? filteredSection.findViewById(R.id.btnNetworkErrorInSection) : null;
                View nothingHere = filteredSection != null ? filteredSection.findViewById(R.id.layoutNothingHereInSection) : null;
                resultsAdapter = new VideoListAdapter((AppCompatActivity) getActivity(), resultItems, params, App.isTv ? loadingMore : loadingMoreGridLayout, App.isTv ? nothingHere : nothingHereLayout, App.isTv ? progressLoading : firstPageLoadingLayout, App.isTv ? btnRefresh : errorLayout, null, null, this, !App.isTv, bundle);
                resultsAdapter.itemListener = this;
                resultsRecycler.setAdapter(resultsAdapter);
                bindResultsAdapter();
            } else {
                resultsRecycler.setVisibility(View.GONE);
                if (gradientOverlay != null) {
                    applyRandomGradient();
                    setupFilterLayoutListener();
                }
                if (nothingHereLayout != null) {
                    nothingHereLayout.setVisibility(View.GONE);
                }
                if (firstPageLoadingLayout != null) {
                    firstPageLoadingLayout.setVisibility(View.GONE);
                }
                if (selectFiltersPrompt != null) {
                    selectFiltersPrompt.setVisibility(View.VISIBLE);
                }
                resultItems.clear();

                // Create a bundle specifically for this adapter's initial state.
                Bundle initialState = new Bundle();
                // No URL is given to this adapter, so the phone shows only the prompt until a
                // filter is chosen.
                initialState.putString("SECTION_RESPONSE_KEY", "FILTERED_RESULTS");
                initialState.putBoolean(VideoListAdapter.KEY_DO_NOT_CATCH_UP_DOWN_KEYS, true);

                View nothingHere = App.isTv && filteredSection != null ? filteredSection.findViewById(R.id.layoutNothingHereInSection) : null;
                View loadingMore = App.isTv && filteredSection != null ? filteredSection.findViewById(R.id.layoutLoadingMoreInSection) : null;
                View progressLoading = App.isTv && filteredSection != null ? filteredSection.findViewById(R.id.progressInHomeSection) : null;
                View btnRefresh = App.isTv && filteredSection != null ? filteredSection.findViewById(R.id.btnNetworkErrorInSection) : null;

                resultsAdapter = new VideoListAdapter(
                        (AppCompatActivity) getActivity(),
                        resultItems,
                        null, // No API response URL for results
                        App.isTv ? loadingMore : loadingMoreGridLayout,
                        App.isTv ? nothingHere : nothingHereLayout,
                        App.isTv ? progressLoading : firstPageLoadingLayout,
                        App.isTv ? btnRefresh : errorLayout,
                        null, null,
                        this,
                        !App.isTv,
                        initialState // Pass the state bundle to the constructor
                );
                resultsRecycler.setAdapter(resultsAdapter);

                if (resultsRecycler != null) {
                    // Posted so it runs after the newly attached adapter has gone through layout.
                    resultsRecycler.post(new FilterTypeTask(this, 0));
                }
            }
        }
    }

    /**
     * Sets a random dark vertical gradient on the phone's overlay: a very dark top color, a second
     * color near it in hue in the middle, and transparent at the bottom. Example: value1 lies in
     * 0.15 to 0.3 and value2 in 0.1 to 0.3, so both colors stay dark whatever the hue.
     */
    public final void applyRandomGradient() {
        if (App.isTv || gradientOverlay == null || getContext() == null) return;

        Random random = new Random();

        // Top color: Very Dark, saturated hue
        float hue1 = random.nextFloat() * 360;
        float saturation1 = 0.2f + random.nextFloat() * 0.3f; // 0.2 to 0.5
        float value1 = 0.15f + random.nextFloat() * 0.15f; // 0.15 to 0.3 (Very Dark)
        int color1 = Color.HSVToColor(new float[]{hue1, saturation1, value1});

        // Bottom color: Slightly different darkness/hue for variety
        float hue2 = (hue1 + (random.nextFloat() * 60 - 30)); // Slightly different hue
        if (hue2 < 0) hue2 += 360;
        if (hue2 > 360) hue2 -= 360;

        float saturation2 = 0.15f + random.nextFloat() * 0.25f; // 0.15 to 0.4
        float value2 = 0.10f + random.nextFloat() * 0.2f; // 0.1 to 0.3
        int color2 = Color.HSVToColor(new float[]{hue2, saturation2, value2});

        GradientDrawable mask = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{color1, color2, Color.TRANSPARENT});

        // Set the background directly onto the overlay view
        gradientOverlay.setBackground(mask);
    }

    /**
     * Keeps the results list starting below the app bar. Example: a 168 px app bar at density 2
     * gives a top padding of 168 + 24 = 192 px. Before the app bar is measured its height is 0,
     * and the padding is left as it is.
     */
    public final void updateResultsPadding() {
        if (appBarLayout == null || resultsRecycler == null || getContext() == null) return;
        int measuredHeight = appBarLayout.getMeasuredHeight();
        if (measuredHeight > 0) {
            // keep the results below the app bar
            int top = AppUtils.dpToPx(getContext(), 12) + measuredHeight;
            resultsRecycler.setPadding(resultsRecycler.getPaddingLeft(), top, resultsRecycler.getPaddingRight(), resultsRecycler.getPaddingBottom());
        }
    }

    /**
     * TV only, when leftHider is bound. It gives the current adapter a FilterTypeTask focus
     * callback and updates the hider at once, so its visibility matches focus right after the
     * adapter changes.
     */
    public final void bindResultsAdapter() {
        if (App.isTv && leftHider != null) {
            VideoListAdapter adapter = resultsAdapter;
            if (adapter != null) {
                adapter.focusCallback = new FilterTypeTask(this, 2);
                updateHiderVisibility();
            }
        }
    }

    /**
     * Always returns false; nothing is done here for long clicks.
     */
    @Override
    public final boolean onItemLongClick(FeedItem item) {
        return false;
    }

    /**
     * Download changes are not shown here.
     */
    @Override
    public final void refresh() {}

    /**
     * No-op; each adapter is given its loading, empty and error views directly when it is built.
     */
    @Override
    public final void onLoadStarted() {}

    @Override
    public final void onLoadFinished() {}

    @Override
    public final void onLoadFailed() {}

    @Override
    public final void onNothingFound() {}

    @Override
    public final void onLoadingMore(boolean loading) {}

    /**
     * Prepares non-view state: a main-thread handler, the request queue, the argument fields and a
     * log tag, then registers actionReceiver for all the listed actions until onDestroy.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper, so the delayed preview tasks run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // Called only for its side effect; the returned queue is not kept.
        RequestQueueProvider.getInstance(getContext());
        if (getArguments() != null) {
            itemType = getArguments().getInt(ARG_PARAM1);
            sectionParam = getArguments().getString(ARG_PARAM2);
        }
        if (itemType != 1 && itemType != 2 && itemType != 0) {
            AppUtils.log("Unexpected item type: " + itemType);
        }
        // Example: itemType 0 with no section argument gives "0>>>FilterFragment Is_MainFeed ".
        logTag = itemType + logTag;
        Bundle arguments = getArguments();
        if (arguments != null && "0".equals(mainFeedParam1) && "0".equals(mainFeedParam2)
                && (sectionParam == null || sectionParam.isEmpty()) && arguments.getInt(ARG_PARAM1) == 0) {
            logTag = logTag + " Is_MainFeed ";
        } else {
            logTag = logTag + " Not_MainFeed ";
        }
        setHasOptionsMenu(true);
        // A single thread; onDestroy stops it with shutdownNow.
        executor = Executors.newSingleThreadScheduledExecutor();
        actionReceiver = new FilterReceiver(this, 1);
        IntentFilter filter = new IntentFilter("ACTION_SCROLL_TO_TOP");
        filter.addAction("ACTION_UPDATE_DOWNLOAD_SETTING");
        filter.addAction("ACTION_REFRESH_DOWNLOADS");
        filter.addAction("ACTION_SUBSCRIPTION_CLASS_CHANGED");
        filter.addAction("ACTION_DOWNLOAD_PROGRESS_");
        filter.addAction("ACTION_SYNC_WORKER_SUCCEEDED");
        filter.addAction("ACTION_DIM_WHEN_ALERT_SHOWN");
        filter.addAction("ACTION_UN_DIM_WHEN_ALERT_SHOWN");
        filter.addAction("ACTION_DIM_WHEN_GRID_SHOWN");
        filter.addAction("ACTION_UN_DIM_WHEN_GRID_SHOWN");
        filter.addAction("ACTION_DIM_WHEN_BOTTOM_SHEET");
        filter.addAction("ACTION_UN_DIM_WHEN_BOTTOM_SHEET");
        filter.addAction("ACTION_DIM_WHEN_SUBSCRIBE_SHOWN");
        filter.addAction("ACTION_UN_DIM_WHEN_SUBSCRIBE_SHOWN");
        filter.addAction("ACTION_FETCHED_IS_ALLOWED");
        filter.addAction("ACTION_STOP_CURRENT_FEATURED_PREVIEW_FROM_LOADING");
        // Registered on the local broadcast bus, so only broadcasts sent inside this app through
        // LocalBroadcastManager arrive.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, filter);
    }

    /**
     * Inflates the layout and checks required ids before binding anything. A missing required view
     * throws NullPointerException naming its resource, so the fragment gets no view.
     * Lookups whose result is dropped are not reported when absent. Only content_box,
     * recyclerViewFilters, the children of sectionFilteredResults and the prompt text are
     * required.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        // Layout binding: required views must be present, otherwise the missing id is reported
        view.findViewById(R.id.activeMediaLayout);
        view.findViewById(R.id.appBarLayout);
        view.findViewById(R.id.bgColorMain);
        view.findViewById(R.id.cardPlayerStripped);
        // Holds the id reported by the final throw: content_box at first, then recyclerViewFilters
        // once content_box is found.
        int missingId = R.id.content_box;
        if (view.findViewById(R.id.content_box) != null) {
            View errorView = view.findViewById(R.id.error);
            if (errorView != null) {
                LayoutBindings.bindErrorLayout(errorView);
            }
            view.findViewById(R.id.gradientBgPreviewImg);
            view.findViewById(R.id.gradientBgPreviewImgFromBottom);
            View gradientOverlayView = view.findViewById(R.id.gradientOverlayFilteredResults);
            view.findViewById(R.id.imgBgBottomRight);
            view.findViewById(R.id.imgPreviewCurrentMedia);
            view.findViewById(R.id.layoutBelowTopBar);
            view.findViewById(R.id.layoutFirstPageLoadingFiltered);
            view.findViewById(R.id.layoutLoadingMoreForGridView);
            view.findViewById(R.id.loadingContainer);
            view.findViewById(R.id.loading_text);
            View middleGradientA = view.findViewById(R.id.middleGradientA);
            View middleGradientB = view.findViewById(R.id.middleGradientB);
            view.findViewById(R.id.noInternetLayoutForSelectedMedia);
            view.findViewById(R.id.playerView);
            view.findViewById(R.id.progressFirstPageLoadingFiltered);
            view.findViewById(R.id.progressLoadingActiveMediaDetails);
            view.findViewById(R.id.progressLoadingMore);
            view.findViewById(R.id.recyclerViewFilteredResults);
            if (view.findViewById(R.id.recyclerViewFilters) != null) {
                CoordinatorLayout root = (CoordinatorLayout) view;
                View sectionView = view.findViewById(R.id.sectionFilteredResults);
                if (sectionView != null) {
                    // Each id is stored before its own lookup, so if that lookup fails the throw
                    // names it. Example: if img_close is absent, the message names img_close; 0
                    // means every required section child exists.
                    int sectionMissingId = R.id.btnNetworkErrorInSection;
                    if (sectionView.findViewById(R.id.btnNetworkErrorInSection) != null) {
                        sectionMissingId = R.id.img_close;
                        if (sectionView.findViewById(R.id.img_close) != null) {
                            sectionMissingId = R.id.layoutLoadingMoreInSection;
                            if (sectionView.findViewById(R.id.layoutLoadingMoreInSection) != null) {
                                View nothingHereView = sectionView.findViewById(R.id.layoutNothingHereInSection);
                                if (nothingHereView != null) {
                                    LayoutBindings.bindNothingHereLayout(nothingHereView);
                                }
                                sectionView.findViewById(R.id.leftPassedMediaHider);
                                sectionMissingId = R.id.progressInHomeSection;
                                if (sectionView.findViewById(R.id.progressInHomeSection) != null) {
                                    sectionMissingId = R.id.progressLoadingMore;
                                    if (sectionView.findViewById(R.id.progressLoadingMore) != null) {
                                        sectionMissingId = R.id.recycler_view_section;
                                        if (sectionView.findViewById(R.id.recycler_view_section) != null) {
                                            sectionMissingId = R.id.title_section;
                                            if (sectionView.findViewById(R.id.title_section) != null) {
                                                sectionMissingId = R.id.top_section;
                                                if (sectionView.findViewById(R.id.top_section) != null) {
                                                    sectionMissingId = 0;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (sectionMissingId != 0) {
                        throw new NullPointerException("Missing required view with ID: ".concat(sectionView.getResources().getResourceName(sectionMissingId)));
                    }
                }
                // The prompt itself is optional, but when present its text view is required.
                View promptView = view.findViewById(R.id.select_filters_prompt);
                if (promptView != null) {
                    if (promptView.findViewById(R.id.txt_select_filters_prompt) == null) {
                        throw new NullPointerException("Missing required view with ID: "
                                .concat(promptView.getResources().getResourceName(R.id.txt_select_filters_prompt)));
                    }
                }
                view.findViewById(R.id.spinKit);
                view.findViewById(R.id.toolBar);
                Toolbar feedToolbar = (Toolbar) view.findViewById(R.id.toolbar_in_feed_frag);
                view.findViewById(R.id.topBarLayout);
                View dimAlert = view.findViewById(R.id.tvDimWhenAlertDialogShown);
                View dimBottomSheet = view.findViewById(R.id.tvDimWhenBottomSheetShown);
                View dimGrid = view.findViewById(R.id.tvDimWhenGridShown);
                View dimSubscribe = view.findViewById(R.id.tvDimWhenSubscribeShown);
                view.findViewById(R.id.txtCategories);
                view.findViewById(R.id.txtMediaAbout);
                view.findViewById(R.id.txtMediaMeta);
                view.findViewById(R.id.txtMediaMeta2);
                view.findViewById(R.id.txtMediaTitle);
                // Holds the root and the other views; the root returned at the end of this method
                // comes from it.
                viewHolder = new FilterViewBinding(root, gradientOverlayView, middleGradientA, middleGradientB, feedToolbar,
                        dimAlert, dimBottomSheet, dimGrid, dimSubscribe);
                // TV only: binds the preview player and the details panel. The player itself is
                // not built until preparePlayer.
                if (App.isTv) {
                    playerView = root.findViewById(R.id.playerView);
                    playerView.setResizeMode(4);
                    playerCard = root.findViewById(R.id.cardPlayerStripped);
                    loadingContainer = root.findViewById(R.id.loadingContainer);
                    dataSourceFactory = DownloadRegistry.getDataSourceFactory(getContext());
                    Context context = getContext();
                    trackSelectionParams = new TrackSelectionParameters.Builder(context).build();
                    startIndex = C.INDEX_UNSET;
                    startPosition = C.TIME_UNSET;
                    playerView.setResizeMode(4);
                    playerCard = root.findViewById(R.id.cardPlayerStripped);
                    loadingContainer = root.findViewById(R.id.loadingContainer);
                    root.findViewById(R.id.layoutBelowTopBar);
                    View topBar = root.findViewById(R.id.topBarLayout);
                    if (topBar != null) {
                        topBar.setVisibility(View.VISIBLE);
                    }
                    Toolbar tvToolbar = root.findViewById(R.id.toolBar);
                    if (tvToolbar != null) {
                        // Only a HomeActivity host gets this toolbar as its action bar; any other
                        // host skips the call through the catch.
                        try {
                            ((HomeActivity) getActivity()).setSupportActionBar(tvToolbar);
                        } catch (ClassCastException e) {
                            // host is not a HomeActivity
                        }
                        if (getActivity() instanceof AppCompatActivity) {
                            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                            if (supportActionBar != null) {
                                supportActionBar.setDisplayHomeAsUpEnabled(true);
                                supportActionBar.setDisplayShowHomeEnabled(true);
                            }
                        }
                        tvToolbar.setNavigationOnClickListener(new FragmentClickListener(this, 6));
                    }
                    bottomRightImage = root.findViewById(R.id.imgBgBottomRight);
                    gradientPreviewImage = root.findViewById(R.id.gradientBgPreviewImg);
                    gradientPreviewImageFromBottom = root.findViewById(R.id.gradientBgPreviewImgFromBottom);
                    bgColorImage = root.findViewById(R.id.bgColorMain);
                    previewImage = root.findViewById(R.id.imgPreviewCurrentMedia);
                    noInternetLayout = root.findViewById(R.id.noInternetLayoutForSelectedMedia);
                    activeMediaLayout = root.findViewById(R.id.activeMediaLayout);
                    activeMediaProgress = root.findViewById(R.id.progressLoadingActiveMediaDetails);
                    // The details panel stays hidden until the first showMediaDetails call makes
                    // it visible.
                    activeMediaProgress.setVisibility(View.GONE);
                    activeMediaLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.GONE);
                    titleText = root.findViewById(R.id.txtMediaTitle);
                    metaText = root.findViewById(R.id.txtMediaMeta);
                    categoriesText = root.findViewById(R.id.txtCategories);
                    aboutText = root.findViewById(R.id.txtMediaAbout);
                    meta2Text = root.findViewById(R.id.txtMediaMeta2);
                    // A stored "true" for this preference hides the about text; any other value,
                    // including the "" default, leaves it shown.
                    if ("true".equals(AppUtils.getPrefString(getContext(), "KEY_IS_TV_TOO_SMALL_TO_SHOW_FEED_ITEM_v4", ""))) {
                        aboutText.setVisibility(View.GONE);
                    }
                    dimWhenSubscribeView = root.findViewById(R.id.tvDimWhenSubscribeShown);
                    dimWhenAlertView = root.findViewById(R.id.tvDimWhenAlertDialogShown);
                    dimWhenBottomSheetView = root.findViewById(R.id.tvDimWhenBottomSheetShown);
                    dimWhenGridView = root.findViewById(R.id.tvDimWhenGridShown);
                    // All four dim overlays start hidden.
                    dimWhenSubscribeView.setVisibility(View.GONE);
                    dimWhenAlertView.setVisibility(View.GONE);
                    dimWhenBottomSheetView.setVisibility(View.GONE);
                    dimWhenGridView.setVisibility(View.GONE);
                }
                root.findViewById(R.id.img_action_bar);
                if (!App.isTv) {
                    // Pull-to-refresh is turned off on both platforms; the phone still attaches a
                    // refresh listener.
                    refreshLayout = root.findViewById(R.id.content_box);
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(false);
                    refreshLayout.setOnRefreshListener(new RefreshListener(12));
                } else {
                    SwipeRefreshLayout swipeLayout = root.findViewById(R.id.content_box);
                    if (swipeLayout != null) {
                        swipeLayout.setEnabled(false);
                    }
                }
                if (!App.isTv) {
                    nothingHereLayout = root.findViewById(R.id.nothing_here);
                    selectFiltersPrompt = root.findViewById(R.id.select_filters_prompt);
                    loadingMoreGridLayout = root.findViewById(R.id.layoutLoadingMoreForGridView);
                    firstPageLoadingLayout = root.findViewById(R.id.layoutFirstPageLoadingFiltered);
                    View overlay = root.findViewById(R.id.gradientOverlayFilteredResults);
                    gradientOverlay = overlay;
                    if (overlay != null) {
                        // The touch listener goes on the overlay drawn above the results.
                        overlay.setOnTouchListener(new TouchBlockListener());
                    }
                    errorLayout = root.findViewById(R.id.error);
                }
                if (!App.isTv) {
                    ((Button) root.findViewById(R.id.btnReportErrorWhatsApp))
                            .setOnClickListener(new FilterClickListener(this, 0));
                }
                if (nothingHereLayout != null) {
                    nothingHereLayout.setVisibility(View.GONE);
                }
                if (selectFiltersPrompt != null) {
                    selectFiltersPrompt.setVisibility(View.GONE);
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
                if (!App.isTv) {
                    Button retryButton = root.findViewById(R.id.btnFeedLoadError);
                    if (retryButton != null) {
                        retryButton.setOnClickListener(new ErrorRetryListener(0));
                    }
                }
                AppUtils.updateConfig(getContext());
                if (!App.isTv) {
                    toolbar = root.findViewById(R.id.toolbar_in_feed_frag);
                    try {
                        ((HomeActivity) getActivity()).setSupportActionBar(toolbar);
                    } catch (ClassCastException e) {
                        // host is not a HomeActivity
                    }
                    if (getActivity() instanceof AppCompatActivity) {
                        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                        if (supportActionBar != null) {
                            supportActionBar.setDisplayHomeAsUpEnabled(true);
                            supportActionBar.setDisplayShowHomeEnabled(true);
                        }
                    }
                    toolbar.setNavigationOnClickListener(new FilterClickListener(this, 1));
                    appBarLayout = root.findViewById(R.id.appBarLayout);
                    int statusBarHeight = AppUtils.getStatusBarHeight((AppCompatActivity) getActivity());
                    appBarLayout.setPadding(0, statusBarHeight, 0, 0);
                    appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, 2));
                }
                AppUtils.updateConfig(getContext());
                // A new state is made each time the view is created, so selections do not carry
                // over when the view is rebuilt.
                filterState = new FilterState();
                filtersRecycler = root.findViewById(R.id.recyclerViewFilters);
                filtersLayoutManager = new FlexboxLayoutManager(getContext());
                filtersLayoutManager.setFlexWrap(FlexWrap.WRAP);
                filtersLayoutManager.setFlexDirection(FlexDirection.ROW);
                filtersRecycler.setLayoutManager(filtersLayoutManager);
                filtersRecycler.setNestedScrollingEnabled(false);
                filterAdapter = new FilterAdapter(new FilterItemCallback(this, 18));
                filterAdapter.setFilterState(filterState);
                if (App.isTv) {
                    // On TV the chip adapter also gets a FilterTypeTask listener.
                    filterAdapter.listener = new FilterTypeTask(this, 1);
                }
                filtersRecycler.setAdapter(filterAdapter);
                if (App.isTv) {
                    View section = root.findViewById(R.id.sectionFilteredResults);
                    filteredSection = section;
                    if (section != null) {
                        // On TV the results live inside the reused section layout, which gets the
                        // title "Results".
                        resultsRecycler = section.findViewById(R.id.recycler_view_section);
                        leftHider = filteredSection.findViewById(R.id.leftPassedMediaHider);
                        if (resultsRecycler != null) {
                            resultsRecycler.setLayoutManager(new MyLeftLinearLayoutManager(0));
                            TextView sectionTitle = filteredSection.findViewById(R.id.title_section);
                            if (sectionTitle != null) {
                                sectionTitle.setText("Results");
                            }
                        }
                    }
                } else {
                    resultsRecycler = root.findViewById(R.id.recyclerViewFilteredResults);
                    MyGridLayoutManager manager = new MyGridLayoutManager(3);
                    resultsRecycler.setLayoutManager(manager);
                }
                if (resultsRecycler != null) {
                    resultsRecycler.setTag(new SectionTag(FILTERED_RESULTS_TAG));
                    if (!App.isTv && appBarLayout != null) {
                        resultsRecycler.addOnScrollListener(new ResultsScrollListener(this, 1));
                    }
                    // An adapter with no URL is attached here first; refreshFilterResults below
                    // replaces it with one built from filterState.
                    Bundle initialState = new Bundle();
                    initialState.putString("SECTION_RESPONSE_KEY", "FILTERED_RESULTS");
                    initialState.putBoolean(VideoListAdapter.KEY_DO_NOT_CATCH_UP_DOWN_KEYS, true);
                    View loadingMore = App.isTv && filteredSection != null ? filteredSection.findViewById(R.id.layoutLoadingMoreInSection) : null;
                    View progressLoading = App.isTv && filteredSection != null ? filteredSection.findViewById(R.id.progressInHomeSection) : null;
                    View btnRefresh = App.isTv && filteredSection != null ? filteredSection.findViewById(R.id.btnNetworkErrorInSection) : null;
                    View nothingHere = App.isTv && filteredSection != null ? filteredSection.findViewById(R.id.layoutNothingHereInSection) : null;
                    resultsAdapter = new VideoListAdapter((AppCompatActivity) getActivity(), resultItems, null,
                            App.isTv ? loadingMore : loadingMoreGridLayout,
                            App.isTv ? nothingHere : nothingHereLayout,
                            App.isTv ? progressLoading : firstPageLoadingLayout,
                            App.isTv ? btnRefresh : errorLayout,
                            null, null, this, !App.isTv, initialState);
                    resultsRecycler.setAdapter(resultsAdapter);
                    bindResultsAdapter();
                    if (App.isTv && filteredSection != null && !filterState.hasActive()) {
                        filteredSection.setVisibility(View.GONE);
                    }
                    filtersRecycler.addOnLayoutChangeListener(layoutChangeListener);
                }
                // Runs once the chip and results lists are bound, since it dereferences both.
                refreshFilterResults();
                if (!App.isTv) {
                    // Phone only; registered here in addition to any listener added by
                    // setupFilterLayoutListener during refreshFilterResults.
                    appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this, 0));
                }
                return (CoordinatorLayout) viewHolder.root;
            }
            // Reached only when recyclerViewFilters is missing; the throw below then names it.
            missingId = R.id.recyclerViewFilters;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Unregisters actionReceiver, ignoring any failure, stops the executor and releases the
     * player. The executor is never null here, because onCreate creates it.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            Context context = getContext();
            if (context != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(actionReceiver);
            }
        } catch (Exception e) {
            // receiver may already be unregistered
        }
        executor.shutdownNow();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Stopping the preview on pause also cancels its pending delayed task on TV.
     */
    @Override
    public final void onPause() {
        super.onPause();
        clearPreview();
    }

    /**
     * Restores visibility with the same rules as refreshFilterResults, but keeps the existing
     * adapters; it does nothing until App.isInitialized.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!App.isInitialized) return;
        if (filterState != null && filterState.hasActive()) {
            if (resultsRecycler != null) {
                resultsRecycler.setVisibility(View.VISIBLE);
            }
        } else if (App.isTv) {
            if (resultsRecycler != null) {
                resultsRecycler.setVisibility(View.VISIBLE);
            }
            if (filteredSection != null) {
                filteredSection.setVisibility(View.VISIBLE);
            }
        } else {
            if (resultsRecycler != null) {
                resultsRecycler.setVisibility(View.GONE);
            }
            if (nothingHereLayout != null) {
                nothingHereLayout.setVisibility(View.GONE);
            }
            if (selectFiltersPrompt != null) {
                selectFiltersPrompt.setVisibility(View.VISIBLE);
            }
            if (firstPageLoadingLayout != null) {
                firstPageLoadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pairs with onStop: the fragment is a download-tracker listener and receives SCROLL_MAIN_FEED
     * only while started.
     */
    @Override
    public final void onStart() {
        super.onStart();
        DownloadRegistry.getDownloadTracker(getContext()).listeners.add(this);
        if (getActivity() != null) {
            LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(getContext());
            IntentFilter filter = new IntentFilter("SCROLL_MAIN_FEED");
            broadcasts.registerReceiver(scrollReceiver, filter);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        DownloadRegistry.getDownloadTracker(getContext()).listeners.remove(this);
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(scrollReceiver);
        }
    }

    /**
     * Sets up phone navigation for item types 1 and 2 and the "my stuff" section, then applies a
     * requested initial filter. On TV with no initial filter it posts FilterTypeTask instead. Both
     * tasks are posted so they run after the view's first layout.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        int type = arguments != null ? arguments.getInt(ARG_PARAM1) : 0;
        if (type == 1 || type == 2 || (sectionParam != null && sectionParam.equals("SPECIAL_ACTION_SHOW_MY_STUFF"))) {
            if (!App.isTv) {
                ((Toolbar) viewHolder.toolbar).setNavigationOnClickListener(new FilterClickListener(this, 2));
                try {
                    ((HomeActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    ((HomeActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
                } catch (ClassCastException e) {
                    // host is not a HomeActivity
                }
            }
        }
        boolean initialFilterPosted = false;
        Bundle args = getArguments();
        if (args != null && args.containsKey("param_initial_filter_type")) {
            String typeName = args.getString("param_initial_filter_type");
            // The key is removed once read, so the initial filter is applied only once, not again
            // when the view is recreated.
            args.remove("param_initial_filter_type");
            if (typeName != null && !typeName.isEmpty()) {
                int filterType;
                try {
                    filterType = ConstraintStateFormatter.filterTypeFromName(typeName);
                } catch (IllegalArgumentException e) {
                    // An unknown name counts as type 1, which the check below treats as having no
                    // initial filter.
                    filterType = 1;
                }
                if (filterType != 1) {
                    view.post(new InitialFilterTask(this, filterType, 0));
                    initialFilterPosted = true;
                }
            }
        }
        if (App.isTv && !initialFilterPosted) {
            view.post(new FilterTypeTask(this, 3));
        }
    }

    /**
     * On TV, fills the details panel for the focused item and runs NotifyListenersTask with the
     * visible items on a new background thread; elsewhere it only logs.
     */
    @Override
    public final void onItemFocused(int position, FeedItem item, ArrayList items) {
        if (getActivity() == null) return;
        if (App.isTv) {
            showMediaDetails(item);
            new Thread(new NotifyListenersTask(23, this, items)).start();
            return;
        }
        AppUtils.log("for tv only");
    }

    /**
     * A non-empty list shows the first item's details on TV and passes a preview slice to
     * NotifyListenersTask on a new thread. Example: with previewListLimit 10, 25 items give 9 and
     * 4 items give 4. An empty list resets the details panel, clears the preview and fades out the
     * image, as showMediaDetails does, but with a blank title.
     */
    @Override
    public final void onItemsLoaded(ArrayList items) {
        if (items.size() >= 1) {
            int min = Math.min(AppUtils.previewListLimit - 1, items.size());
            FeedItem first = (FeedItem) items.get(0);
            ArrayList previewItems = new ArrayList<>(items.subList(0, min));
            if (App.isTv) {
                showMediaDetails(first);
                new Thread(new NotifyListenersTask(23, this, previewItems)).start();
                return;
            }
            AppUtils.log("for tv only");
            return;
        }
        movie = null;
        series = null;
        metaText.setText("");
        categoriesText.setText("");
        aboutText.setText("\n");
        currentMediaId = "";
        lastItemKey = "";
        titleText.setText("");
        meta2Text.setText("");
        activeMediaProgress.setVisibility(View.GONE);
        activeMediaLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        clearPreview();
        loadPreviewImage();
    }
}

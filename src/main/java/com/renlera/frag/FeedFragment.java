/*
 * Shows a home feed of media sections in a RecyclerView, with a phone layout and a TV layout
 * chosen by App.isTv at each branch. onCreateView checks the required views, binds either the TV
 * detail panel and player view or the phone toolbar and filter strip, hands the sections list to
 * HomeFeedAdapter, and replays the cached featured media; onViewCreated then calls loadFeed, which
 * queues a request to AppUtils.FEED_URL. applySectionsResponse parses a sections JSON string into
 * that shared list, switches between the loading, error, empty and first-load layouts, and
 * refreshes the adapter; onResume also passes it the cached response. On TV, showSelectedMedia
 * fills the detail panel from cache or from a queued RetryRequest, loads the backdrop through
 * loadPreviewImage and calls playTrailer, which builds the player through preparePlayer and posts
 * a start runnable on mainHandler. Receivers and listeners registered in onCreate and onStart are
 * removed in onDestroy and onStop.
 */
package com.renlera.frag;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;
import androidx.preference.PreferenceManager;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renlera.App;
import com.renlera.R;
import com.renlera.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DialogClickHandler;
import unnamed.AppUtils;
import unnamed.MultiFacade;
import unnamed.HomeFeedAdapter;
import unnamed.FilterAdapter;
import unnamed.FeedCallbacks;
import unnamed.FilterSelectionListener;
import unnamed.LoadCallback;
import unnamed.ErrorViewBinder;
import unnamed.EmptyClickListener;
import unnamed.DelayedRunnable2;
import unnamed.Refreshable;
import unnamed.SectionsCallback;
import unnamed.FeedViewHolder;
import unnamed.FeedClickListener;
import unnamed.FocusListener;
import unnamed.FeedBroadcastReceiver;
import unnamed.DispatchRunnable;
import unnamed.FeedTouchListener;
import unnamed.RequestQueueProvider;
import unnamed.FeedScrollListener;
import unnamed.DownloadRegistry;
import unnamed.SeriesItem;
import unnamed.FeedParamsRequest;
import unnamed.RetryRequest;
import unnamed.ImageLoadListener;
import unnamed.MediaSection;
import unnamed.LayoutListener;
import unnamed.PlayerListener;
import unnamed.DialogButtonListener;
import unnamed.TaggedValue2;
import unnamed.MultiTypeCallback;
import unnamed.FeedItem;
import unnamed.ViewClickHandler;
import unnamed.MovieInfo;
import unnamed.FilterState;
import unnamed.LayoutChangeListener3;

public class FeedFragment extends Fragment implements Refreshable {

    /**
     * Holds the focusIndex that the previous moveFocusIndex call recorded, and stays -1 until the
     * first call on TV.
     */
    public int lastFocusIndex = -1;
    /**
     * Single-thread scheduler created in onCreate and shut down with shutdownNow in onDestroy, so
     * it only exists between those two callbacks.
     */
    public ScheduledExecutorService scheduler;
    /**
     * The same list instance is passed to HomeFeedAdapter in onCreateView. applySectionsResponse
     * clears and refills it in place and then calls notifyDataSetChanged, so the reference must
     * never be replaced or the adapter would keep showing the old list.
     */
    public final ArrayList<MediaSection> sections = new ArrayList<>();
    public RecyclerView feedRecyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public HomeFeedAdapter feedAdapter;
    public AppBarLayout appBar;
    public Toolbar toolbar;
    public LinearLayoutManager layoutManager;
    public RecyclerView filtersRecyclerView;

    /**
     * Being a final true, this makes the first check in preparePlayer pass on every call.
     */
    public final boolean autoPlayEnabled = true;
    public LinearLayoutManager filtersLayoutManager;
    public FilterAdapter filtersAdapter;
    public String logPrefix = "  [n.e] ";
    public boolean feedEnabled = true, featuredEnabled = true;
    public int pageIndex = 0;
    public boolean scrolledToTop = false;
    /**
     * Created fresh in onCreateView and read by updateSectionsUi, which turns each non-empty field
     * into a query parameter of the filtered results URL.
     */
    public FilterState filterState;
    /**
     * Id of the item last passed to showSelectedMedia; it is set before any detail lookup starts.
     */
    public String currentMediaId = "";
    public FeedBroadcastReceiver broadcastReceiver;
    public DataSource.Factory dataSourceFactory;
    public PlayerView playerView;
    public TextView mediaTitleView, mediaMetaView, categoriesView, mediaAboutView,
            firstLoadProgressText, mediaMeta2View;
    public Button privacyPolicyButton;
    public ProgressBar activeMediaProgress;
    public ImageView actionBarImage, previewImage, bgColorView, bottomRightImage, gradientPreviewImage, gradientPreviewFromBottom;
    public LinearLayout activeMediaLayout, noInternetLayout, topMenuLayout, firstLoadProgressLayout, belowTopBarLayout;
    /**
     * Guard flag for loadFeed: while it is true, further loadFeed calls return before touching any
     * layout or queueing a request.
     */
    public boolean requestInFlight = false;
    public FeedViewHolder layoutBinding;
    public final ArrayList pendingSections = new ArrayList<>();
    public final int previewDelayMs = 1_000;
    /**
     * Backdrop URL of the item the detail panel currently shows. showSelectedMedia resets it to ""
     * first, and applyGradientBackground drops any image whose URL differs from it, so a backdrop
     * that finishes loading after the user has moved to another item is ignored.
     */
    public String currentMediaKey = "";
    /**
     * After showSelectedMedia at most one of currentMovie and currentSeries is non-null.
     * playTrailer checks currentMovie first when it builds playIntent.
     */
    public MovieInfo currentMovie = null;
    public SeriesItem currentSeries = null;
    /**
     * Initial seek target for preparePlayer; onCreateView sets it to C.INDEX_UNSET on TV, so the
     * seek is skipped there.
     */
    public int startMediaIndex;
    public long startPositionMs;
    public Tracks currentTracks;
    public TrackSelectionParameters trackSelectionParams;
    public long lastPlayTime = 0;
    public View dimSubscribeView, dimAlertView, dimBottomSheetView, dimGridView;
    public RelativeLayout previewCardLayout, loadingContainer, errorLayout, emptyLayout, loadingLayout;
    public TextView titleText;
    public RelativeLayout topBarLayout;
    public RelativeLayout customMenuContainer;
    public ImageButton moreMenuButton;
    public GradientDrawable topGradient, bottomGradient;
    /**
     * Built lazily by preparePlayer the first time media items exist, then reused for later
     * selections; onDestroy releases it and sets it back to null.
     */
    public ExoPlayer player;

    /**
     * Volume read from the freshly built player, kept so that preparePlayer can restore it after
     * muting when the trailer sound preference changes.
     */
    public float playerVolume = 0f;
    public final ArrayList pendingMediaItems = new ArrayList<>();
    public int focusIndex = -1;
    /**
     * Registered in onStart for "SCROLL_MAIN_FEED" and unregistered in onStop, so it only receives
     * broadcasts while the fragment is started.
     */
    public final FeedBroadcastReceiver scrollReceiver = new FeedBroadcastReceiver(this, 0);

    public int layoutState;

    /**
     * Main-looper handler used for the delayed trailer start; clearPreview and playTrailer call
     * removeCallbacksAndMessages(null) on it, which drops every pending post, not only the trailer
     * runnable.
     */
    public Handler mainHandler;
    /**
     * A non-empty list tells preparePlayer that the player already holds the current selection;
     * clearPreview and playTrailer empty it so that the next preparePlayer call rebuilds it from
     * playIntent.
     */
    public List<MediaItem> mediaItems = new ArrayList<>();
    public MaterialButton filterButton, homeButton, searchButton;
    public View fabBackdrop;
    /**
     * Intent that playTrailer builds for the current movie or series; preparePlayer turns it into
     * the media item list.
     */
    public Intent playIntent;
    /**
     * Attached to filtersRecyclerView in onCreateView when the phone filter strip is built.
     */
    public final LayoutChangeListener3 layoutChangeListener = new LayoutChangeListener3(this, 1);

    /**
     * Reports whether a shown view is clipped at its bottom edge. The full bottom comes from the
     * on-screen top plus the height, and this is compared with the bottom of the visible
     * rectangle. Example: top 1000 and height 300 give a bottom of 1300; a visible bottom of 1200
     * returns true, while 1300 returns false. A view that is not shown, or has no visible part,
     * returns false, and clipping only at the top also returns false.
     */
    public static boolean isPartiallyHidden(View view) {
        if (!view.isShown()) return false;

        Rect displayRect = new Rect();
        if (!view.getGlobalVisibleRect(displayRect)) return false;

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int top = location[1];
        int bottom = top + view.getHeight();

        return displayRect.bottom < bottom;
    }

    /**
     * Without App.allFeaturesAllowed only a toast appears. When App.isTv is set the dialog offers just the cancel
     * button.
     */
    public final void showInviteDialog() {
        if (!App.allFeaturesAllowed) {
            Toast.makeText(getContext(), "Enjoy", Toast.LENGTH_SHORT).show();
            return;
        }

        // The TV variant of the message is paired with a dialog that has no invite button, because
        // the positive button is only added below when App.isTv is false.
        int narration = App.isTv ? R.string.invite_narration_tv : R.string.invite_narration;

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.invite_friends_n_earn))
                .setMessage(getString(narration));

        dialog.setNegativeButton(getString(R.string.cancel), new DialogButtonListener(9));
        if (! App.isTv) {
            // Only phones get the invite action, wired to a DialogClickHandler that holds this
            // fragment.
            dialog.setPositiveButton(getString(R.string.invite), new DialogClickHandler(this, 5));
        }

        dialog.show();
    }

    /**
     * Only active when App.isTv is set. The index moves only when focus has not changed since the
     * previous call. Example: with lastFocusIndex and focusIndex both 3, "DOWN" makes it 4. The
     * first call after -1 only records the index, and any other direction string just records it.
     */
    public final void moveFocusIndex(String direction) {
        if (! App.isTv) return;
        if (lastFocusIndex != -1 && lastFocusIndex == focusIndex) {
            if ("UP".equals(direction)) {
                focusIndex--;
            } else if ("DOWN".equals(direction)) {
                focusIndex++;
            }
        }
        lastFocusIndex = focusIndex;
    }

    /**
     * Fades out the current backdrop in previewImage by loading a fully transparent drawable into
     * it with a cross-fade. The activity checks come first because Glide refuses to start a load
     * for a destroyed activity. previewImage is only looked up on the TV path, and both callers,
     * showSelectedMedia and the TV branch of loadFeed, run this on that path.
     */
    public final void loadBackgroundImage() {
        if (getActivity() == null
                || getActivity().isDestroyed()
                || getActivity().isFinishing()) {
            return;
        }

        // A 1000 ms cross-fade with setCrossFadeEnabled(true) fades the old image out as the new
        // one fades in; because the new drawable is transparent, the net effect is that the
        // previous backdrop fades away over one second.
        DrawableCrossFadeFactory transition = new DrawableCrossFadeFactory.Builder(
                1_000).setCrossFadeEnabled(true).build();

        // Any exception from the load is swallowed, which leaves the image view as it was.
        try {
            Glide.with(getContext())
                    .load(new ColorDrawable(Color.TRANSPARENT))
                    .transition(DrawableTransitionOptions.with(transition))
                    .into(previewImage);

        } catch (IllegalArgumentException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Does nothing unless App.isTv is set. removeCallbacksAndMessages(null) cancels every pending
     * post on mainHandler, including the delayed trailer start from playTrailer. Emptying
     * mediaItems lets preparePlayer rebuild the list on its next call.
     */
    public final void clearPreview() {
        if (!App.isTv) return;
        mainHandler.removeCallbacksAndMessages(null);
        previewCardLayout.setVisibility(View.GONE);
        if (player != null) {
            player.clearMediaItems();
        }
        mediaItems.clear();
    }

    /**
     * Resets the TV detail panel to the item's title and meta line, then fills the remaining
     * fields from the movie or series cache, or queues a network request on a cache miss. Only
     * types 1 and 2 are handled; any other type leaves the panel with title and meta only and with
     * the preview cleared. clearPreview runs before anything else is loaded, so a trailer still
     * pending for the previous selection cannot start over the new one.
     */
    public final void showSelectedMedia(FeedItem mediaItem) {
        // Clearing the previous movie or series first means that playTrailer, if it runs later for
        // this item, cannot pick up the details of the earlier selection.
        currentMovie = null;
        currentSeries = null;
        mediaMetaView.setText("");
        categoriesView.setText("");
        mediaAboutView.setText("\n");
        currentMediaKey = "";
        String mediaItemId = mediaItem.id;
        currentMediaId = mediaItemId;
        mediaTitleView.setText(mediaItem.title);
        mediaMeta2View.setText(mediaItem.meta);
        activeMediaProgress.setVisibility(View.GONE);
        // The panel is shown right away with the title, while the remaining fields are filled from
        // cache below or stay blank until the request completes.
        activeMediaLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);

        clearPreview();
        loadBackgroundImage();
        switch (mediaItem.type) {
            case 1:
                // Type 1 is read through the movie cache; a null result means that no cached
                // details exist for this id.
                MovieInfo movieInfo = AppUtils.getCachedMovie(getContext(), mediaItemId);

                if (movieInfo != null) {

                    this.currentMovie = movieInfo;

                    String released = movieInfo.releaseDate;

                    String releaseYear = movieInfo.year;

                    // Example for a cached movie: a valid release date, a runtime of 120 and a
                    // year of "2019" give "<movie>  •  <formatted date>  •  <formatted 120>  •
                    // 2019". Each part is added only when its own check passes.
                    String meta = "" + getString(R.string.movie);
                    if (released != null && AppUtils.isValidDate(released))
                        meta = new StringBuilder(meta).append("  •  ")
                                .append(AppUtils.formatDate(released)).toString();
                    // The count from getEpisodeCount is shown through formatRuntime; a value below
                    // 1 adds no segment.
                    if (movieInfo.getEpisodeCount() >= 1)
                        meta = new StringBuilder(meta).append("  •  ")
                                .append(AppUtils.formatRuntime(movieInfo.getEpisodeCount())).toString();

                    // Only the first four characters are used, and only when at least four exist;
                    // a shorter or null year adds nothing.
                    String originalYear = "";
                    if (releaseYear != null && releaseYear.length() >= 4) {
                        originalYear = releaseYear.substring(0, 4);
                        meta = new StringBuilder(meta).append("  •  ")
                                .append(originalYear).toString();
                    }
                    mediaMetaView.setText(meta);
                    categoriesView.setText(movieInfo.genre);
                    mediaAboutView.setText(movieInfo.tagline);

                    // The key is set before the image load starts, so that the gradient callback
                    // for this URL matches when it arrives.
                    currentMediaKey = movieInfo.getBackdropUrl();
                    loadPreviewImage(movieInfo.getBackdropUrl());
                    // Passing true delays the trailer start by 4 s, giving the user time to move
                    // on; a later selection cancels it through clearPreview.
                    playTrailer(true);

                } else {
                    // On a cache miss the spinner replaces the detail fields until a LoadCallback
                    // runs.
                    activeMediaProgress.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);

                    // A null context means the fragment is detached, so no request is queued and
                    // the spinner stays visible.
                    if (getContext() == null) {
                        break;
                    }

                    // The request carries two LoadCallback instances for the same item, with codes
                    // 0 and 1, plus the item itself and the code 1; the series branch below builds
                    // the same shape with codes 2 and 3.
                    RetryRequest theRequest = new RetryRequest(
                            this,
                            AppUtils.MOVIE_DETAILS_URL,
                            new LoadCallback(this, mediaItem, 0),
                            new LoadCallback(this, mediaItem, 1),
                            mediaItem, 1
                    );
                    // The request is added to the queue shared through RequestQueueProvider, so
                    // its callbacks run whenever it completes, even if another item has been
                    // selected by then.
                    RequestQueueProvider.getInstance(getContext()).add(theRequest);
                }
                break;
            case 2:
                // Type 2 reads the series cache, and a null result triggers the network request in
                // the same way as for movies.
                SeriesItem seriesInfo = AppUtils.getCachedSeries(getContext(), mediaItemId);
                if (seriesInfo == null) {
                    activeMediaProgress.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);

                    if (getContext() == null) {
                        break;
                    }

                    RetryRequest theRequest = new RetryRequest(
                            this,
                            AppUtils.SERIES_DETAILS_URL,
                            new LoadCallback(this, mediaItem, 2),
                            new LoadCallback(this, mediaItem, 3),
                            mediaItem, 3
                    );
                    RequestQueueProvider.getInstance(getContext()).add(theRequest);
                } else {
                    int episodes = seriesInfo.episodeCount;

                    this.currentSeries = seriesInfo;

                    String releaseYear = seriesInfo.year;
                    // format: Series • N Episodes • year
                    String meta = "" + getString(R.string.serie);
                    // Example: 8 episodes and a year of "2021-05-01" give "<series>  •  8 Episodes
                    // •  2021"; with 0 episodes the count segment is left out.
                    if (episodes >= 1) {
                        meta = meta + "  •  " +
                                episodes + " Episodes";
                    }

                    String originalYear = "";
                    if (releaseYear != null && releaseYear.length() >= 4) {
                        originalYear = releaseYear.substring(0, 4);
                        meta = new StringBuilder(meta).append("  •  ")
                                .append(originalYear).toString();
                    }
                    mediaMetaView.setText(meta);
                    categoriesView.setText(seriesInfo.categories);
                    mediaAboutView.setText(seriesInfo.description);

                    // As in the movie branch, the backdrop URL becomes the key that
                    // applyGradientBackground checks before applying colours.
                    currentMediaKey = seriesInfo.getBackdropUrl();
                    loadPreviewImage(seriesInfo.getBackdropUrl());
                    playTrailer(true);
                }
                break;
        }
    }

    /**
     * Needs both App.isTv and App.allFeaturesAllowed. It repeats clearPreview's teardown and then, only when online,
     * builds the intent for whichever of currentMovie or currentSeries is set. The start runnable
     * is posted after 4 s when delayed, immediately otherwise, and is posted even if neither is
     * set.
     */
    public final void playTrailer(boolean delayed) {
        if (!App.isTv || !App.allFeaturesAllowed) return;

        previewCardLayout.setVisibility(View.GONE);
        if (player != null) {
            player.clearMediaItems();
        }
        mainHandler.removeCallbacksAndMessages(null);
        mediaItems.clear();

        // When offline, only the teardown above takes effect: the preview stays hidden and nothing
        // is posted.
        if (AppUtils.isOnline(getContext())) {
            // Example: delayed true gives 4, so the runnable fires after 4 × 1000 = 4000 ms; false
            // posts it with a 0 ms delay.
            int delaySeconds = delayed ? 4 : 0;
            if (currentMovie != null) {
                playIntent = AppUtils.buildMovieIntent(getContext(), currentMovie);
                preparePlayer();
            } else if (currentSeries != null) {
                playIntent = AppUtils.buildSerieIntent(getContext(), currentSeries);
                preparePlayer();
            }
            // DispatchRunnable is created with code 16 and this fragment; the
            // removeCallbacksAndMessages call above ensures that at most one of these posts is
            // pending at a time.
            mainHandler.postDelayed(new DispatchRunnable(this, 16), delaySeconds * 1_000L);
        }
    }

    /**
     * Each adapter is detached before its layout manager is swapped and reattached after, so items
     * are laid out again by the new manager. Active filters use a wrapping flexbox with nested
     * scrolling off; otherwise the horizontal LinearLayoutManager is used. filtersRecyclerView
     * stays null when App.isTv is set, so that part is skipped.
     */
    public final void updateSectionsUi() {
        if (filtersAdapter != null)
            filtersAdapter.setFilterState(filterState);
        if (filtersRecyclerView != null) {
            filtersRecyclerView.setAdapter(null);
            if (filterState.hasActive()) {
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(requireContext());
                flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);

                filtersRecyclerView.setLayoutManager(flexboxLayoutManager);
                filtersRecyclerView.setNestedScrollingEnabled(false);
            } else {
                filtersRecyclerView.setLayoutManager(filtersLayoutManager);
                filtersRecyclerView.setNestedScrollingEnabled(true);
            }
            filtersRecyclerView.setAdapter(filtersAdapter);
        }
        // With any filter active, the feed list is hidden and a filtered results URL is assembled.
        // The first parameter added uses "?" and every later one uses "&", which
        // isInitialPatameter tracks. Example: categoryId "5" and sort "new", with all other fields
        // empty, give FILTERED_RESULTS_URL + "?category_id=5&order_by=new".
        if (filterState.hasActive()) {
            feedRecyclerView.setVisibility(View.GONE);

            String specificUrl = AppUtils.FILTERED_RESULTS_URL;
            boolean isInitialPatameter = true;
            if (! filterState.categoryId.isEmpty()) {
                isInitialPatameter = false;
                specificUrl += "?category_id=" + filterState.categoryId;
            }
            if (!filterState.vjId.isEmpty()) {
                specificUrl += isInitialPatameter? "?" : "&";
                isInitialPatameter = false;
                specificUrl += "vj_id=" + filterState.vjId;
            }
            if (!filterState.actorId.isEmpty()) {
                specificUrl += isInitialPatameter? "?" : "&";
                isInitialPatameter = false;
                specificUrl += "actor_id=" + filterState.actorId;
            }
            if (!filterState.sort.isEmpty()) {
                specificUrl += isInitialPatameter? "?" : "&";
                isInitialPatameter = false;
                specificUrl += "order_by=" + filterState.sort;
            }
            if (!filterState.contentType.isEmpty()) {
                specificUrl += isInitialPatameter? "?" : "&";
                isInitialPatameter = false;
                specificUrl += "media_type=" + filterState.contentType;
            }
            if (!filterState.episodes.isEmpty()) {
                specificUrl += isInitialPatameter? "?" : "&";
                isInitialPatameter = false;
                specificUrl += "episode_range=" + filterState.episodes;
            }

            if (! filterState.year.isEmpty()) {
                specificUrl += isInitialPatameter? "?" : "&";
                isInitialPatameter = false;
                specificUrl += "release_year=" + filterState.year;
            }
            // The qualities are joined with commas, so a list of "720" and "1080" becomes
            // "quality=720,1080"; a join that yields an empty string adds nothing.
            if (! filterState.qualities.isEmpty()) {
                String qualities = TextUtils.join(",",
                        filterState.qualities);
                if (! qualities.isEmpty()) {
                    specificUrl += isInitialPatameter ? "?" : "&";
                    specificUrl += "quality=" + qualities;
                }
            }

            pendingMediaItems.clear();
            Bundle sectionBundle = new Bundle();

            sectionBundle.putString("SECTION_RESPONSE_KEY",
                    specificUrl);
        } else {
            // Without active filters the normal feed is shown again and, if no sections have been
            // loaded yet, a load is started with the pull-to-refresh spinner on phones.
            feedRecyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            if (sections.isEmpty()) {
                loadFeed(true, false);
            }
        }
    }

    /**
     * Parses a featured-media response and gives the adapter either a movie or a series, chosen by
     * "featured_media_type". onCreateView calls it with the cached copy, so the featured entry can
     * appear before any network response.
     */
    public final void applyFeaturedMedia(String responseString) {
        try {

            JSONObject featuredResponse = new JSONObject(responseString);
            JSONObject fmObject = featuredResponse.getJSONObject("featured_media");
            String featuredType = featuredResponse
                    .getString("featured_media_type");
            // A "movie" type goes to the adapter in the first setData slot and a "tv_show" type in
            // the second; the series is parsed together with its "episodes" array.
            if (featuredType.equals("movie")) {
                MovieInfo mi = AppUtils.parseMovie(fmObject);
                feedAdapter.setData(mi, null);
            } else if (featuredType.equals("tv_show")) {
                SeriesItem seriesFterEdits = AppUtils.parseSerie(
                        fmObject, featuredResponse.getJSONArray("episodes")
                );

                feedAdapter.setData(null, seriesFterEdits);
            } else {
                AppUtils.logError();
            }

            // The raw string is saved only after parsing has run without throwing, so malformed
            // input that ends in the catch block never replaces the stored copy.
            AppUtils.putPrefString(getContext(), "KEY_FEATURED_MEDIA",
                    responseString);
        } catch (JSONException | NullPointerException jsone) {
            if (jsone instanceof JSONException) {
                AppUtils.logError("fetchFeaturedMedia", responseString,
                        (JSONException) jsone);
            }
            jsone.toString();
        }
        // Position 0 is redrawn whether or not parsing succeeded.
        feedAdapter.notifyItemChanged(0);
    }

    /**
     * Builds the media item list from playIntent, creates the player the first time items exist,
     * and prepares it paused at the first item. An early return when mediaItems is non-empty keeps
     * repeated calls for the same selection from rebuilding the playlist; the player itself is
     * created once and reused for later selections.
     */
    public final void preparePlayer() {
        if (!autoPlayEnabled) {
            return;
        }
        if (!mediaItems.isEmpty()) {
            return;
        }
        // On TV this list comes from the intent that playTrailer built, so playTrailer must set
        // playIntent before calling this method.
        mediaItems = AppUtils.createMediaItems(
                getContext(),
                playIntent
        );
        // With no player yet and an empty list, no player is created, so the next call can try
        // again once items exist.
        if (player == null) {
            if (mediaItems.isEmpty())  {
                return;
            }
            currentTracks = Tracks.EMPTY;

            ExoPlayer.Builder playerBuilder =
                    new ExoPlayer.Builder(getContext())
                            .setMediaSourceFactory(
                                    AppUtils.buildMediaSourceFactory(
                                            getContext(),
                                            dataSourceFactory,
                                            playerView)
                            );

            Context context = getContext();
            playIntent.getBooleanExtra("prefer_extension_decoders", false);
            playerBuilder.setRenderersFactory(
                    DownloadRegistry.buildRenderersFactory(context));

            // With these values playback can start once 1 s of media is buffered, resumes after a
            // stall once 2 s is buffered, and the player keeps loading until 300 s is buffered,
            // with loading resumed when the buffer falls below 50 s.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(
                            50_000, // Min buffer: 50 sec
                            300_000, // Max buffer: 300 sec (5 min)
                            1_000, // Buffer for playback: 1 sec
                            2_000  // Buffer for re-buffering: 2 sec
                    ).build();
            playerBuilder.setLoadControl(loadControl);

            player = playerBuilder.build();
            // The new player's own volume is captured here and restored whenever the trailer sound
            // preference is on.
            playerVolume = player.getVolume();
            // trackSelectionParams is built in the TV branch of onCreateView, which must have run
            // before this line.
            player.setTrackSelectionParameters(trackSelectionParams);

            player.addListener(new PlayerListener(this));
            // With handleAudioFocus set to true, ExoPlayer requests audio focus and reacts to
            // focus changes itself.
            player.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
            playerView.setPlayer(player);
        }

        // The player is prepared with playWhenReady set to false, so nothing in this method starts
        // playback.
        player.setPlayWhenReady(false);
        Context c = getContext();
        // The preference defaults to true, so trailers have sound unless the setting was turned
        // off, in which case the volume is set to 0.
        boolean playTrailerSound = PreferenceManager.getDefaultSharedPreferences(c)
                .getBoolean(c.getString(R.string.key_trailer_player_volume), true);
        if (playTrailerSound) {
            player.setVolume(playerVolume);
        } else {
            player.setVolume(0f);
        }

        if (startMediaIndex != C.INDEX_UNSET) {
            player.seekTo(startMediaIndex, startPositionMs);
        }

        // The resume position comes from the first item's metadata extras; a missing key gives the
        // default -1, which is clamped to 0 below. Example: extras holding 90000 start the first
        // item at 90 s, while no extras start it at 0.
        long episodeStartPositionMsToListWith = -1;
        // Set to the last index but only compared with 0, so it acts as a non-empty check for the
        // list.
        int episodeIndexToStartWith = mediaItems.size() - 1;

        if (episodeIndexToStartWith >= 0) {
            MediaItem mi_0 = mediaItems.get(0);
            Bundle miBundle = mi_0.mediaMetadata.extras;
            if (miBundle != null) {
                try {
                    episodeStartPositionMsToListWith = miBundle
                            .getLong("EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM",
                                    -1);
                } catch (NullPointerException npe) {
                    AppUtils.log("why????????????????????");
                }
            }
        }

        if (episodeStartPositionMsToListWith < 0) {
            episodeStartPositionMsToListWith = 0;
        }

        if (episodeIndexToStartWith < 0) {
            AppUtils.log("episodeIndexToStartWith >= mMediaItems.size()");
        }

        // Playback always begins at item 0 at the resume position found above, replacing any
        // earlier items in the player.
        player.setMediaItems(mediaItems, 0 , episodeStartPositionMsToListWith);
        player.prepare();
    }

    /**
     * Applies a sections JSON response to the shared list and to the visible state layouts. An
     * empty response returns early. A network response is skipped when sections are already loaded
     * unless forceApply is set, while a cached response (fromNetwork false) is applied whenever it
     * is non-empty. Example: fromNetwork true, forceApply false and 5 loaded sections returns; the
     * same call with forceApply true proceeds.
     */
    public final void applySectionsResponse(String response, boolean fromNetwork, boolean forceApply) {
        sections.size();
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        // This early return comes before the final loadingLayout step, so an empty response leaves
        // the loading layout as it was.
        if (AppUtils.isEmpty(response)) {
            return;
        }
        if (!forceApply && fromNetwork && !sections.isEmpty()) {
            sections.size();
            return;
        }
        sections.size();
        // The list is shown and every state layout is hidden before parsing, so that a successful
        // parse starts from a known state.
        try {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
            if (feedRecyclerView != null) {
                feedRecyclerView.setVisibility(View.VISIBLE);
            }
            if (firstLoadProgressLayout != null) {
                firstLoadProgressLayout.setVisibility(View.GONE);
            }
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            JSONObject sectionsResponse = new JSONObject(response);
            try {
                // The flag is persisted only from network responses, so replaying a cached
                // response never overwrites it. A grant other than App.allFeaturesAllowed becomes
                // the flag and restarts HomeActivity with it. A missing key skips this whole block,
                // including the menu visibility.
                String allowedAllFeatures = sectionsResponse.getString("isAllowedAllFeatures");
                if (fromNetwork) {
                    AppUtils.putPrefString(getContext(), "KEY_IS_ALLOWED_ALL_FEATURES", allowedAllFeatures);
                    AppUtils.applyFeatureGrant(getContext(), allowedAllFeatures);
                }
                // With all features, the top menu is shown and the privacy button hidden.
                // Otherwise the top menu is hidden, the privacy button is shown on phones only,
                // and "should_continue_showing_progress" decides whether the first-load progress
                // layout stays up in place of the list.
                boolean allowed = App.allFeaturesAllowed;
                if (allowed) {
                    if (topMenuLayout != null) {
                        topMenuLayout.setVisibility(View.VISIBLE);
                    }
                    if (privacyPolicyButton != null) {
                        privacyPolicyButton.setVisibility(View.GONE);
                    }
                } else {
                    if (topMenuLayout != null) {
                        topMenuLayout.setVisibility(View.GONE);
                    }
                    if (!App.isTv && privacyPolicyButton != null) {
                        privacyPolicyButton.setVisibility(View.VISIBLE);
                    }
                    try {
                        if (sectionsResponse.getBoolean("should_continue_showing_progress")) {
                            if (errorLayout != null) {
                                errorLayout.setVisibility(View.GONE);
                            }
                            if (feedRecyclerView != null) {
                                feedRecyclerView.setVisibility(View.GONE);
                            }
                            if (firstLoadProgressLayout != null) {
                                firstLoadProgressLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (emptyLayout != null) {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            if (errorLayout != null) {
                                errorLayout.setVisibility(View.GONE);
                            }
                            if (feedRecyclerView != null) {
                                feedRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if (firstLoadProgressLayout != null) {
                                firstLoadProgressLayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        AppUtils.logError("useJsonResponseHomeSections_inner", response, e);
                    }
                }
            } catch (JSONException e) {
                AppUtils.logError("useJsonResponseHomeSections", response, e);
            }

            // A missing "sections" key throws, which skips the featured media, bubble text and
            // adapter refresh, and jumps to the outer catch.
            JSONArray sectionsArray = sectionsResponse.getJSONArray("sections");
            // An empty array keeps the sections already in the list, because the list is cleared
            // only when the new array has at least one entry.
            if (sectionsArray.length() >= 1) {
                sections.clear();
                for (int i = 0; i < sectionsArray.length(); i++) {
                    JSONObject sectionObject = sectionsArray.getJSONObject(i);
                    MediaSection section = AppUtils.parseSection(sectionObject);
                    // Entries that parseSection returns as null are dropped, so the list can end
                    // up shorter than the array.
                    if (section != null) {
                        sections.add(section);
                    }
                }
            } else {
                Objects.toString(feedRecyclerView.getTag());
            }
            // Featured media is read from this response only on phones; a missing or malformed
            // featured block is logged without stopping the rest of the method.
            if (!App.isTv) {
                try {
                    JSONObject fmObject = sectionsResponse.getJSONObject("featured_media");
                    String featuredType = sectionsResponse.getString("featured_media_type");
                    if (featuredType.equals("movie")) {
                        MovieInfo mi = AppUtils.parseMovie(fmObject);
                        feedAdapter.setData(mi, null);
                    } else if (featuredType.equals("tv_show")) {
                        SeriesItem series = AppUtils.parseSerie(
                                fmObject, sectionsResponse.getJSONArray("episodes"));
                        feedAdapter.setData(null, series);
                    } else {
                        AppUtils.logError();
                    }
                } catch (JSONException e) {
                    AppUtils.logError("useJsonResponseHomeSections_featured_media", response, e);
                }
            }
            try {
                // The "bubble_text" value is stored on the adapter before the refresh below, so
                // the refreshed rows can use it; a missing key is only logged.
                feedAdapter.pendingSlug = sectionsResponse.getString("bubble_text");
            } catch (JSONException e) {
                AppUtils.logError("useJsonResponseHomeSections_bubble_text", response, e);
                e.toString();
            }
            feedAdapter.notifyDataSetChanged();
            // If no section survived parsing, the empty layout replaces the list.
            if (sections.isEmpty()) {
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
                if (feedRecyclerView != null) {
                    feedRecyclerView.setVisibility(View.GONE);
                }
            }
            // Scrolls the feed to the top on phones, but only on the first applied response, since
            // resetFeedScroll latches.
            resetFeedScroll();
            // On TV with at least one section, DelayedRunnable2 is posted after 300 ms on a new
            // Handler that uses the calling thread's looper.
            if (App.isTv && !"videoInCard".equals(null) && !sections.isEmpty()) {
                new Handler().postDelayed(new DelayedRunnable2(this, 0), 300L);
            }
        } catch (JSONException | NullPointerException e) {
            if (e instanceof JSONException) {
                AppUtils.logError("useJsonResponseHomeSections_outer", response, (JSONException) e);
            }
            e.toString();
        }
        // Reached after both successful and failed parsing, so the loading layout is hidden
        // whenever the response was non-empty.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This manager is later set on the feed list in onCreateView on both platforms.
        layoutManager = new LinearLayoutManager(getContext());
        mainHandler = new Handler(Looper.getMainLooper());

        RequestQueueProvider.getInstance(getContext());

        setHasOptionsMenu(true);
        // Created per fragment instance and shut down in onDestroy.
        scheduler = Executors.newSingleThreadScheduledExecutor();

        // The receiver is registered for the whole fragment lifetime, not only while its view
        // exists; onDestroy unregisters it, and both calls must use the same receiver instance.
        broadcastReceiver = new FeedBroadcastReceiver(this, 1);
        IntentFilter intentFilter = new IntentFilter("ACTION_SCROLL_TO_TOP");
        intentFilter.addAction("ACTION_UPDATE_DOWNLOAD_SETTING");
        intentFilter.addAction("ACTION_REFRESH_DOWNLOADS");
        intentFilter.addAction("ACTION_SUBSCRIPTION_CLASS_CHANGED");
        // IntentFilter actions match exactly, so only an intent whose action is exactly this
        // string reaches the receiver.
        intentFilter.addAction("ACTION_DOWNLOAD_PROGRESS_");
        intentFilter.addAction("ACTION_SYNC_WORKER_SUCCEEDED");
        intentFilter.addAction("ACTION_DIM_WHEN_ALERT_SHOWN");
        intentFilter.addAction("ACTION_UN_DIM_WHEN_ALERT_SHOWN");
        intentFilter.addAction("ACTION_DIM_WHEN_GRID_SHOWN");
        intentFilter.addAction("ACTION_UN_DIM_WHEN_GRID_SHOWN");
        intentFilter.addAction("ACTION_DIM_WHEN_BOTTOM_SHEET");
        intentFilter.addAction("ACTION_UN_DIM_WHEN_BOTTOM_SHEET");
        intentFilter.addAction("ACTION_DIM_WHEN_SUBSCRIBE_SHOWN");
        intentFilter.addAction("ACTION_UN_DIM_WHEN_SUBSCRIBE_SHOWN");
        intentFilter.addAction("ACTION_FETCHED_IS_ALLOWED");
        intentFilter.addAction("ACTION_STOP_CURRENT_FEATURED_PREVIEW_FROM_LOADING");

        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root must be a CoordinatorLayout, because it is cast to that type when layoutBinding
        // is built below.
        View rootView = inflater.inflate(R.layout.fragment_feed, container, false);

        // required views of the layout; a missing one is reported by its resource name
        int missingId;
        View errorView;
        if (rootView.findViewById(R.id.content_box) == null) {
            missingId = R.id.content_box;
        } else if ((errorView = rootView.findViewById(R.id.error)) == null) {
            missingId = R.id.error;
        } else {
            // The error view is bound before the remaining checks; the checks run in order, so
            // only the first missing view is reported.
            ErrorViewBinder.bind(errorView);
            if (rootView.findViewById(R.id.img_action_bar) == null) {
                missingId = R.id.img_action_bar;
            } else if (rootView.findViewById(R.id.layoutFirstTimeProgressLoad) == null) {
                missingId = R.id.layoutFirstTimeProgressLoad;
            } else if (rootView.findViewById(R.id.recyclerViewFeed) == null) {
                missingId = R.id.recyclerViewFeed;
            } else if (rootView.findViewById(R.id.txtFirstTimeProgress) == null) {
                missingId = R.id.txtFirstTimeProgress;
            } else if (rootView.findViewById(R.id.txtPrivacyPolicy) == null) {
                missingId = R.id.txtPrivacyPolicy;
            } else {
                missingId = 0;
            }
        }
        // Failing here with the resource name of the view makes a layout mismatch show up at
        // inflation instead of as a null later on.
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId)));
        }

        // Stores the root together with the backdrop, gradients, the four dim overlays and the
        // floating action button for later use.
        this.layoutBinding = new FeedViewHolder(
                (CoordinatorLayout) rootView,
                rootView.findViewById(R.id.famBackground),
                rootView.findViewById(R.id.middleGradientA),
                rootView.findViewById(R.id.middleGradientB),
                rootView.findViewById(R.id.tvDimWhenAlertDialogShown),
                rootView.findViewById(R.id.tvDimWhenBottomSheetShown),
                rootView.findViewById(R.id.tvDimWhenGridShown),
                rootView.findViewById(R.id.tvDimWhenSubscribeShown),
                (ExtendedFloatingActionButton) rootView.findViewById(R.id.whatsAppBtnFeed));
        inflater.inflate(R.layout.fragment_feed, container, false);

        View view2 = (CoordinatorLayout) layoutBinding.root;
        // On phones the floating action button is hidden or wired to FeedClickListener code 0,
        // depending on AppUtils.shouldHideWhatsAppButton.
        if (! App.isTv) {
            boolean hidden = AppUtils.shouldHideWhatsAppButton(getContext());
            if (hidden) {
                ((ExtendedFloatingActionButton) layoutBinding.whatsAppButton).setVisibility(View.GONE);
            } else {
                ((ExtendedFloatingActionButton) layoutBinding.whatsAppButton).setVisibility(View.VISIBLE);
                ((ExtendedFloatingActionButton) layoutBinding.whatsAppButton).setOnClickListener(
                        new FeedClickListener(this, 0));
            }
        }

        if (App.isTv) {
            playerView = view2.findViewById(R.id.playerView);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

            previewCardLayout = view2.findViewById(R.id.cardPlayerStripped);
            loadingContainer = view2.findViewById(R.id.loadingContainer);

            // The player inputs are set only on the App.isTv path, which is also the only path where
            // playTrailer reaches preparePlayer. INDEX_UNSET makes preparePlayer skip its initial
            // seek.
            dataSourceFactory = DownloadRegistry.getDataSourceFactory(getContext());
            Context context = getContext();
            trackSelectionParams = new TrackSelectionParameters.Builder(context).build();
            startMediaIndex = C.INDEX_UNSET;
            startPositionMs = C.TIME_UNSET;

            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

            previewCardLayout = view2.findViewById(R.id.cardPlayerStripped);
            loadingContainer = view2.findViewById(R.id.loadingContainer);
            belowTopBarLayout = view2.findViewById(R.id.layoutBelowTopBar);
            topBarLayout = view2.findViewById(R.id.topBarLayout);
            bottomRightImage = view2.findViewById(R.id.imgBgBottomRight);
            gradientPreviewImage = view2.findViewById(R.id.gradientBgPreviewImg);
            gradientPreviewFromBottom = view2.findViewById(R.id.gradientBgPreviewImgFromBottom);
            bgColorView = view2.findViewById(R.id.bgColorMain);
            previewImage = view2.findViewById(R.id.imgPreviewCurrentMedia);
            noInternetLayout = view2.findViewById(R.id.noInternetLayoutForSelectedMedia);
            activeMediaLayout = view2.findViewById(R.id.activeMediaLayout);
            activeMediaProgress = view2.findViewById(R.id.progressLoadingActiveMediaDetails);

            // The detail panel, its spinner and its offline layout start hidden until
            // showSelectedMedia shows them.
            activeMediaProgress.setVisibility(View.GONE);
            activeMediaLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.GONE);

            mediaTitleView = view2.findViewById(R.id.txtMediaTitle);
            mediaMetaView = view2.findViewById(R.id.txtMediaMeta);
            categoriesView = view2.findViewById(R.id.txtCategories);
            mediaAboutView = view2.findViewById(R.id.txtMediaAbout);
            mediaMeta2View = view2.findViewById(R.id.txtMediaMeta2);

            // Only the stored string "true" hides the about text; any other value, including the
            // default "", keeps it visible.
            boolean isTvTooSmallToshowFeedItem =
                    "true".equals(AppUtils.getPrefString(getContext(),
                            "KEY_IS_TV_TOO_SMALL_TO_SHOW_FEED_ITEM_v4", ""));

            if (isTvTooSmallToshowFeedItem) {
                mediaAboutView.setVisibility(View.GONE);
            }

            dimSubscribeView = view2.findViewById(R.id.tvDimWhenSubscribeShown);
            dimAlertView = view2.findViewById(R.id.tvDimWhenAlertDialogShown);
            dimBottomSheetView = view2.findViewById(R.id.tvDimWhenBottomSheetShown);
            dimGridView = view2.findViewById(R.id.tvDimWhenGridShown);
            // All four dim overlays start hidden.
            dimSubscribeView.setVisibility(View.GONE);
            dimAlertView.setVisibility(View.GONE);
            dimBottomSheetView.setVisibility(View.GONE);
            dimGridView.setVisibility(View.GONE);

            titleText = view2.findViewById(R.id.txtTitleTv);
            titleText.setVisibility(View.GONE);

            moreMenuButton = view2.findViewById(R.id.btnMenuMore);
            searchButton = view2.findViewById(R.id.btnMenuSearch);
            // Each menu button gets a FeedClickListener with its own code; the downloads, account,
            // home and filter buttons are only wired when present in the layout.
            searchButton.setOnFocusChangeListener(new FocusListener());
            searchButton.setOnClickListener(
                    new FeedClickListener(this, 1));

            if (App.isTv) {
                MaterialButton mb;
                mb = view2.findViewById(R.id.btnMenuDownloadsTv);
                if (mb != null) {
                    mb.setOnClickListener(
                            new FeedClickListener(this, 2));
                }

                mb = view2.findViewById(R.id.btnMenuAccountTv);
                if (mb != null) {
                    mb.setOnClickListener(
                            new FeedClickListener(this, 3));
                }
            }

            if (App.isTv) {
                homeButton = view2.findViewById(R.id.btnMenuHomeTv);
                if (homeButton != null) {
                    homeButton.setOnClickListener(
                            new FeedClickListener(this, 4));
                }
                filterButton = view2.findViewById(R.id.btnMenuFilterTv);
                if (filterButton != null) {
                    // Without App.allFeaturesAllowed the filter button is hidden instead of wired.
                    boolean allowed = App.allFeaturesAllowed;
                    if (allowed) {
                        filterButton.setOnClickListener(
                                new FeedClickListener(this, 5));
                    } else {
                        filterButton.setVisibility(View.GONE);
                    }
                }
            }
            moreMenuButton.setOnClickListener(
                    new FeedClickListener(this, 6));
        }

        firstLoadProgressText = view2.findViewById(R.id.txtFirstTimeProgress);
        // The first-load progress text starts at "0%".
        firstLoadProgressText.setText("0%");

        // The privacy button starts hidden and is shown later by applySectionsResponse when all
        // features are not allowed and the device is not a TV.
        privacyPolicyButton = view2.findViewById(R.id.txtPrivacyPolicy);
        privacyPolicyButton.setVisibility(View.GONE);
        privacyPolicyButton.setOnClickListener(new FeedClickListener(this, 7));

        topMenuLayout = view2.findViewById(R.id.layoutTopMenues);
        this.actionBarImage = view2.findViewById(R.id.img_action_bar);

        if (!App.isTv) {
            // Refreshing by swipe is disabled, so on phones a refresh only starts from code, such
            // as loadFeed with isUserPullt set.
            swipeRefresh = view2.findViewById(R.id.content_box);
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(false);
            swipeRefresh.setOnRefreshListener(new MultiFacade(this, 17));
        }

        if (!App.isTv) {
            customMenuContainer = view2.findViewById(R.id.custom_menu_container);
            fabBackdrop = view2.findViewById(R.id.famBackground);
            // A click listener on the backdrop behind the floating menu keeps taps from reaching
            // the views below it.
            fabBackdrop.setOnClickListener(new EmptyClickListener());
        }

        if (!App.isTv) {
            customMenuContainer.setVisibility(View.VISIBLE);
        }

        if (!App.isTv) {
            view2.findViewById(R.id.action_more_menu).setOnClickListener(new ViewClickHandler(1,
                    this, view2));
        }

        emptyLayout = view2.findViewById(R.id.nothing_here);
        errorLayout = view2.findViewById(R.id.error);
        loadingLayout = view2.findViewById(R.id.layout_loading);
        boolean allowed = App.allFeaturesAllowed;
        // Without App.allFeaturesAllowed the loading layout stays laid out and set to VISIBLE but is fully
        // transparent.
        if (!allowed) {
            loadingLayout.setAlpha(0);
        }
        if (!App.isTv) {
            Button reportErrorWhatsAppBtn = view2.findViewById(R.id.btnReportErrorWhatsApp);
            reportErrorWhatsAppBtn.setOnClickListener(
                    new FeedClickListener(this, 8));
        }

        // Initial state: loading visible, while the empty and error layouts are hidden.
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        Button retryToFetchSectionsBtn = view2.findViewById(R.id.btnFeedLoadError);
        // The retry button on the error layout uses FeedClickListener code 9.
        retryToFetchSectionsBtn.setOnClickListener(
                new FeedClickListener(this, 9));

        firstLoadProgressLayout = view2.findViewById(R.id.layoutFirstTimeProgressLoad);
        firstLoadProgressLayout.setVisibility(View.GONE);

        AppUtils.shouldHideWhatsAppButton(getContext());

        if (! App.isTv) {
            // The toolbar becomes the support action bar only when the host is a HomeActivity;
            // with any other host the ClassCastException is ignored and no title is set.
            this.toolbar = (Toolbar) view2.findViewById(R.id.toolbar_in_feed_frag);
            try {
                ((HomeActivity) getActivity()).setSupportActionBar(toolbar);
            } catch (ClassCastException cce) {
            }

            String toolbarTitleStg = "";

            if (App.isTv) {
                titleText.setText(toolbarTitleStg);
                titleText.setVisibility(View.VISIBLE);
            } else {
                try {
                    ((HomeActivity) getActivity()).getSupportActionBar()
                            .setTitle(toolbarTitleStg);
                } catch (ClassCastException cce) {
                }
            }

            appBar = view2.findViewById(R.id.appBarLayout);
            int dStatusBarHeight = AppUtils.getStatusBarHeight(
                    (AppCompatActivity) getActivity());
            // Top padding equal to the status bar height keeps the app bar content clear of the
            // status bar.
            appBar.setPadding(0, dStatusBarHeight, 0, 0);
            // The offset listener and, further down, the global layout listener are only attached
            // on phones, because appBar is only looked up there.
            appBar.addOnOffsetChangedListener(
                    new TaggedValue2(this, 1));
        }

        AppUtils.shouldHideWhatsAppButton(getContext());
        this.feedRecyclerView = (RecyclerView) view2.findViewById(R.id.recyclerViewFeed);

        filterState = new FilterState();

        // Features count as allowed only while a context exists.
        boolean hasAllFeatures =
                getContext() != null ? (App.allFeaturesAllowed) : false;

        // On phones without all features the filter strip is hidden and no filter adapter is
        // created, so filtersAdapter stays null.
        if (! App.isTv && ! hasAllFeatures) {
            filtersRecyclerView = (RecyclerView) view2.findViewById(R.id.recyclerViewFilters);
            filtersRecyclerView.setVisibility(View.GONE);
        } else {
            // On phones with all features a horizontal filter strip is built; its
            // FilterSelectionListener reports filter choices back to this fragment. On TV,
            // filtersRecyclerView is never assigned.
            if (! App.isTv) {
                filtersRecyclerView = (RecyclerView) view2.findViewById(R.id.recyclerViewFilters);
                this.filtersLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                this.filtersRecyclerView.setLayoutManager(filtersLayoutManager);
                FilterSelectionListener listener = new FilterSelectionListener(this, 13);

                this.filtersAdapter = new FilterAdapter(listener);
                this.filtersAdapter.setFilterState(this.filterState);
                this.filtersRecyclerView.setAdapter(filtersAdapter);
                filtersRecyclerView.addOnLayoutChangeListener(layoutChangeListener);
            }

            Bundle sectionBundle = new Bundle();

            sectionBundle.putString("SECTION_RESPONSE_KEY",
                    "FILTERED_RESULTS");
        }

        if (App.isTv) {
            // FOCUS_AFTER_DESCENDANTS lets rows take focus first, so the list itself only takes
            // focus when none of its children can.
            this.feedRecyclerView.setFocusable(true);
            this.feedRecyclerView.setFocusableInTouchMode(true);
            this.feedRecyclerView.setDescendantFocusability(
                    ViewGroup.FOCUS_AFTER_DESCENDANTS
            );
        }

        this.feedRecyclerView.setVisibility(View.VISIBLE);

        FeedTouchListener touchListener = new FeedTouchListener();
        this.feedRecyclerView.addOnItemTouchListener(touchListener);
        if (App.isTv) {
            this.feedRecyclerView.setLayoutManager(layoutManager);
        } else {
            this.feedRecyclerView.setLayoutManager(layoutManager);
        }

        if (App.isTv) {
            // The TV scroll listener uses code 0 and the phone one further down uses code 1; each
            // platform gets exactly one.
            this.feedRecyclerView.addOnScrollListener(new FeedScrollListener(this, 0));
        }

        // The adapter receives the sections list itself, which is why applySectionsResponse
        // updates that list in place.
        this.feedAdapter = new HomeFeedAdapter((AppCompatActivity) getActivity(),
            this.sections);
        // Item clicks from the adapter go to FeedClickListener code 14.
        feedAdapter.clickListener = new FeedClickListener(this, 14);
        this.feedRecyclerView.setAdapter(feedAdapter);

        if (! App.isTv) {
            appBar.getViewTreeObserver().addOnGlobalLayoutListener(
                    new LayoutListener(this, 3));
        }

        if (! App.isTv) {
            this.feedRecyclerView.addOnScrollListener(new FeedScrollListener(this, 1));
        }

        // Replays the cached featured media into the adapter before any network response arrives.
        applyFeaturedMedia(AppUtils.getPrefString(getContext(),
                "KEY_FEATURED_MEDIA"));

        return (CoordinatorLayout) layoutBinding.root;
    }

    @Override
    public final void onDestroy() {
        // Cleanup after super: the broadcast receiver is unregistered with any exception ignored,
        // the scheduler is stopped, and the player is released. Setting player to null makes a
        // later preparePlayer build a new one instead of using the released instance.
        super.onDestroy();
        try {
            Context ctx = getContext();
            if (ctx != null) {
                LocalBroadcastManager.getInstance(ctx)
                        .unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {}
        scheduler.shutdownNow();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen cancels any pending trailer and empties the player on TV, then asks
        // for the feed again, subject to the requestInFlight guard.
        clearPreview();
        loadFeed(false, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With all features allowed, the cached feed is applied as a non-network response, so it
        // is applied whenever the cache holds a non-empty string.
        if (App.allFeaturesAllowed) {
            String json = AppUtils.getCachedResponse(getContext(),
                    "RESPONSE_KEY_FEED_2");
            applySectionsResponse(json, false,
                    false);
        }
        if (!App.isTv && getContext() != null) {
            // Phones also queue a FeedParamsRequest on each resume, with FeedCallbacks codes 3 and
            // 4.
            FeedParamsRequest paramsRequest = new FeedParamsRequest(this,
                    new FeedCallbacks(this, 3),
                    new FeedCallbacks(this, 4));
            RequestQueueProvider.getInstance(getContext()).add(paramsRequest);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The fragment is added to the download notifier's listeners here and removed in onStop,
        // so the add and the remove must stay paired.
        DownloadRegistry
                .getDownloadNotifier(getContext())
                .listeners.add(this);

        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getContext())
                    .registerReceiver(scrollReceiver,
                            new IntentFilter(
                                    "SCROLL_MAIN_FEED"));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        DownloadRegistry
                .getDownloadNotifier(getContext())
                .listeners.remove(this);
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(scrollReceiver);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getArguments();

        // The action bar image is made visible and the first feed load starts once the view
        // exists, since loadFeed touches layouts that onCreateView assigned.
        this.actionBarImage.setVisibility(View.VISIBLE);
        loadFeed(false, false);
    }

    public final void resetFeedScroll() {
        if (App.isTv) {
            return;
        }
        // Runs at most once per fragment, because scrolledToTop latches. It is skipped when App.isTv
        // is set or appBar was never created.
        if (this.appBar == null || this.scrolledToTop) return;
        // Jumps the list to position 0 and expands the app bar with animation.
        this.feedRecyclerView.scrollToPosition(0);
        appBar.setExpanded(true, true);
        this.scrolledToTop = true;
    }

    /**
     * Calls made while requestInFlight is true return at once; this method only sets the flag and
     * never clears it. swipeRefresh exists only when App.isTv is false, hence the guard.
     */
    public final void loadFeed(boolean isUserPullt, boolean kts) {
        System.currentTimeMillis();
        if (requestInFlight)
            return;
        else
            requestInFlight = true;
        // The spinner is only shown for a user-started refresh on phones.
        if (isUserPullt && !App.isTv)
            swipeRefresh.setRefreshing(true);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        feedRecyclerView.setVisibility(View.VISIBLE);
        // With no sections yet, the first-load progress layout takes the place of the list; on TV
        // the backdrop is faded out and the detail panel and preview are cleared as well.
        if (sections.isEmpty()) {
            if (App.isTv) {
                loadBackgroundImage();
                activeMediaLayout.setVisibility(View.GONE);
                clearPreview();
            }
            firstLoadProgressLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            feedRecyclerView.setVisibility(View.GONE);
        } else {
            firstLoadProgressLayout.setVisibility(View.GONE);
            feedRecyclerView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }

        // The kts argument is passed to SectionsCallback, and the second callback is FeedCallbacks
        // code 5.
        FeedParamsRequest homeLoadRequest =
                new FeedParamsRequest(
                        this, AppUtils.FEED_URL,
                        new SectionsCallback(this, kts),
                        new FeedCallbacks(this, 5)
                );

        // Without an activity the request is not queued.
        if (getActivity() != null) {
            RequestQueueProvider.getInstance(getContext()).add(homeLoadRequest);
        }
    }

    /**
     * Renders a gradient drawable into a new bitmap of the given size. Setting the bounds first
     * makes the drawable fill the whole bitmap. ARGB_8888 uses 4 bytes per pixel, so 100 × 50
     * takes 20000 bytes. Bitmap.createBitmap rejects a width or height of 0.
     */
    public final Bitmap drawableToBitmap(GradientDrawable drawable, int width, int height) {
        drawable.setBounds(0, 0, width, height);
        Bitmap bitmap = Bitmap
                .createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Starts a Glide load for the backdrop URL without a target view, so the result is seen only
     * by ImageLoadListener, which receives the start time and code 0. The activity checks exist
     * because Glide refuses loads for a destroyed activity, and exceptions while starting the load
     * are swallowed.
     */
    public final void loadPreviewImage(String imageUrl) {
        if (getActivity() == null
                || getActivity().isDestroyed()
                || getActivity().isFinishing()) {
            return;
        }
        long ts = System.currentTimeMillis();
        try {
            RequestBuilder<Drawable> glideRequest = Glide.with(getContext())
                    .load(imageUrl)
                    .addListener(new ImageLoadListener(this, ts, 0));

            glideRequest.submit();
        } catch (IllegalArgumentException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Extracts a colour palette from a loaded backdrop and passes it to MultiTypeCallback code 20
     * along with the drawable. The URL check drops results that belong to a selection the user has
     * already left. Palette.Builder.generate with a listener runs in the background and calls the
     * listener when done.
     */
    public final void applyGradientBackground(Drawable drawable, String forExactUrl) {
        if (getActivity() == null
                || getActivity().isDestroyed()
                || getActivity().isFinishing()
                || !forExactUrl.equals(this.currentMediaKey)) {
            return;
        }
        Bitmap b = AppUtils.toBitmap(drawable);

        Palette.Builder bitmapHolder = new Palette.Builder(b);
        MultiTypeCallback cb = new MultiTypeCallback(20, this,
                drawable);
        bitmapHolder.generate(cb);
    }

    @Override
    public final void refresh() {}
}

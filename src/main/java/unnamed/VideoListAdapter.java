/*
 * RecyclerView adapter that shows FeedItem entries in search-result, grid or card rows and loads
 * pages of them from a URL. The constructor fills an empty list from a cached response named in
 * the arguments and registers a foreground broadcast receiver. Attaching to a RecyclerView either
 * requests a page (when the list is empty) or sends one mode-1 PageRequest, then tells the host
 * what is shown. Binding fills each row's title, description, progress, type badge and thumbnail,
 * and on TV adds focus and key listeners. PageLoadCallback, PageResultCallback and PageRequest get
 * this adapter; detaching unregisters the receiver and clears Glide's memory cache.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renlera.App;
import com.renlera.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unused")
public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private static final String TAG = ">>>" + VideoListAdapter.class.getSimpleName();
  public static final String KEY_DO_NOT_CATCH_UP_DOWN_KEYS = "EXTRA_DO_NOT_CATCH_UP_DOWN_KEYS";
  public static final String KEY_DO_NOT_CATCH_LEFT_DPAD_KEY = "EXTRA_DO_NOT_CATCH_LEFT_DPAD_KEY";
  public static final String KEY_ENABLE_STRONG_FOCUS_HIGHLIGHT = "EXTRA_ENABLE_STRONG_FOCUS_HIGHLIGHT";
  // Argument a host sets when the list is shown on TV.
  public static final String EXTRA_TV_MODE = "EXTRA_TV_MODE";
  /**
   * Set in onAttachedToRecyclerView; setSelectedTag needs it, along with a SectionTag as its tag.
   */
  public RecyclerView recyclerView;
  /**
   * -1 means none; otherwise, on TV, it becomes each row's next-focus-up target.
   */
  public int focusedNextUpId;
  /**
   * The page number that buildRequestParams sends; it starts at 1, and requestPage can raise it to
   * 2.
   */
  public int page = 1;
  public final AppCompatActivity activity;
  public final String url;
  public final boolean gridMode;
  public final String movieSlug;
  public final String serieSlug;
  public Runnable pendingRunnable;
  public ListCallbacks callbacks;
  public ItemActionListener actionListener;
  public ItemFocusCallback focusCallback;
  // The host screen's list events: told of each focused item (TV) and of every list of loaded items.
  public ListCallbacks itemListener;
  // Told the item position on every D-pad press on an item, so the host can bring the row into view.
  public FilterSelectionListener onKeyScrollListener;
  // Posted on every focus change of an item, to update the host's "items passed" hider.
  public DelayedRunnable hiderRunnable;
  public final Bundle arguments;
  public final Fragment fragment;
  /**
   * Set by requestPage when a load starts; while it is true, requestPage returns at once.
   */
  public boolean loading;
  /**
   * Makes the mode-1 request in onAttachedToRecyclerView go out at most once per adapter.
   */
  public boolean initialLoadRequested;
  /**
   * Holds FeedItem entries and is the caller's own list, not a copy, so additions show on both
   * sides.
   */
  public ArrayList items;
  public long lastUpdateTime;
  /**
   * When true, new rows use the search-result layout, whatever gridMode says.
   */
  public boolean searchMode;
  /**
   * Registered only in the constructor and set to null once unregistered on detach, so a later
   * attach leaves it unregistered.
   */
  public AppForegroundReceiver foregroundReceiver;
  /**
   * Optional views; each stays null if not passed, and each passed one starts hidden.
   */
  public View loadingView;
  public View headerView;
  public View emptyView;
  public View errorView;

  public VideoListAdapter(AppCompatActivity activity, ArrayList items, String url, View loadingView, View headerView, View emptyView, View errorView, String movieSlug, String serieSlug, Fragment fragment, boolean gridMode, Bundle arguments) {
    this.page = 1;
    this.loading = false;
    this.initialLoadRequested = false;
    this.items = new ArrayList();
    this.focusedNextUpId = -1;
    this.lastUpdateTime = 0L;
    this.searchMode = false;
    this.gridMode = gridMode;
    // A missing slug becomes "-1", so buildRequestParams always has a value for serie_slug and
    // movie_slug.
    if (movieSlug == null) {
      movieSlug = "-1";
    }
    if (serieSlug == null) {
      serieSlug = "-1";
    }
    // arguments must be non-null when items is empty, because its SECTION_RESPONSE_KEY is read
    // below.
    this.arguments = arguments;
    this.items = items;
    this.activity = activity;
    if (url != null) {
      this.url = url;
    } else {
      this.url = url;
    }
    // views
    if (loadingView != null) {
      this.loadingView = loadingView;
      loadingView.setVisibility(View.GONE);
    }
    if (headerView != null) {
      this.headerView = headerView;
      headerView.setVisibility(View.GONE);
    }
    if (emptyView != null) {
      this.emptyView = emptyView;
      emptyView.setVisibility(View.GONE);
    }
    if (errorView != null) {
      this.errorView = errorView;
      errorView.setVisibility(View.GONE);
    }
    this.movieSlug = movieSlug;
    this.serieSlug = serieSlug;
    this.fragment = fragment;
    // The SECTION_RESPONSE_KEY argument (default empty) goes to AppUtils.getCachedResponse, and
    // only a non-empty result is parsed and appended to the caller's list.
    if (items.isEmpty()) {
      String baseMediaListResponse = arguments.getString("SECTION_RESPONSE_KEY", "");
      baseMediaListResponse = AppUtils.getCachedResponse(activity.getBaseContext(), baseMediaListResponse);
      if (!AppUtils.isEmpty(baseMediaListResponse)) {
        items.addAll(AppUtils.parseFeedItems(activity, baseMediaListResponse));
      }
    }
    boolean tvMode = App.isTv;

    // Listen for the app coming back to the foreground.
    this.foregroundReceiver = new AppForegroundReceiver(this, 0);
    IntentFilter filter = new IntentFilter("ACTION_APP_IN_FG");
    // LocalBroadcastManager delivers only in-process broadcasts; onDetachedFromRecyclerView has to
    // run to unregister this receiver.
    LocalBroadcastManager.getInstance(activity.getBaseContext()).registerReceiver(this.foregroundReceiver, filter);
  }

  /**
   * While loading is true the call is dropped, not queued, so calls do not overlap.
   */
  public final void requestPage(boolean shouldAddToExisting) {
    if (this.loading) {
      return;
    }
    final String url = this.url;
    final View emptyView = this.emptyView;
    // With no URL nothing is requested; when the flag is true, the host's loading state and the
    // empty view are cleared.
    if (url == null || url.isEmpty()) {
      if (shouldAddToExisting) {
        ListCallbacks localCallbacks = this.callbacks;
        if (localCallbacks != null) {
          localCallbacks.hideLoading();
        }
      }
      if (shouldAddToExisting && emptyView != null) {
        emptyView.setVisibility(View.GONE);
      }
      return;
    }
    // Set before queuing, so a second call during the round trip is ignored.
    this.loading = true;
    // Only a call with the flag false advances page, and only from 1 to 2: a first call with true
    // sends page 1, and a later call with false sends page 2.
    if (!shouldAddToExisting && this.page == 1) {
      ++this.page;
    }
    // Success and error handlers are two separate PageLoadCallback instances, each given this
    // adapter and the flag.
    final PageLoadCallback successCallback = new PageLoadCallback(this, shouldAddToExisting);
    final PageLoadCallback errorCallback = new PageLoadCallback(this, shouldAddToExisting);
    // Only the flag-true path touches the host's state: the empty view shows while nothing is
    // listed, the host shows loading, and an old error view is hidden.
    if (shouldAddToExisting) {
      if (this.items.isEmpty() && emptyView != null) {
        emptyView.setVisibility(View.VISIBLE);
      }
      ListCallbacks localCallbacks = this.callbacks;
      if (localCallbacks != null) {
        localCallbacks.showLoading();
      }
      View errorView = this.errorView;
      if (errorView != null) {
        errorView.setVisibility(View.GONE);
      }
    }
    View loadingView = this.loadingView;
    if (loadingView != null) {
      loadingView.setVisibility(View.VISIBLE);
    }
    // The request carries this adapter, the URL, both handlers and mode 0, and it is added to the
    // queue obtained for the activity's base context.
    final PageRequest requestObject = new PageRequest(this, url, successCallback, errorCallback, 0);
    RequestQueueProvider.getInstance(this.activity.getBaseContext()).add(requestObject);
  }

  /**
   * Base params come from AppUtils, with per_page taken from the KEY_PAGE_SIZE preference (default
   * "20") and passed through Integer.parseInt: "020" becomes "20", and a non-numeric value throws
   * NumberFormatException.
   */
  public final HashMap buildRequestParams() {
    Context context = this.activity.getBaseContext();
    final HashMap<String, String> params = AppUtils.getBaseParams(context);
    final String perPageStr = String.valueOf(Integer.parseInt(AppUtils.getPrefString(context, "KEY_PAGE_SIZE", "20")));
    params.put("per_page", perPageStr);
    final String pageStr = String.valueOf(this.page);
    params.put("page", pageStr);
    params.put("serie_slug", this.serieSlug);
    params.put("movie_slug", this.movieSlug);
    return params;
  }

  public final void setSelectedTag(boolean z) {
    // The tag must be a SectionTag: a null tag only logs an error, and another type throws
    // ClassCastException; the same object is stored back after setting selected.
    final RecyclerView rv = this.recyclerView;
    final SectionTag tag = (SectionTag) rv.getTag();
    if (tag != null) {
      tag.selected = z;
      rv.setTag(tag);
    } else {
      AppUtils.logError("TAG must be set");
    }
  }
    
  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView rv) {
    super.onAttachedToRecyclerView(rv);
    // Stored before setSelectedTag, which reads it.
    this.recyclerView = rv;
    this.setSelectedTag(false);
    ArrayList items = this.items;
    boolean shouldLoad = items.isEmpty();
    String url = this.url;
    // With an empty list and a URL, the empty view shows and requestPage(true) loads; without a
    // URL, the empty view is hidden and the host's loading ends.
    if (shouldLoad) {
      View emptyView = this.emptyView;
      if (url != null && !url.isEmpty()) {
        if (emptyView != null) {
          emptyView.setVisibility(View.VISIBLE);
        }
        this.requestPage(true);
      } else {
        if (emptyView != null) emptyView.setVisibility(View.GONE);
        final ListCallbacks localCallbacks = this.callbacks;
        if (localCallbacks != null) {
          localCallbacks.hideLoading();
        }
      }
    } else {
      // A non-empty list, for example one filled from the cache, sends a single mode-1 request
      // with PageResultCallback handlers.
      if (!this.initialLoadRequested) {
        this.initialLoadRequested = true;
        final PageResultCallback successCallback = new PageResultCallback(this);
        final PageResultCallback errorCallback = new PageResultCallback(this);
        final PageRequest requestObject = new PageRequest(this, url, successCallback, errorCallback, 1);
        RequestQueueProvider.getInstance(this.activity.getBaseContext()).add(requestObject);
      }
      // When set, the host callbacks end loading, show the content and receive the list;
      // itemListener is told separately.
      final ListCallbacks localCallbacks = this.callbacks;
      if (localCallbacks != null) {
        localCallbacks.hideLoading();
        final ListCallbacks callbacks = this.callbacks;
        final int size = items.size();
        callbacks.setContentShown(true);
        this.callbacks.onItemsReady(items);
      }
      if (this.itemListener != null) this.itemListener.onItemsLoaded(items);
      final View errorView = this.errorView;
      if (errorView != null) {
        errorView.setVisibility(View.GONE);
      }
      final View listView = this.recyclerView;
      if (listView != null) {
        listView.setVisibility(View.VISIBLE);
      }
    }
    // Each attach adds a new LayoutChangeListener2 built with 3; listeners from earlier attaches
    // are not removed here.
    final LayoutChangeListener2 listener = new LayoutChangeListener2(this, 3);
    rv.addOnScrollListener(listener);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    final ItemHolder holder = (ItemHolder) viewHolder;
    final ArrayList items = this.items;
    // A position outside the list binds nothing and leaves the row's old content.
    boolean valid = position >= 0 && position < items.size();
    if (!valid) {
      items.size();
      return;
    }
    final AppCompatActivity activity = this.activity;
    activity.getSharedPreferences("login", 0);
    // In grid mode, a PosterSizeRunnable with the max_width_poster_grid dimension (truncated to
    // int) and 1 is posted to the item view, so it runs later on the view's queue, not during
    // binding.
    if (this.gridMode) {
      final CardView cv = (CardView) holder.itemView.findViewById(R.id.img_container);
      if (cv != null) {
        final float dim = (float) (int) activity.getResources().getDimension(R.dimen.max_width_poster_grid);
        final PosterSizeRunnable posterSizeRunnable = new PosterSizeRunnable((int) dim, 1, cv);
        holder.itemView.post((Runnable) posterSizeRunnable);
      }
    }
    if (App.isTv) {
      int focusedNextUpId = this.focusedNextUpId;
      // On TV, a focusedNextUpId other than -1 sets where D-pad up moves focus from this row.
      if (focusedNextUpId != -1) {
        holder.itemView.setNextFocusUpId(focusedNextUpId);
      }
    }
    final LinearProgressIndicator progressView = holder.progressView;
    View v = holder.itemView;  // itemView
    final ImageView thumbnailView = holder.thumbnailView;
    final TextView typeView = holder.typeView;
    if (progressView != null) {
      // The bar shows only for positive progress: 0 hides it, and 35 shows it set to 35.
      boolean shouldHide = ((FeedItem) items.get(position)).progress <= 0;
      if (shouldHide) {
        progressView.setVisibility(View.GONE);
      } else {
        progressView.setVisibility(View.VISIBLE);
        progressView.setProgress(((FeedItem) items.get(position)).progress);
      }
    } else {
      AppUtils.logError("progress view is NULL");
    }
    final TextView titleView = holder.titleView;
    if (titleView != null) {
      String title = ((FeedItem) items.get(position)).title;
      titleView.setText(title);
    }
    if (typeView != null) {
      String url = this.url;
      String str2 = null;
      // The badge is hidden when the last path segment of url, without its query, contains "movie"
      // or "serie": for ".../movies?page=2" the segment is "movies". A URL with no '/' uses the
      // whole string.
      if (url != null) {
        str2 = url.substring(url.lastIndexOf('/') + 1);
        int i = str2.indexOf('?');
        if (i >= 0) {
          str2 = str2.substring(0, i);
        }
      }
      boolean shouldHideType = str2 != null && (str2.contains("movie") || str2.contains("serie"));
      if (shouldHideType) {
        typeView.setVisibility(View.GONE);
      } else {
        int type = ((FeedItem) items.get(position)).type;
        typeView.setVisibility(View.VISIBLE);
        // The background has cases only for types 1 and 2; any other type is logged and hidden, so
        // type 3 gets the text "Episode" but stays hidden.
        boolean isMovie = type == 1;
        if (isMovie) {
          typeView.setBackgroundResource(R.drawable.bg_media_type_movie);
        } else {
          boolean isSerie = type == 2;
          if (isSerie) {
            typeView.setBackgroundResource(R.drawable.bg_media_type_serie);
          } else {
            AppUtils.logError("what's type for media: " + type);
            typeView.setVisibility(View.GONE);
          }
        }
        type = ((FeedItem) items.get(position)).type;
        String str3 = "Unknown";
        boolean isMovie2 = type == 1;
        if (isMovie2) {
          str3 = "Movie";
        } else {
          boolean isSerie = type == 2;
          if (isSerie) {
            str3 = "Serie";
          } else {
            boolean isEpisode = type == 3;
            if (isEpisode) {
              str3 = "Episode";
            } else {
              AppUtils.logError("Unknown media Type Str: " + type);
              str3 = "Item";
            }
          }
        }
        typeView.setText(str3);
      }
    }
    final TextView descView = holder.descView;
    if (descView != null) {
      String desc = ((FeedItem) items.get(position)).description;
      descView.setText(desc);
    }
    try {
      final FeedItem feedItem = (FeedItem) items.get(position);
      activity.getBaseContext();
      // The thumbnail is requested at 300x450 px with AUTOMATIC disk caching and the memory cache
      // in use; any error leaves the placeholder and is reported to Crashlytics.
      Glide.with(activity.getBaseContext())
          .load(feedItem.getImageUrl())
          .centerCrop()
          .dontAnimate()
          .dontTransform()
          .override(300, 450)
          .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
          .skipMemoryCache(false)
          .into(thumbnailView);
    } catch (OutOfMemoryError outOfMemoryError) {
      outOfMemoryError.getMessage();
      thumbnailView.setImageResource(R.drawable.placeholder);
      FirebaseCrashlytics.getInstance().recordException((Throwable) outOfMemoryError);
    } catch (Exception exception) {
      Exception e = exception;
      e.getMessage();
      thumbnailView.setImageResource(R.drawable.placeholder);
      FirebaseCrashlytics.getInstance().recordException((Throwable) e);
    }
    // The listener keeps the position from bind time.
    final VideoClickListener clickListener = new VideoClickListener(this, position);
    v.setOnClickListener((View.OnClickListener) clickListener);
    // On TV, the focus and key listeners go on focusableContainer when the holder has one and on
    // the item view otherwise; the click listener always stays on the item view.
    if (App.isTv) {
      View focusableContainer = holder.focusableContainer;
      if (focusableContainer != null) {
        v = focusableContainer;
      }
      VideoFocusListener focusListener = new VideoFocusListener(this, holder, v);
      v.setOnFocusChangeListener(focusListener);
      KeyScrollListener keyListener = new KeyScrollListener(this, holder, 1);
      v.setOnKeyListener((View.OnKeyListener) keyListener);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    int layoutId;
    // searchMode wins over gridMode, and the card layout is the fallback; viewType is ignored, so
    // all new rows of one adapter share a layout.
    boolean shouldInflateSearchResult = this.searchMode;
    if (shouldInflateSearchResult) {
      layoutId = R.layout.list_item_search_result;
    } else {
      boolean shouldInflateVideoInGrid = this.gridMode;
      if (shouldInflateVideoInGrid) {
        layoutId = R.layout.list_item_grid_video;
      } else {
        layoutId = R.layout.list_item_video_in_card;
      }
    }
    View view = ConstraintStateFormatter.inflateView(parent, layoutId, parent, false);
    ItemHolder holder = new ItemHolder(view);
    return holder;
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView r) {
    AppCompatActivity activity2 = this.activity;
    super.onDetachedFromRecyclerView(r);
    try{   // unregister broadcast receivers.
        // Unregistered once and then nulled, so a second detach skips it; an
        // IllegalArgumentException from unregistering is swallowed.
        if (this.foregroundReceiver != null) {
          Context context = activity2.getBaseContext();
          LocalBroadcastManager.getInstance(context).unregisterReceiver(this.foregroundReceiver);
          this.foregroundReceiver = null;
        }
    } catch (IllegalArgumentException e) {
      e.getMessage();
    }
    try {
      Context context = this.activity.getBaseContext();
      // Clears Glide's whole memory cache for the context, which drops cached images used by other
      // screens too; exceptions are swallowed.
      Glide.get(context).clearMemory();
    } catch (Exception exception) {
      Exception e2 = exception;
      e2.getMessage();
    }
  }
}

/*
 * Shows one Flik chosen by the EXTRA_FLIK_SLUG extra. onCreate starts the download service, binds
 * views and ClickListener codes, and sets up two horizontal FlikAdapter rows. It then replays
 * saved JSON for details, similar movies and similar series through the three handle methods, and
 * queues the two similar-list requests; onResume queues the details request on each resume. The
 * handle methods parse JSON into movie or the similar lists and switch between the loading,
 * details and retry layouts. From onStart to onStop the activity sits in the DownloadTracker
 * listener list so the download button can be redrawn.
 */
package com.renlera.screens;

import adapters.FlikAdapter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.AppBarOffsetListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renlera.MyVjApp;
import com.renlera.R;
import com.renlera.customviews.MyLinearLayoutManager;
import com.renlera.network.services.MyDownloadService;

import helpers.DownloadListener;
import helpers.DownloadTracker;
import helpers.ImageLoader;
import helpers.ImageRequest;
import helpers.MovieHelper;
import helpers.NetworkQueue;

import java.util.ArrayList;

import models.Flik;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q1.e0_2;

import qd.a_2;

import ui.ApiRequest;
import ui.ClickListener;
import ui.ErrorListener;
import ui.ResponseListener;
import ui.ScrollListener;

import utils.AppLogger;

import z5.f_2;

public class FlikDetailsActivity extends MyBaseActivity implements DownloadListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Identifies the Flik: used for the initial lookup, as the suffix of every saved-response key
     * and as an argument to both adapters.
     */
    public String slug;

    /**
     * Starts from MovieHelper.getFlik and is replaced only when handleMovieDetails parses a status
     * "0" response; onCreate, bindMovieDetails and updateDownloadButton dereference it.
     */
    public Flik movie;
    /**
     * Backing list handed to movieAdapter; final and cleared then refilled in place by
     * handleSimilarMovies, so the adapter always holds the same instance.
     */
    public final ArrayList similarMovies = new ArrayList();
    /**
     * Same role as similarMovies, for seriesAdapter, and filled by handleSimilarSeries.
     */
    public final ArrayList similarSeries = new ArrayList();

    public DownloadTracker downloadTracker;

    public TextView playButtonText;
    public TextView titleText; // name of movie
    public TextView upsText;
    public TextView downsText;
    public TextView descriptionText;
    public TextView vjText;
    public TextView sizeText;
    public TextView durationText;
    public TextView categoriesText;

    public ProgressBar loadingProgress; // progress bar shown when loading details
    public LinearLayout detailsLayout;
    public LinearLayout retryLayout;
    public CollapsingToolbarLayout collapsingToolbar;

    public LinearLayout playlistButton;
    public LinearLayout downloadButton;
    public LinearLayout shareButton;
    public LinearLayout upButton;
    public LinearLayout downButton;

    public ImageView topImage;
    public ImageView topBlurredImage;

    public RecyclerView similarMoviesRecycler;
    public RecyclerView similarSeriesRecycler;

    public FrameLayout similarMoviesSection;
    public FrameLayout similarSeriesSection;

    public FlikAdapter movieAdapter;
    public FlikAdapter seriesAdapter;

    /**
     * A second progress indicator, toggled together with loadingProgress in requestMovieDetails
     * and handleMovieDetails.
     */
    public ProgressBar detailProgress;

    public ImageView downloadButtonIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flik_details);

        // Download tracker
        downloadTracker = ImageLoader.getDownloadTracker(getBaseContext());

        // Only IllegalStateException triggers the foreground fallback; any other exception from
        // startService propagates out of onCreate, while failures in the fallback are only
        // printed.
        try {
            // Initialize the download service
            startService(new Intent(this, MyDownloadService.class)
                    .setAction("androidx.media3.exoplayer.downloadService.action.INIT"));
        } catch (IllegalStateException e) {
            // Starting the service failed; try again as a foreground service
            try {
                Intent downloadIntent = new Intent(this, MyDownloadService.class)
                        .setAction("androidx.media3.exoplayer.downloadService.action.INIT");
                e0_2.U(this, downloadIntent.putExtra("foreground", true));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // get movie slug from extras
        Intent intent = getIntent();
        // A missing slug is reported but does not stop onCreate; getFlik then receives null, and
        // string concatenation makes every saved-response key end in the text null.
        slug = intent.getStringExtra("EXTRA_FLIK_SLUG");
        if (slug == null)
            MovieHelper.reportError("Slug Cannot be null");

        // initial movie details for this slug
        movie = MovieHelper.getFlik(getBaseContext(), slug);

        // toolbar
        if (!MyVjApp.hideToolbar) {
            Toolbar toolbar = findViewById(R.id.toolbar_in_feed_frag);
            p(toolbar);
            m().r("");
            m().o(true);
        }

        // make toolbar 'collapsible'
        if (!MyVjApp.hideToolbar) {
            // When hideToolbar is true, collapsingToolbar stays null and no AppBarOffsetListener
            // is attached.
            collapsingToolbar = findViewById(R.id.collapsing_toolbar);
            AppBarLayout appBarLayout = findViewById(R.id.app_bar);
            appBarLayout.a(new AppBarOffsetListener(this, 2));
        }

        // initialize different views in the layout
        detailProgress = findViewById(R.id.progress_loading_detail);
        detailProgress.setVisibility(View.GONE);

        playButtonText = findViewById(R.id.txt_on_play_btn);

        titleText = findViewById(R.id.title_text);

        downloadButtonIcon = findViewById(R.id.img_on_dwnld_btn);

        similarMoviesSection = findViewById(R.id.section_related_fliks);
        similarMoviesSection.setVisibility(View.GONE);

        similarSeriesSection = findViewById(R.id.section_related_tv_shows);
        similarSeriesSection.setVisibility(View.GONE);

        // The integer given to each ClickListener with this activity is what distinguishes them;
        // onCreate uses each code from 0 to 9 exactly once.
        similarMoviesSection.findViewById(R.id.top_section).setOnClickListener(new ClickListener(this, 4));
        similarSeriesSection.findViewById(R.id.top_section).setOnClickListener(new ClickListener(this, 5));

        TextView moviesSectionTitle = similarMoviesSection.findViewById(R.id.title_section);
        moviesSectionTitle.setText(R.string.more_movies_like_this);
        TextView tvShowsSectionTitle = similarSeriesSection.findViewById(R.id.title_section);
        tvShowsSectionTitle.setText(R.string.more_tv_shows_like_this);

        // retry layout
        retryLayout = findViewById(R.id.layoutRetry);
        retryLayout.setVisibility(View.GONE);
        Button btnRetry = findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(new ClickListener(this, 6));

        // initially show progress bar and hide text details
        loadingProgress = findViewById(R.id.progressLodingDetails);
        // Details start hidden behind the progress bar; only a status "0" details response makes
        // detailsLayout visible.
        loadingProgress.setVisibility(View.VISIBLE);
        detailsLayout = findViewById(R.id.layoutFlikDetails);
        detailsLayout.setVisibility(View.GONE);

        // on play btn clcik
        LinearLayout vPlay = findViewById(R.id.play_ll);
        vPlay.setOnClickListener(new ClickListener(this, 7));

        // top image
        topImage = findViewById(R.id.img_top);
        topBlurredImage = findViewById(R.id.img_top_blured);

        // On API 21 and above both images load from the same path, the blurred one with f_2
        // options built from a_2. Below that, only topBlurredImage is loaded and topImage is
        // hidden. movie from getFlik is dereferenced here, before any saved details are parsed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImageRequest imageRequestBuilder = ImageLoader.with(getBaseContext()).u("https://cdn.example/res/1/" + movie.imagePath);
            f_2 requestOptions = (f_2) new f_2().w(new a_2(), true);
            imageRequestBuilder.L(requestOptions).F(topBlurredImage);

            ImageLoader.with(getBaseContext()).u("https://cdn.example/res/1/" + movie.imagePath).F(topImage);
        } else {
            ImageLoader.with(getBaseContext()).u("https://cdn.example/res/1/" + movie.imagePath).F(topBlurredImage);

            topImage.setVisibility(View.GONE);
        }

        // movie description
        descriptionText = findViewById(R.id.detail);
        // Starts clamped to four lines.
        descriptionText.setMaxLines(4);
        descriptionText.setOnClickListener(new ClickListener(this, 8));
        vjText = findViewById(R.id.txt_vj);
        sizeText = findViewById(R.id.txtSize);
        durationText = findViewById(R.id.txtDuration);
        categoriesText = findViewById(R.id.txt_categories);

        // View ups and downs
        upButton = findViewById(R.id.up);
        downButton = findViewById(R.id.down);

        // Share and download buttons
        shareButton = findViewById(R.id.share);
        downloadButton = findViewById(R.id.download_ll);
        // Runs before downloadButton gets its listener, so the label and icon reflect tracker
        // state from the start; it needs movie and downloadTracker already set.
        updateDownloadButton();

        // initialize playlist button
        playlistButton = findViewById(R.id.img_playlist);
        upsText = findViewById(R.id.txtUps);
        // Placeholder until bindMovieDetails writes the real counts.
        upsText.setText("##");
        downsText = findViewById(R.id.txt_downs);
        downsText.setText("##");

        playlistButton.setOnClickListener(new ClickListener(this, 9));
        downloadButton.setOnClickListener(new ClickListener(this, 0));
        shareButton.setOnClickListener(new ClickListener(this, 1));
        upButton.setOnClickListener(new ClickListener(this, 2));
        downButton.setOnClickListener(new ClickListener(this, 3));

        // horizontal list of similar movies

        similarMoviesRecycler = findViewById(R.id.recycler_view_section);
        // The horizontal direction comes from the int constructor itself, so changing this 0 would
        // not change the orientation.
        similarMoviesRecycler.setLayoutManager(new MyLinearLayoutManager(0));
        String moviesUrl = MovieHelper.similarMoviesUrl;
        // The adapter keeps similarMovies by reference along with the similar-movies URL and slug;
        // handleSimilarMovies changes the list and then calls d on it.
        movieAdapter = new FlikAdapter(this, similarMovies, moviesUrl, (ProgressBar) similarMoviesSection.findViewById(R.id.progress_loading_more), null, null, slug, null, null, false);

        movieAdapter.scrollListener = new ScrollListener(this, 0);

        similarMoviesRecycler.setAdapter(movieAdapter);

        // horizontal list of similar series

        similarSeriesRecycler = similarSeriesSection.findViewById(R.id.recycler_view_section);
        similarSeriesRecycler.setLayoutManager(new MyLinearLayoutManager(0));
        String seriesUrl = MovieHelper.similarSeriesUrl;
        seriesAdapter = new FlikAdapter(this, similarSeries, seriesUrl, (ProgressBar) similarSeriesSection.findViewById(R.id.progress_loading_more), null, null, slug, null, null, false);

        seriesAdapter.scrollListener = new ScrollListener(this, 1);

        similarSeriesRecycler.setAdapter(seriesAdapter);


        // Load data
        String detailsResponse = MovieHelper.getSavedResponse(getBaseContext(), "RESPONSE_KEY_MOVIE_DETAILS_" + slug);
        handleMovieDetails(detailsResponse);
        String moviesResponse = MovieHelper.getSavedResponse(getBaseContext(), "RESPONSE_KEY_SIMILAR_MOVIES_V2_" + slug);
        handleSimilarMovies(moviesResponse);
        String seriesResponse = MovieHelper.getSavedResponse(getBaseContext(), "RESPONSE_KEY_SIMILAR_SERIES_FOR_MOVIE_V2_" + slug);
        handleSimilarSeries(seriesResponse);
        // Only the similar lists are requested here; the details request is queued from onResume,
        // which follows onCreate in the lifecycle.
        requestSimilarMovies();
        requestSimilarSeries();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar home item finishes the activity and reports the event handled; any other
        // item goes to the superclass.
        if (i == android.R.id.home) finish();
        else return super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen resets it to the loading state and
        // fetches the details again.
        requestMovieDetails();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Added directly to the public listeners list but removed through removeListener in
        // onStop; the two must stay paired so the tracker never holds a stopped activity.
        downloadTracker.listeners.add(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        downloadTracker.removeListener(this);
    }

    public final void requestMovieDetails() {
        // Switches to the loading state before queuing: both progress bars visible, details and
        // retry hidden.
        loadingProgress.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE);
        detailProgress.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);

        String url = MovieHelper.movieDetailsUrl;
        if (getBaseContext() != null) {
            // The ResponseListener and ErrorListener codes (5 and 1 here, 4 and 0 for similar
            // movies, 6 and 2 for similar series) and the trailing request code tell the three
            // requests apart.
            ApiRequest flikRequest = new ApiRequest(this, url, new ResponseListener(this, 5), new ErrorListener(this, url, 1), 4);
            NetworkQueue.getInstance(getApplicationContext()).add(flikRequest);
        }
    }

    public final void requestSimilarMovies() {
        String url = MovieHelper.similarMoviesUrl;
        ApiRequest similarMovieRequest = new ApiRequest(this, url, new ResponseListener(this, 4), new ErrorListener(this, url, 0), 1);
        NetworkQueue.getInstance(getApplicationContext()).add(similarMovieRequest);
    }

    public final void requestSimilarSeries() {
        String url = MovieHelper.similarSeriesUrl;
        if (getBaseContext() != null) {
            ApiRequest similarSeriesRequest = new ApiRequest(this, url, new ResponseListener(this, 6), new ErrorListener(this, url, 2), 0);
            NetworkQueue.getInstance(getApplicationContext()).add(similarSeriesRequest);
        }
    }

    public final void bindMovieDetails() {
        // Movie title
        titleText.setText(movie.title);

        // Ups and downs
        upsText.setText(movie.ups);
        downsText.setText(movie.downs);

        // Movie description
        descriptionText.setText(movie.description);
        // Both a null reference and the string "null" count as missing. These fields are only ever
        // hidden here, never made visible again by a later bind.
        if (movie.description == null || movie.description.equals("null")) {
            this.descriptionText.setVisibility(View.GONE);
        }

        // VJ's name
        vjText.setText("  •  " + movie.vjName);
        if (movie.vjName == null || movie.vjName.equals("null"))
            vjText.setVisibility(TextView.GONE);

        // Movie size
        String movieSize = movie.size;
        // Size is formatted only when numeric; otherwise a placeholder is written and the view
        // hidden.
        if (movieSize != null && MovieHelper.isNumeric(movieSize)) {
            sizeText.setText("  •  " + MovieHelper.formatSize(movie.size));
        } else {
            sizeText.setText(" ~ ");
            sizeText.setVisibility(TextView.GONE);
        }

        // Movie duration
        if (movie.getDuration() >= 1) {
            durationText.setText("  •  " + MovieHelper.formatDuration(movie.getDuration()));
        } else {
            durationText.setText(" ~ ");
            durationText.setVisibility(TextView.GONE);
        }

        // List of categories
        if (movie.categories == null || movie.categories.equals("null"))
            categoriesText.setVisibility(TextView.GONE);
        else {
            categoriesText.setText("  •  " + movie.categories);
        }

        // Change button text to 'Resume' if movie was started
        if (MovieHelper.isNumeric(movie.getWatchedPosition()) && Integer.parseInt(movie.getWatchedPosition()) >= 1)
            playButtonText.setText(getString(R.string.resume));
    }

    public final void handleMovieDetails(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            String statusCode = responseJson.getString("status");

            // Status is compared as a string; getString coerces a JSON number 0 to "0", so it
            // matches too.
            if (statusCode.equals("0")) {
                JSONObject flikJson = responseJson.getJSONObject("movie");
                movie = MovieHelper.parseFlik(flikJson);
                bindMovieDetails();

                // show details
                loadingProgress.setVisibility(View.GONE);
                detailsLayout.setVisibility(View.VISIBLE);
                detailProgress.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
            } else {
                // Any status other than "0" ends here, with a Crashlytics record naming the slug
                // and the retry layout, whose button uses ClickListener code 6.
                AppLogger.b(getBaseContext(), 1, "Error: 9h66a");
                FirebaseCrashlytics.getInstance().recordException(new Exception("Unable to get movie with id: " + slug));

                // Show retry layout
                loadingProgress.setVisibility(View.GONE);
                detailsLayout.setVisibility(View.GONE);
                detailProgress.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException | NullPointerException e) {
            e.toString();
            e.printStackTrace();
        }
    }

    public final void handleSimilarMovies(String response) {
        try {
            // The list is cleared before parsing, so a malformed response leaves it empty; d is
            // then skipped and the section hidden.
            similarMovies.clear();

            JSONObject responseObj = new JSONObject(response);
            JSONArray moviesJsonArray = responseObj.getJSONArray("movies");
            // The length check only skips the loop: an empty array still reaches d, but the
            // section keeps its current visibility instead of being hidden.
            if (moviesJsonArray.length() >= 1) {
                for (int i = 0; i < moviesJsonArray.length(); i++) {
                    JSONObject movieJsonObj = moviesJsonArray.getJSONObject(i);
                    // Items are parsed with type 1 here and type 2 for series.
                    similarMovies.add(MovieHelper.parseItem(1, movieJsonObj));
                }
            }
            movieAdapter.d();

            if (similarMovies.size() >= 1)
                similarMoviesSection.setVisibility(View.VISIBLE);
        } catch (JSONException | NullPointerException e) {
            similarMoviesSection.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    public final void handleSimilarSeries(String response) {
        try {
            // Mirrors handleSimilarMovies with the series key, type 2, seriesAdapter and the
            // series section.
            similarSeries.clear();

            JSONObject responseObj = new JSONObject(response);
            JSONArray seriesJsonArray = responseObj.getJSONArray("series");
            if (seriesJsonArray.length() >= 1) {
                for (int i = 0; i < seriesJsonArray.length(); i++) {
                    JSONObject seriesJsonObj = seriesJsonArray.getJSONObject(i);
                    similarSeries.add(MovieHelper.parseItem(2, seriesJsonObj));
                }
            }
            seriesAdapter.d();

            if (similarSeries.size() >= 1)
                similarSeriesSection.setVisibility(View.VISIBLE);
        } catch (JSONException | NullPointerException e) {
            similarSeriesSection.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public final void updateDownloadButton() {
        // Reads the downloaded flag for movie's download id and its progress from the tracker.
        // Both go to showDownloadState with the download_description label, which is looked up on
        // every call, and the icon.
        Flik movie = this.movie;
        boolean isMovieDownloaded = downloadTracker.isDownloaded(movie.getDownloadId());
        int movieDownloadProgress;
        Flik movie1 = this.movie;
        movieDownloadProgress = movie1.getDownloadProgress(downloadTracker);
        TextView downloadItemTitle = findViewById(R.id.download_description);
        MovieHelper.showDownloadState(getBaseContext(), isMovieDownloaded, movieDownloadProgress, downloadItemTitle, downloadButtonIcon);
    }
}

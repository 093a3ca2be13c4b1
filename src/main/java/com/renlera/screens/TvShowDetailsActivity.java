/*
 * Shows one series: onCreate builds the views and adapters, fills them at once from cached JSON
 * responses for the series details and the similar movies and series, then requests the two
 * similar lists, while onResume requests the details again on every return to the screen. Response
 * listeners feed parseSerieDetails, parseSimilarMovies and parseSimilarSeries, which rebuild the
 * serie field or refill the two lists in place and switch between the loading, content and retry
 * views. updateEpisodes and refreshDownloadState both read download progress from the second
 * episode entry through downloadTracker, which holds this activity as a listener only between
 * onStart and onStop.
 */
package com.renlera.screens;

import ad.PosterAdapter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import bd.AppLogger;

import cd.EpisodeProgress;
import cd.Serie;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renlera.MyVjApp;
import com.renlera.R;
import com.renlera.customviews.MyLinearLayoutManager;
import com.renlera.network.services.MyDownloadService;

import e2.s_2;

import gd.DetailsClickListener;
import gd.ErrorListener;
import gd.JsonRequest;
import gd.ResponseListener;
import gd.ScrollRunnable;
import gd.SectionListener;
import gd.VideosAdapter;

import hd.DownloadListener;
import hd.DownloadTracker;
import hd.ImageLoader;
import hd.ImageRequest;
import hd.MovieHelper;
import hd.NetworkQueue;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q1.e0_2;

import qd.a_2;

import u9.AppBarListener;

import z5.f_2;

public class TvShowDetailsActivity extends MyBaseActivity implements DownloadListener {

    public static final int
            DEFAULT_VALUE = 0;
    /**
     * The same list instance is handed to similarMoviesAdapter in onCreate and is only ever
     * cleared and refilled by parseSimilarMovies, never reassigned.
     */
    public final ArrayList
            similarMovies = new ArrayList<>();
    /**
     * Shared in the same way with similarSeriesAdapter and refilled in place only by
     * parseSimilarSeries.
     */
    public final ArrayList
            similarSeries = new ArrayList<>();
    /**
     * Set on the first scroll of the episode list; updateEpisodes runs after every details parse,
     * including the cached one and each reload from onResume, so this limits the scroll to once
     * per activity instance.
     */
    public boolean
            hasScrolledToEpisodes = false;
    public PosterAdapter
            similarMoviesAdapter;
    public PosterAdapter
            similarSeriesAdapter;
    public CollapsingToolbarLayout
            collapsingToolbar;
    public DownloadTracker
            downloadTracker;
    public RecyclerView
            videosRecycler;
    public RecyclerView
            relatedMoviesRecycler;
    public RecyclerView
            relatedTvShowsRecycler;
    /**
     * Starts as the value MovieHelper.getSerie returns for the slug and is replaced on each
     * successful parseSerieDetails; its id keys the cached responses and is given to both poster
     * adapters.
     */
    public Serie
            serie;
    public String
            slug;
    public TextView
            infoText;
    public TextView
            downloadDescription;
    public TextView
            playButtonText;
    public TextView
            titleText;
    public TextView
            descriptionText;
    public TextView
            upsText;
    public TextView
            downsText;
    public ImageView
            downloadButtonIcon;
    public ImageView
            topImage;
    public ImageView
            blurredTopImage;
    public ProgressBar
            detailLoadingProgress;
    public LinearLayout
            upButton;
    public LinearLayout
            downButton;
    public LinearLayout
            shareButton;
    public LinearLayout
            playlistButton;
    public LinearLayout
            retryLayout;
    public ProgressBar
            detailsLoadingProgress;
    public LinearLayout
            detailsLayout;
    public FrameLayout
            relatedMoviesSection;
    public FrameLayout
            relatedTvShowsSection;
    public VideosAdapter
            videosAdapter;

    @Override
    public final void refreshDownloadState() {
        // Download state comes from index 1 of serie.episodes, so with fewer than two entries the
        // download label and icon keep their current state; videosAdapter.d() is called either
        // way.
        if (serie.episodes.size() >= 2) {
            boolean
                    isDownloaded = ((EpisodeProgress) serie.episodes.get(1)).isDownloaded(downloadTracker);
            int
                    percent = ((EpisodeProgress) serie.episodes.get(1)).getDownloadPercent(downloadTracker);
            MovieHelper.showDownloadState(getBaseContext(), isDownloaded, percent, downloadDescription, downloadButtonIcon);
        }
        videosAdapter.d();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_shows_details);
        // Must be set before onStart adds this activity to the tracker's listeners and before any
        // episode download state is read.
        downloadTracker =
                ImageLoader.getDownloadTracker(getBaseContext());
        try {
            HashMap
                    hashMap = s_2.t;
            // A plain startService is tried first; on IllegalStateException the catch sends the
            // same INIT intent with the foreground extra through e0_2.U, and a failure there is
            // only printed so the screen still opens.
            startService(
                    new Intent(this, MyDownloadService.class).setAction("androidx.media3.exoplayer.downloadService.action.INIT"));
        } catch (IllegalStateException e) {
            // Background start refused, start the download service in the foreground instead
            try {
                HashMap
                        hashMap2 = s_2.t;
                e0_2.U(this, new Intent(this, MyDownloadService.class).setAction("androidx.media3.exoplayer.downloadService.action.INIT").putExtra("foreground", true));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        String str = "EXTRA_TvSHOW_SLUG";
        slug = getIntent().getStringExtra(str);
        // A null slug is only logged; execution continues and getSerie receives the null.
        if (slug == null) {
            MovieHelper.logError("Slug Cannot be null");
        }
        serie = MovieHelper.getSerie(getBaseContext(), slug);
        // When MyVjApp.noToolbar is set, collapsingToolbar stays null and neither the app bar
        // listener nor the support toolbar is installed.
        if (!MyVjApp.noToolbar) {
            this.collapsingToolbar = findViewById(R.id.collapsing_toolbar);
            ((AppBarLayout) findViewById(R.id.app_bar)).a(new AppBarListener(this, 3));
        }
        infoText = findViewById(R.id.txtDetails);
        detailLoadingProgress = findViewById(R.id.progress_loading_detail);
        detailLoadingProgress.setVisibility(8);
        playButtonText = findViewById(R.id.txt_on_play_btn);
        downloadDescription = findViewById(R.id.download_description);
        titleText = findViewById(R.id.title_text);
        downloadButtonIcon = findViewById(R.id.img_on_dwnld_btn);
        LinearLayout
                downloadButton = findViewById(R.id.download_ll);
        downloadButton.setOnClickListener(new DetailsClickListener(this, 4));
        relatedMoviesSection = findViewById(R.id.section_related_fliks);
        relatedTvShowsSection = findViewById(R.id.section_related_tv_shows);
        relatedMoviesSection.findViewById(R.id.top_section).setOnClickListener(new DetailsClickListener(this, 5));
        relatedTvShowsSection.findViewById(R.id.top_section).setOnClickListener(new DetailsClickListener(this, 6));
        ((TextView) relatedMoviesSection.findViewById(R.id.title_section)).setText(R.string.more_movies_like_this);
        ((TextView) relatedTvShowsSection.findViewById(R.id.title_section)).setText(R.string.more_tv_shows_like_this);
        retryLayout = findViewById(R.id.layoutRetry);
        retryLayout.setVisibility(8);
        ((Button) findViewById(R.id.btn_retry)).setOnClickListener(new DetailsClickListener(this, 7));
        detailsLoadingProgress = findViewById(R.id.progressLodingDetails);
        // Starts in the loading state, with the details spinner visible and the content and retry
        // views hidden until parseSerieDetails chooses which to show.
        detailsLoadingProgress.setVisibility(0);
        detailsLayout = findViewById(R.id.layoutFlikDetails);
        detailsLayout.setVisibility(8);
        videosRecycler = findViewById(R.id.recycler_view_videos);
        MyLinearLayoutManager layoutManager = (MyLinearLayoutManager) videosRecycler.getLayoutManager();
        layoutManager.h1(0);
        videosAdapter = new VideosAdapter(this);
        videosRecycler.setAdapter(videosAdapter);
        if (!MyVjApp.noToolbar) {
            p((Toolbar) findViewById(R.id.toolbar_in_feed_frag));
            m().r("");
            m().o(true);
        }
        ((LinearLayout) findViewById(R.id.play_ll)).setOnClickListener(new DetailsClickListener(this, 8));
        findViewById(R.id.switch_card).setVisibility(8);
        topImage = findViewById(R.id.img_top);
        blurredTopImage = findViewById(R.id.img_top_blured);
        String imageUrl = null;
        // The literal text "null" counts as no image, leaving imageUrl null for the loader.
        if (serie.image != null && !serie.image.equals("null")) {
            imageUrl =
                    "https://media.example/res/1/" + serie.image;
        }
        // From API 21 the blurred view gets the image through the a_2 transformation and the top
        // view gets it unchanged; on older versions the untransformed image goes to the blurred
        // view and the top view is hidden.
        if (Build.VERSION.SDK_INT >= 21) {
            ImageRequest
                    requestBuilder = ImageLoader.with(getBaseContext()).u(imageUrl);
            a_2
                    blurTransformation = new a_2();
            requestBuilder.L(new f_2().w(blurTransformation, true)).F(blurredTopImage);
            ImageLoader.with(getBaseContext()).u(imageUrl).F(topImage);
        } else {
            ImageLoader.with(getBaseContext()).u(imageUrl).F(blurredTopImage);
            topImage.setVisibility(8);
        }
        descriptionText = findViewById(R.id.detail);
        descriptionText.setMaxLines(4);
        descriptionText.setOnClickListener(new DetailsClickListener(this, 9));
        upButton = findViewById(R.id.up);
        downButton = findViewById(R.id.down);
        shareButton = findViewById(R.id.share);
        downloadButton = findViewById(R.id.download_ll);
        playlistButton = findViewById(R.id.img_playlist);
        upsText = findViewById(R.id.txtUps);
        // Placeholders until bindSerieDetails writes the real ups and downs counts.
        upsText.setText("##");
        downsText = findViewById(R.id.txt_downs);
        downsText.setText("##");
        playlistButton.setOnClickListener(new DetailsClickListener(this, 0));
        shareButton.setOnClickListener(new DetailsClickListener(this, 1));
        upButton.setOnClickListener(new DetailsClickListener(this, 2));
        downButton.setOnClickListener(new DetailsClickListener(this, 3));
        relatedMoviesRecycler = relatedMoviesSection.findViewById(R.id.recycler_view_section);
        // Each poster adapter gets its shared list, endpoint URL, the section's own progress view
        // and serie.id, so serie must already be resolved above.
        PosterAdapter
                posterAdapter = new PosterAdapter(this, similarMovies, MovieHelper.similarMoviesUrl, relatedMoviesSection.findViewById(R.id.progress_loading_more), null, null, null, serie.id, null, false);
        similarMoviesAdapter = posterAdapter;
        posterAdapter.itemClickListener = new SectionListener(this, 0);
        relatedMoviesRecycler.setAdapter(posterAdapter);
        relatedTvShowsRecycler = relatedTvShowsSection.findViewById(R.id.recycler_view_section);
        PosterAdapter
                posterAdapter2 = new PosterAdapter(this, similarSeries, MovieHelper.similarSeriesUrl, relatedTvShowsSection.findViewById(R.id.progress_loading_more), null, null, null, serie.id, null, false);
        similarSeriesAdapter = posterAdapter2;
        posterAdapter2.itemClickListener = new SectionListener(this, 1);
        relatedTvShowsRecycler.setAdapter(posterAdapter2);
        // Cached responses are parsed before any network call so content can appear at once; a
        // cached similar list that fails to parse hides its section, and the details request
        // itself is only sent later from onResume.
        parseSerieDetails(MovieHelper.getCachedResponse(getBaseContext(), "RESPONSE_KEY_SERIE_DETAILS_" + serie.id));
        parseSimilarMovies(MovieHelper.getCachedResponse(getBaseContext(), "RESPONSE_KEY_SIMILAR_MOVIES_FOR_SERIE_V2" + serie.id));
        parseSimilarSeries(MovieHelper.getCachedResponse(getBaseContext(), "RESPONSE_KEY_SIMILAR_SERIES_FOR_SERIE_V2_" + serie.id));
        requestSimilarMovies();
        requestSimilarSeries();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any item id other than 16908332 goes to the base class; that one finishes the activity
        // and reports the event handled.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to the screen reloads the
        // series and its episodes.
        requestSerieDetails();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with removeListener in onStop, so download callbacks only reach this activity
        // while it is started.
        downloadTracker.listeners.add(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        downloadTracker.removeListener(this);
    }

    public final void requestSimilarMovies() {
        String
                url = MovieHelper.similarMoviesUrl;
        JsonRequest
                jsonObjectRequest = new JsonRequest(this, url, new ResponseListener(this, 4), new ErrorListener(this, url, 2), 1);
        NetworkQueue.getInstance(getApplicationContext()).addRequest(jsonObjectRequest);
    }

    public final void requestSimilarSeries() {
        String
                url = MovieHelper.similarSeriesUrl;
        if (getBaseContext() != null) {
            JsonRequest
                    jsonObjectRequest = new JsonRequest(this, url, new ResponseListener(this, 1), new ErrorListener(this, url, 1), 0);
            NetworkQueue.getInstance(getApplicationContext()).addRequest(jsonObjectRequest);
        }
    }

    /**
     * Switches to the loading state before sending; parseSerieDetails later shows either the
     * content or the retry layout.
     */
    public final void requestSerieDetails() {
        detailsLoadingProgress.setVisibility(0);
        detailsLayout.setVisibility(8);
        detailLoadingProgress.setVisibility(0);
        retryLayout.setVisibility(8);
        String
                url = MovieHelper.serieDetailsUrl;
        if (getBaseContext() != null) {
            JsonRequest
                    jsonObjectRequest = new JsonRequest(this, url, new ResponseListener(this, 0), new ErrorListener(this, url, 0), 4);
            NetworkQueue.getInstance(getApplicationContext()).addRequest(jsonObjectRequest);
        }
    }

    /**
     * infoText is reset to "Serie" and then gets "  •  "-separated parts for a non-null genre, an
     * episode count of at least 1 and a non-empty year; genre Drama with 8 episodes and no year
     * reads "Serie  •  Drama  •  8 Episodes".
     */
    public final void bindSerieDetails() {
        String
                str = "  \u2022  ";
        infoText.setText("Serie");
        titleText.setText(serie.title);
        upsText.setText(serie.ups);
        downsText.setText(serie.downs);
        descriptionText.setText(serie.description);
        if (serie.genre != null) {
            StringBuilder
                    sb = new StringBuilder();
            sb.append(str);
            sb.append(serie.genre);
            infoText.append(sb.toString());
        }
        if (serie.episodeCount >= 1) {
            StringBuilder
                    sb2 = new StringBuilder();
            sb2.append(str);
            sb2.append(serie.episodeCount);
            sb2.append(" Episodes");
            infoText.append(sb2.toString());
        }
        if (!MovieHelper.isEmpty(serie.year)) {
            StringBuilder
                    sb3 = new StringBuilder();
            sb3.append(str);
            sb3.append(serie.year);
            infoText.append(sb3.toString());
        }
        // The play label changes to resume only for an integer resume position of at least 1, so
        // "0" or a non-numeric value keeps the default text; isInteger is checked before parseInt.
        if (MovieHelper.isInteger(serie.getResumePosition()) && Integer.parseInt(serie.getResumePosition()) >= 1) {
            playButtonText.setText(getString(R.string.resume));
        }
    }

    public final void updateEpisodes() {
        // An empty episode list only shows a message; the adapter call and download check still
        // run.
        if (serie.episodes.size() <= 0) {
            AppLogger.show(getBaseContext(), 1, "No episodes yet. Try again later");
        }
        videosAdapter.d();
        // With at least two items and no earlier scroll, the list jumps to its last position, for
        // example position 2 when it holds 3, and a ScrollRunnable is posted 500 ms later.
        if (videosAdapter.a() >= 2 && !hasScrolledToEpisodes) {
            hasScrolledToEpisodes = true;
            videosRecycler.j0(videosAdapter.a() - 1);
            new Handler()
                    .postDelayed(new ScrollRunnable(this, 14), 500);
        }
        // Same second-entry rule as refreshDownloadState: fewer than two episodes leaves the
        // download view untouched.
        if (serie.episodes.size() >= 2) {
            boolean
                    isDownloaded = ((EpisodeProgress) serie.episodes.get(1)).isDownloaded(downloadTracker);
            int
                    percent = ((EpisodeProgress) serie.episodes.get(1)).getDownloadPercent(downloadTracker);
            MovieHelper.showDownloadState(getBaseContext(), isDownloaded, percent, downloadDescription, downloadButtonIcon);
        }
    }

    /**
     * The list is cleared first, so a failed parse leaves it empty; each "movies" entry is parsed
     * as type 1 and the section is shown, even for an empty array, while JSONException or
     * NullPointerException hides it.
     */
    public final void parseSimilarMovies(String str) {
        try {
            similarMovies.clear();
            JSONArray jSONArray = new JSONObject(str).getJSONArray("movies");
            if (jSONArray.length() >= 1) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject
                            jSONObject = jSONArray.getJSONObject(i);
                    similarMovies.add(MovieHelper.parseItem(1, jSONObject));
                }
            }
            similarMoviesAdapter.d();
            relatedMoviesSection.setVisibility(0);
        } catch (JSONException | NullPointerException e) {
            relatedMoviesSection.setVisibility(8);
            e.printStackTrace();
        }
    }

    /**
     * Mirrors parseSimilarMovies for the "series" array, parsing each entry as type 2 and showing
     * or hiding the related series section.
     */
    public final void parseSimilarSeries(String str) {
        try {
            similarSeries.clear();
            JSONArray jSONArray = new JSONObject(str).getJSONArray("series");
            if (jSONArray.length() >= 1) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject
                            jSONObject = jSONArray.getJSONObject(i);
                    similarSeries.add(MovieHelper.parseItem(2, jSONObject));
                }
            }
            similarSeriesAdapter.d();
            relatedTvShowsSection.setVisibility(0);
        } catch (JSONException | NullPointerException e) {
            relatedTvShowsSection.setVisibility(8);
            e.printStackTrace();
        }
    }

    /**
     * Status "0" rebuilds serie from the "serie" object and "episodes" array and shows the
     * content; any other status shows a message, records an exception with the current serie.id
     * and shows retry. updateEpisodes runs in both cases, but a JSONException skips it and leaves
     * the views unchanged.
     */
    public final void parseSerieDetails(String str) {
        try {
            JSONObject
                    jSONObject = new JSONObject(str);
            if (jSONObject.getString("status").equals("0")) {
                serie = MovieHelper.parseSerie(jSONObject.getJSONObject("serie"), jSONObject.getJSONArray("episodes"));
                bindSerieDetails();
                detailsLoadingProgress.setVisibility(8);
                detailsLayout.setVisibility(0);
                detailLoadingProgress.setVisibility(8);
                retryLayout.setVisibility(8);
            } else {
                AppLogger.show(getBaseContext(), 1, "Error: 9h66a");
                FirebaseCrashlytics.getInstance().recordException(new Exception("Unable to get movie with id: " + serie.id));
                detailsLoadingProgress.setVisibility(8);
                detailsLayout.setVisibility(8);
                detailLoadingProgress.setVisibility(8);
                retryLayout.setVisibility(0);
            }
            updateEpisodes();
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
            MovieHelper.logException(e);
        }
    }
}

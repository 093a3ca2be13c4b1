/*
 * Drives the app from a signed-in home screen through a title's details sheet into
 * WatchingMediaActivity, then checks what ExoPlayer was handed and which states it reports. The
 * static helpers chain together. home() prepares the server, signs in and runs the settings sync,
 * which stores the stream prefix every play URL uses. details() opens a sheet by tag. playing()
 * clicks play, takes the started intent and builds the activity from it. stepUntil() then moves
 * the main clock until a playback state appears. Feature and paid flags live in static state, so
 * they are set and cleared around each test.
 */
package com.renlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.FailedPlaybackBottomSheet;
import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.frag.SubscribeFragment;
import com.renlera.frag.TrackSelectionDialog;
import com.renlera.workers.ReportPlayBackPositionsWorker;
import com.renlera.workers.SyncSettingsWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubs.ApiServer;
import unnamed.AppUtils;
import unnamed.FeedClickListener;
import unnamed.PlaybackPositionDb;

/**
 * The player from the app's start: the home screen, a title's details sheet, its play
 * button, WatchingMediaActivity with ExoPlayer against the stand-in's /stream/ files. Robolectric
 * has no real decoders and its audio track takes data at once, so the 1 s sample plays out as soon
 * as the clock moves; the tests check what the player was given and the states it reports.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    // The subscribe sheet and the web page are for installs the server granted all features.
    @Before
    public void allowAllFeatures() {
        AppStart.allowAllFeatures();
    }

    @After
    public void resetFeatures() {
        // App.allFeaturesAllowed is static, so without this reset it would carry into the next
        // test run in the same process.
        App.allFeaturesAllowed = false;
    }


    @After
    public void unpay() {
        // The paid flag lives on the server object that later tests reuse, so a test that paid the
        // demo account must not leave it paid.
        ApiServer.setPaid("demo@example.com", false);
    }

    /** Runs one of the app's workers as WorkManager would (it schedules none under Robolectric), until done. */
    static ListenableWorker.Result runWorker(Class<? extends ListenableWorker> cls) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // One thread serves both as the background executor and inside the task executor, so the
        // worker's work runs off the test thread while the loop below moves the clock.
        Executor executor = Executors.newSingleThreadExecutor();
        WorkerParameters params = new WorkerParameters(java.util.UUID.randomUUID(), androidx.work.Data.EMPTY,
                new ArrayList<>(), new WorkerParameters.RuntimeExtras(), 0, 0, executor,
                new androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(executor),
                androidx.work.WorkerFactory.getDefaultWorkerFactory(), null, null);
        // The reflective lookup needs a public (Context, WorkerParameters) constructor on the
        // worker class, or it throws NoSuchMethodException.
        com.google.common.util.concurrent.ListenableFuture<ListenableWorker.Result> future =
                cls.getConstructor(Context.class, WorkerParameters.class).newInstance(context, params).startWork();
        // At most 150 rounds of 20 ms give the worker about 3 s of clock time. If it is still
        // running, future.get waits one real second and then throws TimeoutException, which fails
        // the test.
        for (int i = 0; i < 150 && !future.isDone(); i++) {
            AppStart.idle(20);
        }
        return future.get(1, TimeUnit.SECONDS);
    }

    /** The home screen of a signed-in user after the settings sync (sync-settings gives url_prefix_bunny). */
    static AppCompatActivity home(String email, String password, boolean paid) throws Exception {
        // Tests call startServer again later only to read baseUrl, and compare it with the prefix
        // synced here, so repeated calls must yield the same server.
        AppStart.startServer();
        ApiServer.setPaid(email, paid);
        AppStart.logIn(email, password);
        AppCompatActivity home = (AppCompatActivity) AppStart.startLauncher().get();
        // The launcher gets 1.5 s of clock to settle on the home screen before the settings sync
        // runs.
        AppStart.idle(1500);
        // The sync must succeed, because it stores KEY_URL_PREFIX_BUNNY, and play() builds every
        // stream URI from that preference.
        assertEquals(ListenableWorker.Result.success(), runWorker(SyncSettingsWorker.class));
        return home;
    }

    static MediaDetailsBottomSheet details(AppCompatActivity home, String slug) throws Exception {
        // Type 1 is the type the movie titles in these tests use; the serie test passes 2.
        return details(home, slug, 1);
    }

    static MediaDetailsBottomSheet details(AppCompatActivity home, String slug, int type) throws Exception {
        FeedClickListener.openDetails(home, slug, type);
        AppStart.idle(1500);
        // Returns null if no fragment tagged media_details appeared within the 1.5 s, so a caller
        // then fails on its first use of the sheet.
        return (MediaDetailsBottomSheet) home.getSupportFragmentManager().findFragmentByTag("media_details");
    }

    static Intent nextStarted() {
        // Robolectric removes the intent from its queue when it returns it, so each call yields
        // the next unseen started intent, or null when none remain.
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    }

    /** Clicks the sheet's play button and starts the screen it asks for. */
    static WatchingMediaActivity play(MediaDetailsBottomSheet sheet) throws Exception {
        return playing(sheet).get();
    }

    static ActivityController<WatchingMediaActivity> playing(MediaDetailsBottomSheet sheet) throws Exception {
        sheet.playLayout.performClick();
        AppStart.idle(300);
        Intent intent = nextStarted();
        assertNotNull("play started nothing", intent);
        assertEquals(WatchingMediaActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the player exists when the controller returns.
        return Robolectric.buildActivity(WatchingMediaActivity.class, intent).setup();
    }

    /** Moves the clock in 1 ms steps until the player reports state (ExoPlayer's thread runs on Robolectric's clock). */
    static void stepUntil(WatchingMediaActivity activity, int state) throws Exception {
        stepUntil(activity, state, 1);
    }

    static void stepUntil(WatchingMediaActivity activity, int state, long stepMs) throws Exception {
        stepUntil(activity.player, state, stepMs);
    }

    static void stepUntil(Player player, int state, long stepMs) throws Exception {
        // Up to 300 rounds, each moving the main clock by stepMs and sleeping 5 ms of real time so
        // ExoPlayer's playback thread can act. With 1 ms steps that is 300 ms of clock; with 50 ms
        // steps it is 15 s.
        for (int i = 0; i < 300 && player.getPlaybackState() != state; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            Thread.sleep(5);
        }
        // When the loop runs out, this assertion reports the state the player was actually left
        // in.
        assertEquals(state, player.getPlaybackState());
    }

    @Test
    public void playOpensPlayerWithStreamUrlFromSyncedSettings() throws Exception {
        AppCompatActivity home = home("demo@example.com", "demo1234", true);
        String prefix = AppStart.startServer().baseUrl() + "/stream/";
        // The synced prefix is the server's base URL followed by /stream/.
        assertEquals(prefix, AppUtils.getPrefString(home, "KEY_URL_PREFIX_BUNNY", ""));

        WatchingMediaActivity player = play(details(home, "102"));
        MediaItem item = player.player.getCurrentMediaItem();
        String uri = item.localConfiguration.uri.toString();
        // The URI is the synced prefix plus the title's file path, followed by a query. The '@' of
        // the email is percent-encoded as %40.
        assertTrue(uri, uri.startsWith(prefix + "movies/iron-harbour.wav?"));
        assertTrue(uri, uri.contains("email=demo%40example.com"));
        assertTrue(uri, uri.contains("isSubscribed=true"));
        // The media id joins "movie_" with the title's slug.
        assertEquals("movie_102", item.mediaId);
        assertEquals("Iron Harbour - VJ Brio", player.titleView.getText().toString());

        // ExoPlayer loads the stand-in's one-second file and plays it to the end; the controller shows its length.
        stepUntil(player, Player.STATE_ENDED);
        assertNull(player.player.getPlayerError());
        // The one-second sample reports 1000 ms, which the controller formats as 00:01.
        assertEquals(1000, player.player.getDuration());
        assertEquals("00:01", ((android.widget.TextView) player.findViewById(R.id.exo_duration)).getText().toString());
        assertEquals(View.GONE, player.loadingContainer.getVisibility());
    }

    @Test
    public void positionSavedAtSeekIsOfferedAsResume() throws Exception {
        AppCompatActivity home = home("demo@example.com", "demo1234", true);
        MediaDetailsBottomSheet sheet = details(home, "103");
        // No position has been saved for 103 yet, so the button reads Play.
        assertEquals(home.getString(R.string.play), sheet.playButtonText.getText().toString());
        WatchingMediaActivity player = play(sheet);
        stepUntil(player, Player.STATE_ENDED);

        // The user seeks back; looping keeps the one-second sample playing while the player's
        // two-second progress task saves the position.
        player.player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.player.seekTo(400);
        stepUntil(player, Player.STATE_READY);
        // The main clock stands still here, so the player stays at one position, and the task's
        // next save stores it (an earlier save, from the first run through, may hold another).
        long position = -1;
        // Up to 20 rounds of 500 ms, stopping once the row keyed by media type and slug stores the
        // player's current position.
        for (int i = 0; i < 20 && position != player.player.getCurrentPosition(); i++) {
            AppStart.idle(500);
            try (Cursor row = PlaybackPositionDb.getInstance(home).database.rawQuery(
                    "select media_type, media_slug, player_current_position from playback_position_table where unique_key = ?",
                    new String[] {"mediaType_1___mediaSlug_103"})) {
                if (row.moveToFirst()) {
                    assertEquals("1", row.getString(0));
                    assertEquals("103", row.getString(1));
                    // The position column is read as a string and parsed to a long.
                    position = Long.parseLong(row.getString(2));
                }
            }
        }
        // The position the player was at when its task last saved: within the sample.
        assertEquals(player.player.getCurrentPosition(), position);
        assertTrue(position >= 0 && position < player.player.getDuration());
        // The player is finished before the positions worker runs.
        player.finish();

        // The positions worker reports it; the next details answer offers Resume from there.
        assertEquals(ListenableWorker.Result.success(), runWorker(ReportPlayBackPositionsWorker.class));
        sheet = details(home, "103");
        assertEquals(home.getString(R.string.resume), sheet.playButtonText.getText().toString());
        WatchingMediaActivity again = play(sheet);
        // The saved position reaches the new player as a long in the current item's metadata
        // extras.
        assertEquals(position, again.player.getCurrentMediaItem().mediaMetadata.extras.getLong("EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM"));
    }

    @Test
    public void trackDialogListsPlayerTracks() throws Exception {
        AppCompatActivity home = home("demo@example.com", "demo1234", true);
        WatchingMediaActivity player = play(details(home, "102"));
        stepUntil(player, Player.STATE_ENDED);
        // The audio-only sample gives exactly one track group.
        assertEquals(1, player.player.getCurrentTracks().getGroups().size());
        assertTrue(player.selectTracksButton.isEnabled());

        player.selectTracksButton.performClick();
        AppStart.idle(300);
        // Assumes the track dialog is the only fragment on the player's manager, since index 0 is
        // taken.
        TrackSelectionDialog dialog = (TrackSelectionDialog) player.getSupportFragmentManager().getFragments().get(0);
        assertTrue(player.isShowingTrackSelectionDialog);
        // One tab per track type, and the sample has only audio.
        assertEquals(1, dialog.fragmentsByType.size());
        List<View> views = new ArrayList<>();
        // Rows are gathered depth-first in layout order, so index 0 is None, 1 is Auto and 2 is
        // the audio track.
        collectCheckedViews(dialog.getView(), views);
        List<String> rows = new ArrayList<>();
        for (View row : views) {
            rows.add(((CheckedTextView) row).getText().toString());
        }
        // None, Auto and the one audio track the player reports.
        assertEquals(3, rows.size());
        // The sample's single channel is listed with a label beginning "Mono".
        assertTrue(rows.toString(), rows.get(2).startsWith("Mono"));

        // "None" and OK switch the audio off in the player; closing the dialog frees the button.
        views.get(0).performClick();
        dialog.getView().findViewById(R.id.track_selection_dialog_ok_button).performClick();
        AppStart.idle(300);
        // Choosing None disables the whole audio track type rather than overriding one track.
        assertTrue(player.player.getTrackSelectionParameters().disabledTrackTypes.contains(androidx.media3.common.C.TRACK_TYPE_AUDIO));
        assertTrue(!player.isShowingTrackSelectionDialog);
    }

    /**
     * Pre-order walk that visits children in index order, so the list keeps the on-screen order
     * the callers index into.
     */
    static void collectCheckedViews(View view, List<View> out) {
        if (view instanceof CheckedTextView) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectCheckedViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void failingStreamOpensFailedPlaybackSheetWithExternalUrl() throws Exception {
        AppCompatActivity home = home("demo@example.com", "demo1234", true);
        String base = AppStart.startServer().baseUrl();
        // A stream host path the stand-in does not serve.
        AppUtils.putPrefString(home, "KEY_URL_PREFIX_BUNNY", base + "/gone/");
        WatchingMediaActivity player = play(details(home, "104"));
        // ExoPlayer retries the load a few times, a second apart on Robolectric's clock.
        stepUntil(player, Player.STATE_IDLE, 50);
        assertNotNull(player.player.getPlayerError());
        AppStart.idle(300);
        FailedPlaybackBottomSheet sheet = (FailedPlaybackBottomSheet) player.getSupportFragmentManager().findFragmentByTag("FailedPlaybackBottomSheet");
        assertNotNull(sheet);
        // The sheet receives the file path relative to the prefix, without the query.
        assertEquals("movies/night-signal.wav", sheet.getArguments().getString("ARG_BUNNY_FILE_NAME"));

        // Retry closes the sheet and loads the same stream again, which fails again.
        sheet.retryButton.performClick();
        AppStart.idle(300);
        // Each retry increments retryCount.
        assertEquals(1, player.retryCount);
        assertNull(player.getSupportFragmentManager().findFragmentByTag("FailedPlaybackBottomSheet"));
        // The retry prepares the same item again at once, so 300 ms later the player is still
        // buffering.
        assertEquals(Player.STATE_BUFFERING, player.player.getPlaybackState());
        stepUntil(player, Player.STATE_IDLE, 50);
        AppStart.idle(300);
        sheet = (FailedPlaybackBottomSheet) player.getSupportFragmentManager().findFragmentByTag("FailedPlaybackBottomSheet");
        assertNotNull(sheet);

        // An external player gets the stand-in's URL for the file (E31).
        sheet.vlcPlayerButton.performClick();
        AppStart.idle(1500);
        Intent external = nextStarted();
        assertNotNull(external);
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("org.videolan.vlc", external.getPackage());
        // The external URL uses the server's /stream/ path rather than the /gone/ prefix in the
        // preferences, and carries no query.
        assertEquals(base + "/stream/movies/night-signal.wav", external.getDataString());
    }

    @Test
    public void serieQueuesItsEpisodesAndNextPlaysTheNextOne() throws Exception {
        AppCompatActivity home = home("demo@example.com", "demo1234", true);
        String prefix = AppStart.startServer().baseUrl() + "/stream/";
        // The controller is kept so the test can drive the lifecycle later.
        ActivityController<WatchingMediaActivity> controller = playing(details(home, "202", 2));
        WatchingMediaActivity player = controller.get();
        assertEquals(2, player.mediaType);
        assertEquals(home.getString(R.string.episodes), player.txtOnListBtn.getText().toString());
        // All four episodes are queued in one player.
        assertEquals(4, player.player.getMediaItemCount());
        String[] titles = {"Opening Day", "Price War", "Lost Keys", "Market Day"};
        for (int i = 0; i < 4; i++) {
            MediaItem episode = player.player.getMediaItemAt(i);
            assertTrue(episode.localConfiguration.uri.toString(), episode.localConfiguration.uri.toString()
                    .startsWith(prefix + "series/202/s1e" + (i + 1) + ".wav"));
            assertEquals(titles[i], episode.mediaMetadata.title.toString());
        }

        // The user pauses (the one-second episodes would run on by themselves) and presses next.
        if (player.player.getPlayWhenReady()) {
            player.findViewById(R.id.exo_play_pause).performClick();
        }
        assertTrue(!player.player.getPlayWhenReady());
        int index = player.player.getCurrentMediaItemIndex();
        player.findViewById(R.id.btn_next).performClick();
        AppStart.idle(200);
        // Next moves exactly one item on and updates the title view to match.
        assertEquals(index + 1, player.player.getCurrentMediaItemIndex());
        assertEquals(titles[index + 1], player.titleView.getText().toString());

        // Sent to the background and back, the rebuilt player goes on at that episode and position.
        player.player.seekTo(300);
        // The clock does not move during the lifecycle round trip, so the rebuilt player must come
        // back at the same index and 300 ms. player.player is read afresh because the field is
        // reassigned.
        controller.pause().stop().restart().start().resume();
        assertEquals(index + 1, player.player.getCurrentMediaItemIndex());
        assertEquals(300, player.player.getCurrentPosition());
    }

    @Test
    public void lockAndResizeControls() throws Exception {
        AppCompatActivity home = home("demo@example.com", "demo1234", true);
        WatchingMediaActivity player = play(details(home, "102"));
        assertEquals("Original", player.txtVideoResizeMode.getText().toString());

        // Each click switches between two modes: Original with resize mode 0 and Cover Screen with
        // resize mode 4.
        player.findViewById(R.id.btnVideoSize).performClick();
        assertEquals("Cover Screen", player.txtVideoResizeMode.getText().toString());
        assertEquals(4, player.playerView.getResizeMode());
        player.findViewById(R.id.btnVideoSize).performClick();
        assertEquals("Original", player.txtVideoResizeMode.getText().toString());
        assertEquals(0, player.playerView.getResizeMode());
        // The mode is kept for the next player.
        player.findViewById(R.id.btnVideoSize).performClick();
        player.finish();
        WatchingMediaActivity next = play(details(home, "102"));
        assertEquals("Cover Screen", next.txtVideoResizeMode.getText().toString());
        assertEquals(4, next.playerView.getResizeMode());

        next.btnLock.performClick();
        // Locking hides the normal controls and shows the locked layout.
        assertEquals(View.GONE, next.layoutUnlocked.getVisibility());
        assertEquals(View.VISIBLE, next.layoutLocked.getVisibility());
    }

    @Test
    public void unpaidUserTakesTheSubscriptionPath() throws Exception {
        AppCompatActivity home = home("friend@example.com", "friend1234", false);
        // A paid title: the subscribe sheet, no player.
        details(home, "105").playLayout.performClick();
        AppStart.idle(500);
        assertNull(nextStarted());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SubscribeFragment);

        // A free title passes the sheet, but the player refuses without a subscription.
        details(home, "101").playLayout.performClick();
        AppStart.idle(300);
        Intent intent = nextStarted();
        assertNotNull(intent);
        // setup() still completes, but the activity is already finishing and has shown the toast.
        WatchingMediaActivity player = Robolectric.buildActivity(WatchingMediaActivity.class, intent).setup().get();
        assertTrue(player.isFinishing());
        assertEquals("Please first subscribe to watch'", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPlayerLoadsThePlayerOnlyPage() throws Exception {
        AppCompatActivity home = home("demo@example.com", "demo1234", true);
        // Nothing in the app starts ACTION_WEB_PLAYER yet: the screen is started as its intent asks.
        Intent intent = new Intent(home, com.renlera.activity.WebActivity.class).setAction("ACTION_WEB_PLAYER")
                .putExtra("EXTRA_STARTED_CORRECTLY", true).putExtra("EXTRA_MEDIA_TYPE", 1).putExtra("EXTRA_MEDIA_SLUG", "102");
        com.renlera.activity.WebActivity web = Robolectric.buildActivity(com.renlera.activity.WebActivity.class, intent).setup().get();
        // In the player-only page the feed toolbar is hidden.
        assertEquals(View.GONE, web.findViewById(R.id.toolbar_in_feed_frag).getVisibility());
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL is the watch path for the slug, followed by the email and the show_player_only
        // and is_tv flags.
        assertTrue(url, url.startsWith("https://streaming.example/watch/102/?email=demo%40example.com&show_player_only=true&is_tv=false"));
    }
}

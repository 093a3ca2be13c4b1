/*
 * Robolectric tests of the home feed tab. Each test starts the local API server, logs in, clears
 * cached responses and launches the app through home(), which polls until the feed list has rows
 * or its error layout shows. Tests then drive views directly (clicks, focus, a broadcast, the
 * swipe listener, lifecycle pauses) and read FeedFragment fields to check sections, the header,
 * the details sheet, grid paging and error recovery. Preferences such as KEY_PAGE_SIZE are written
 * before a reload so the reload's effect is visible as a changed section count. pointApiAt changes
 * process-wide state, so the test that uses it restores the base in a finally block.
 */
package com.renlera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.renlera.frag.FeedFragment;
import com.renlera.frag.GridMediaListBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import unnamed.AppUtils;
import unnamed.DatabaseHelper;
import unnamed.FeedItem;
import unnamed.PlayerFragmentState;
import unnamed.VideoListAdapter;
import unnamed.RequestQueueProvider;

/** The home tab: feed sections, featured item, details, reloads, "view more" grid, load errors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class FeedTest {

    /**
     * Set by home(); later tests use it for preferences and its fragment manager, so home() must
     * run first.
     */
    private FragmentActivity activity;
    /**
     * Set only by openFirstSectionGrid; null until a test opens the "view more" sheet.
     */
    private GridMediaListBottomSheet grid;
    /**
     * Kept so a test can pause and resume the launched activity and trigger its resume-time
     * checks.
     */
    private org.robolectric.android.controller.ActivityController<? extends Activity> controller;

    /** Starts the app as demo@example.com; the home tab's fragment once its feed came back. */
    private FeedFragment home() throws Exception {
        // A test may already have done this setup before calling home(), as the preview test does,
        // so these calls run twice there.
        AppStart.startServer();
        AppStart.logIn("demo@example.com", "demo1234");
        // A fresh install: no server answers cached by an earlier test of the run.
        DatabaseHelper.getInstance(ApplicationProvider.getApplicationContext()).database.delete("responses_table", null, null);
        controller = AppStart.startLauncher();
        activity = (FragmentActivity) controller.get();
        FeedFragment feed = (FeedFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        // Idles 100 ms per pass, at most 50 passes (5 s), until there are at least two children
        // (header plus first section) or the error layout shows. If neither happens, it falls
        // through and the test's own assertions fail.
        for (int i = 0; i < 50 && feed.feedRecyclerView.getChildCount() < 2
                && feed.errorLayout.getVisibility() != View.VISIBLE; i++) {
            AppStart.idle(100);
        }
        // An extra second lets the nested section lists and the header bind after the outer rows
        // first appear.
        AppStart.idle(1000);
        return feed;
    }

    /** The row (feed position 1 + index) of the feed list. */
    private static View row(FeedFragment feed, int index) {
        // Position 0 holds the featured header on a phone, so sections start at 1; passing -1
        // reaches position 0, which the TV test uses because its feed has no header.
        return feed.feedRecyclerView.getLayoutManager().findViewByPosition(1 + index);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing (NullPointerException) or is not a TextView
        // (ClassCastException), so a changed layout fails loudly.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Makes a new request queue whose requests go to base (the app reads the setting then). */
    private static void pointApiAt(String base) throws Exception {
        // The property is only read when a new queue is built, so the singleton reset below is
        // what makes the change take effect.
        System.setProperty("renlera.api.base", base);
        // Reflection nulls the private static "instance" so the next request creates a fresh
        // queue; renaming that field breaks this helper.
        java.lang.reflect.Field instance = RequestQueueProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void feedShowsTheStandInSectionsAndFeaturedItem() throws Exception {
        FeedFragment feed = home();
        // The titles are collected into a list so that a failure message shows everything the feed
        // returned.
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (unnamed.MediaSection section : feed.sections) {
            titles.add(section.title);
        }
        // containsAll ignores order and extra sections, so only these two must be present.
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("New Releases", "Popular")));
        View first = row(feed, 0);
        // The first section row binds sections.get(0), so the row and the model list line up by
        // index.
        assertEquals(feed.sections.get(0).title, text(first, R.id.title_section));
        RecyclerView items = first.findViewById(R.id.recycler_view_section);
        assertTrue(items.getAdapter().getItemCount() > 0);
        // Child 0 is the first laid-out item because the nested list is unscrolled.
        assertFalse(text(items.getChildAt(0), R.id.txtTitle).isEmpty());
        View header = feed.feedRecyclerView.getLayoutManager().findViewByPosition(0);
        assertFalse(text(header, R.id.headerTitle).isEmpty());
        assertEquals(View.GONE, feed.errorLayout.getVisibility());
    }

    @Test
    public void anotherButtonSwapsTheFeaturedItem() throws Exception {
        FeedFragment feed = home();
        View header = feed.feedRecyclerView.getLayoutManager().findViewByPosition(0);
        String before = text(header, R.id.headerTitle);
        // The secondary header button asks for a different featured item.
        header.findViewById(R.id.headerSecondaryButton).performClick();
        AppStart.idle(1500);
        // The header is fetched again because rebinding can put a new view at position 0.
        header = feed.feedRecyclerView.getLayoutManager().findViewByPosition(0);
        assertNotEquals(before, text(header, R.id.headerTitle));
        // The new pick is persisted: the KEY_FEATURED_MEDIA preference string contains the title
        // now shown.
        assertTrue(AppUtils.getPrefString(activity, "KEY_FEATURED_MEDIA").contains(text(header, R.id.headerTitle)));
    }

    @Test
    public void theFeaturedPreviewStartsMutedAfterFiveSecondsAndSoundTogglesIt() throws Exception {
        // A start after the settings sync, which gives the stream host the preview plays from.
        AppStart.startServer();
        AppStart.logIn("demo@example.com", "demo1234");
        // The settings sync runs before home() because the stream host it stores must be present
        // when the header builds its preview.
        PlayerTest.runWorker(com.renlera.workers.SyncSettingsWorker.class);
        FeedFragment feed = home();
        // The view holder at position 0 is the header, cast to PlayerFragmentState to reach its
        // player and volume views.
        PlayerFragmentState header = (PlayerFragmentState) feed.feedRecyclerView.findViewHolderForAdapterPosition(0);
        // No player exists until the delay has passed.
        assertNull(header.player);
        // Advancing the main looper clock by 5 s fires the delayed start, and the player begins at
        // volume 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0f, header.player.getVolume(), 0f);
        assertEquals("Unmute Volume", header.volumeLabel.getText().toString());
        // The icon and the label both toggle the volume; each toggle writes the new volume as a
        // string, "1.0" or "0.0", to KEY_FEED_PLAYER_VOLUME.
        header.volumeIcon.performClick();
        assertEquals(1f, header.player.getVolume(), 0f);
        assertEquals("Mute Volume", header.volumeLabel.getText().toString());
        assertEquals("1.0", AppUtils.getPrefString(activity, "KEY_FEED_PLAYER_VOLUME"));
        header.volumeLabel.performClick();
        assertEquals(0f, header.player.getVolume(), 0f);
        assertEquals("0.0", AppUtils.getPrefString(activity, "KEY_FEED_PLAYER_VOLUME"));
        // Tapping the bubble hides it (GONE).
        header.bubbleText.performClick();
        assertEquals(View.GONE, header.bubbleText.getVisibility());

        // Once the preview is ready, the header shows it.
        PlayerTest.stepUntil(header.player, androidx.media3.common.Player.STATE_READY, 1);
        // The player view stays hidden until the player reports READY.
        assertEquals(View.VISIBLE, header.playerView.getVisibility());
    }

    @Test
    public void clickingAnItemOpensItsDetailsSheet() throws Exception {
        FeedFragment feed = home();
        RecyclerView items = row(feed, 0).findViewById(R.id.recycler_view_section);
        String title = text(items.getChildAt(0), R.id.txtTitle);
        items.getChildAt(0).performClick();
        // Runs the transaction the click queued, so the sheet can be found by its tag straight
        // away.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("media_details");
        assertNotNull(sheet);
        // Adapter item 0 matches child 0 here because the list has not scrolled.
        FeedItem clicked = (FeedItem) ((VideoListAdapter) items.getAdapter()).items.get(0);
        assertEquals(title, clicked.title);
        // The sheet receives the clicked item's slug and type as arguments.
        assertEquals(clicked.slug, sheet.getArguments().getString("ARG_MEDIA_SLUG"));
        assertEquals(clicked.type, sheet.getArguments().getInt("ARG_MEDIA_TYPE"));
    }

    /** A TV start: App reads the leanback feature when it is created. */
    @Test
    public void onATvFocusingFeedItemsShowsEachOneAndGivesThePreviewItsMedia() throws Exception {
        App app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK, true);
        app.onCreate();
        // The TV setup must come before home(), so the launcher builds the TV layout from the
        // start.
        AppStart.allowAllFeatures();
        FeedFragment feed = home();
        // The sync runs after the feed is shown but before any focus, so the previews have a
        // stream host to play from.
        PlayerTest.runWorker(com.renlera.workers.SyncSettingsWorker.class);
        // A TV's feed has no header row: its first row is at position 0.
        RecyclerView items = row(feed, -1).findViewById(R.id.recycler_view_section);
        // The expected meta lines: kind, release date, runtime and year, joined by a bullet with
        // two spaces on each side.
        String[] metas = {"Movie  \u2022  Jun 1, 2025  \u2022  1h 34m  \u2022  2025", "Movie  \u2022  Jan 20, 2025  \u2022  1h 27m  \u2022  2025"};
        for (int i = 0; i < 2; i++) {
            FeedItem item = (FeedItem) ((VideoListAdapter) items.getAdapter()).items.get(i);
            // Focus drives the fragment's focus handling; the 1 s idle lets the title, meta line
            // and player media update.
            items.getChildAt(i).requestFocus();
            AppStart.idle(1000);
            assertEquals(item.title, feed.mediaTitleView.getText().toString());
            assertEquals(metas[i], feed.mediaMetaView.getText().toString());
            // The preview player's first media item carries the focused item's title.
            assertEquals(item.title, String.valueOf(feed.player.getMediaItemAt(0).mediaMetadata.title));
        }
    }

    @Test
    public void swipeRefreshAppliesTheNewFeedOverTheShownOne() throws Exception {
        FeedFragment feed = home();
        // At least two sections are needed first, so a count of 1 afterwards proves the reload
        // replaced the shown list.
        assertTrue(feed.sections.size() > 1);
        // A page size of 1 makes the refreshed feed come back as a single section.
        AppUtils.putPrefString(activity, "KEY_PAGE_SIZE", "1");
        // SwipeRefreshLayout keeps its listener in the private mListener field; calling it
        // directly stands in for a pull gesture Robolectric cannot perform.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(feed.swipeRefresh)).onRefresh();
        // Refreshing turns on synchronously, before any answer arrives.
        assertTrue(feed.swipeRefresh.isRefreshing());
        AppStart.idle(1500);
        assertEquals(1, feed.sections.size());
        assertFalse(feed.swipeRefresh.isRefreshing());
    }

    @Test
    public void aSubscriptionChangeBroadcastReloadsTheFeed() throws Exception {
        FeedFragment feed = home();
        int shown = feed.sections.size();
        // sendBroadcastSync delivers the broadcast at once, so the in-flight state can be checked
        // on the next lines.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity)
                .sendBroadcastSync(new android.content.Intent("ACTION_SUBSCRIPTION_CLASS_CHANGED"));
        assertTrue(feed.swipeRefresh.isRefreshing());
        // requestInFlight is true while the reload is pending and false once it lands.
        assertTrue(feed.requestInFlight);
        AppStart.idle(1500);
        assertFalse(feed.swipeRefresh.isRefreshing());
        assertFalse(feed.requestInFlight);
        // The page size is unchanged, so the reloaded feed has the same number of sections.
        assertEquals(shown, feed.sections.size());
    }

    @Test
    public void aChangedCacheIdOnReturnReloadsTheFeedOverTheShownOne() throws Exception {
        FeedFragment feed = home();
        Context context = ApplicationProvider.getApplicationContext();
        // The cache id is stored by the first load; it must be non-empty so that a change can be
        // seen.
        String before = AppUtils.getPrefString(context, "KEY_FEED_CACHE_ID");
        assertFalse(before.isEmpty());
        assertTrue(feed.sections.size() > 1);
        // The pause comes before the server-side change, so the later resume is what detects it.
        controller.pause();
        AppStart.idle(1000);
        // The user's list changes elsewhere (on and off again), which changes the server's cache id.
        for (int i = 0; i < 2; i++) {
            post("add-to-my-list.php", "userId=" + AppUtils.getPrefString(context, "KEY_USER_ID") + "&movie_slug=105");
        }
        // A page size of 1 makes a reload show as one section.
        AppUtils.putPrefString(context, "KEY_PAGE_SIZE", "1");
        // On resume the fragment compares the stored cache id with the server's and reloads when
        // they differ.
        controller.resume();
        AppStart.idle(2000);
        assertNotEquals(before, AppUtils.getPrefString(context, "KEY_FEED_CACHE_ID"));
        assertEquals(1, feed.sections.size());
    }

    private static void post(String endpoint, String body) throws Exception {
        // Builds the URL as the server base plus "/api-v3/mobile/" plus the endpoint, and sends
        // the body as UTF-8 form data.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL(AppStart.startServer().baseUrl() + "/api-v3/mobile/" + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes("UTF-8"));
        // Reading the response sends the request; HttpURLConnection throws an IOException on an
        // error status, which fails the test. The body is discarded.
        connection.getInputStream().readAllBytes();
    }

    /** Opens "view more" of the first section: its grid sheet's list, made one row high to scroll. */
    private RecyclerView openFirstSectionGrid(FeedFragment feed) throws Exception {
        // The "view more" link of the first section row; it must be visible before it is clicked.
        View viewMore = row(feed, 0).findViewById(R.id.txtBtnOnSection);
        assertEquals(View.VISIBLE, viewMore.getVisibility());
        viewMore.performClick();
        AppStart.idle(1500);
        // The grid sheet is a child of the feed fragment, tagged "grid_media".
        grid = (GridMediaListBottomSheet) feed.getChildFragmentManager().findFragmentByTag("grid_media");
        RecyclerView list = grid.getView().findViewById(R.id.recycler_view_section);
        // The list window is made shorter than a row, as on a small phone, so it can scroll.
        list.getLayoutParams().height = 100;
        list.requestLayout();
        AppStart.idle(300);
        return list;
    }

    @Test
    public void viewMoreOpensTheSectionGridAndPagesOn() throws Exception {
        // Pages of three posters: one grid row.
        AppUtils.putPrefString(ApplicationProvider.getApplicationContext(), "KEY_PAGE_SIZE", "3");
        FeedFragment feed = home();
        RecyclerView list = openFirstSectionGrid(feed);
        assertEquals(feed.sections.get(0).title, text(grid.getView(), R.id.title_section));
        assertEquals(3, list.getAdapter().getItemCount());
        // A 20 px scroll reaches the end of the short list, which loads the next page; the count
        // goes from 3 to 4, so that page added one item.
        list.scrollBy(0, 20);
        AppStart.idle(1500);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedFeedShowsTheErrorAndRetryReloadsIt() throws Exception {
        // The base is taken once so it can be restored in finally.
        String base = AppStart.startServer().baseUrl();
        // Requests under this path fail, so the first feed load ends in the error state.
        pointApiAt(base + "/down");
        try {
            FeedFragment feed = home();
            // On failure the sections are empty, the error layout is visible and the list is
            // hidden.
            assertTrue(feed.sections.isEmpty());
            assertEquals(View.VISIBLE, feed.errorLayout.getVisibility());
            assertEquals(View.GONE, feed.feedRecyclerView.getVisibility());
            // The base is restored before the retry so that the retry's new queue reaches the
            // working server.
            pointApiAt(base);
            // The retry button inside the error layout starts a new feed load.
            feed.getView().findViewById(R.id.btnFeedLoadError).performClick();
            AppStart.idle(2000);
            assertFalse(feed.sections.isEmpty());
            assertEquals(View.GONE, feed.errorLayout.getVisibility());
            assertEquals(View.VISIBLE, feed.feedRecyclerView.getVisibility());
        } finally {
            // Restored again in finally because the property and the queue singleton outlive this
            // test.
            pointApiAt(base);
        }
    }
}

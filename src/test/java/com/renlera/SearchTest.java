/*
 * Exercises search as a logged-in user with all features on: typed queries, a submitted query and
 * its recent-query suggestion, the topic, trending and popular chips, the ACTION_SEARCH container
 * and the TV search button. searchTab starts the launcher and switches the bottom navigation to
 * the search tab. type sets the query text and idles, and rows forces a fixed-size layout of the
 * results list and reads back every bound row's title, with row picking one of them to click.
 * Assertions then read the visibility of the tab's layouts, its results list and the search box's
 * query.
 */
package com.renlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.chip.ChipGroup;
import com.renlera.activity.ContainerActivityForSearch;
import com.renlera.activity.HomeActivity;
import com.renlera.frag.SearchingFragment_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppUtils;

/** The search tab and the search container: results, replacing queries, recent queries, topics. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The application, set in every setUp; used for settings, preferences, the content resolver
     * and starting activities.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppStart.startServer();
        app = ApplicationProvider.getApplicationContext();
        // A device has an ANDROID_ID (the app's device id); Robolectric's settings start without one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "search-test-device");
        AppStart.logIn("demo@example.com", "demo1234");
        AppUtils.putPrefString(app, "KEY_IS_ALLOWED_ALL_FEATURES", "true");
        // Set in every setUp, so a test that follows one which turned it off, as SubscribeTest's
        // @After does, still starts with it on.
        App.allFeaturesAllowed = true; // as read from that setting at the app's start
    }

    /** From the app's start, the search tab of the home screen. */
    private SearchingFragment_2 searchTab() throws Exception {
        // The launcher must be HomeActivity; any other activity fails the cast.
        HomeActivity home = (HomeActivity) AppStart.startLauncher().get();
        AppStart.idle(1000);
        // Selected the same way a tap on the tab selects it, with an idle after so the tab's
        // fragment is added.
        home.bottomNav.setSelectedItemId(R.id.nav_search);
        AppStart.idle(1000);
        // Null if no fragment was added under the tag "search", which the next line turns into a
        // failure.
        SearchingFragment_2 tab = (SearchingFragment_2) home.getSupportFragmentManager().findFragmentByTag("search");
        assertNotNull(tab);
        return tab;
    }

    private static void type(SearchingFragment_2 tab, String text) throws Exception {
        // false sets the text without submitting, so only the as-you-type path runs;
        // aSubmittedQueryIsOfferedAgain passes true instead.
        tab.searchView.setQuery(text, false);
        // The idle gives the query's request and the list update time to finish before rows are
        // read.
        AppStart.idle(1200);
    }

    /** The titles of the result rows on screen. */
    private static List<String> rows(SearchingFragment_2 tab) {
        RecyclerView list = tab.sectionsRecyclerView;
        // A RecyclerView creates and binds its child views during layout, so it is measured and
        // laid out at exactly 1080 × 4000 before the children are read; rows that would fall below
        // 4000 px are not counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must carry a TextView with id search_result_title; a row without one
            // throws NullPointerException.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.search_result_title)).getText().toString());
        }
        return titles;
    }

    private static View row(SearchingFragment_2 tab, String title) {
        // Called for its layout, so the children searched below exist.
        rows(tab);
        RecyclerView list = tab.sectionsRecyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.search_result_title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // The message lists the titles on screen, got by laying out once more.
        throw new AssertionError("no row " + title + " in " + rows(tab));
    }

    @Test
    public void typingFindsItemsByPartOfATitleAndASecondQueryReplacesThem() throws Exception {
        SearchingFragment_2 tab = searchTab();
        // Lower-case part of a word: both titles containing "Harbour" must come back.
        type(tab, "harb");
        List<String> first = rows(tab);
        assertTrue(first.toString(), first.contains("Iron Harbour") && first.contains("Harbour Lights"));
        assertEquals(View.VISIBLE, tab.sectionsRecyclerView.getVisibility());
        assertEquals(View.GONE, tab.defaultInfoLayout.getVisibility());

        // The second query's rows must replace the first's, not be appended to them.
        type(tab, "kite");
        List<String> second = rows(tab);
        assertTrue(second.toString(), second.contains("The Paper Kite"));
        assertFalse(second.toString(), second.contains("Iron Harbour"));
    }

    @Test
    public void aResultOpensTheDetailsSheet() throws Exception {
        SearchingFragment_2 tab = searchTab();
        type(tab, "river");
        // row throws if the title is missing, so a search that misses it fails here rather than at
        // the click.
        row(tab, "River of Stars").performClick();
        AppStart.idle(500);
        // Looked up on the activity's fragment manager, where the details sheet is added, not
        // among the tab's child fragments.
        assertNotNull(tab.requireActivity().getSupportFragmentManager().findFragmentByTag("media_details"));
    }

    @Test
    public void emptyOrOneLetterQuerySearchesNothingAndNoMatchShowsNoResults() throws Exception {
        SearchingFragment_2 tab = searchTab();
        // No title matches this text, so the no-results layout replaces the list.
        type(tab, "zzzz-nothing");
        assertEquals(View.VISIBLE, tab.noResultsLayout.getVisibility());
        assertEquals(View.GONE, tab.sectionsRecyclerView.getVisibility());

        type(tab, "");
        // An empty query clears earlier results and hides every state but the default one.
        assertTrue(tab.results.isEmpty());
        assertEquals(View.VISIBLE, tab.defaultInfoLayout.getVisibility());
        assertEquals(View.GONE, tab.noResultsLayout.getVisibility());
        assertEquals(View.GONE, tab.searchingLayout.getVisibility());

        // One letter is treated like no query: nothing is searched and the default layout stays.
        type(tab, "i");
        assertTrue(tab.results.isEmpty());
        assertEquals(View.VISIBLE, tab.defaultInfoLayout.getVisibility());
    }

    @Test
    public void aSubmittedQueryIsOfferedAgain() throws Exception {
        SearchingFragment_2 tab = searchTab();
        // true submits the query, unlike type(); the submitted text is then expected among the
        // suggestions.
        tab.searchView.setQuery("Mango", true);
        AppStart.idle(1200);
        assertTrue(rows(tab).contains("Mango Season"));

        // The suggestions the search box asks its provider for (the searchable's authority).
        Uri uri = Uri.parse("content://" + MyVjSuggestionProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        // "Man" goes in as the only selection argument; the test expects the submitted "Mango"
        // among the rows that come back.
        try (Cursor cursor = app.getContentResolver().query(uri, null, " ?", new String[]{"Man"}, null)) {
            assertNotNull(cursor);
            List<String> offered = new ArrayList<>();
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow fails with IllegalArgumentException if the cursor has no
                // SUGGEST_COLUMN_TEXT_1 column.
                offered.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            }
            assertTrue(offered.toString(), offered.contains("Mango"));
        }
        // Typing part of it again offers the past search as a row; picking it searches it again.
        type(tab, "mang");
        // The past search shows as a row titled "Mango" among the results; clicking it puts that
        // text back in the search box.
        row(tab, "Mango").performClick();
        AppStart.idle(1200);
        assertEquals("Mango", tab.searchView.getQuery().toString());
        assertTrue(rows(tab).contains("Mango Season"));
    }

    @Test
    public void topicsTrendingAndPopularQueriesShowBeforeTypingAndRunWhenPicked() throws Exception {
        SearchingFragment_2 tab = searchTab();
        ChipGroup topics = tab.topicsChipGroup;
        ChipGroup trending = tab.trendingChipGroup;
        // All three chip groups must be filled before anything is typed.
        assertTrue(topics.getChildCount() > 0);
        assertTrue(trending.getChildCount() > 0);
        assertTrue(tab.popularChipGroup.getChildCount() > 0);
        // The first trending chip's text is both the expected query and the filter every result
        // title is checked against.
        String picked = ((TextView) trending.getChildAt(0)).getText().toString();
        trending.getChildAt(0).performClick();
        AppStart.idle(1200);
        assertEquals(picked, tab.searchView.getQuery().toString());
        List<String> found = rows(tab);
        // Checked first because the loop below passes on an empty list.
        assertFalse(found.isEmpty());
        for (String title : found) {
            // Case-insensitive: a chip "kite" would accept the title "The Paper Kite".
            assertTrue(found.toString(), title.toLowerCase().contains(picked.toLowerCase()));
        }
    }

    @Test
    public void searchIntentOpensTheContainerWithThatQuerysResults() throws Exception {
        // "query" is the same key as SearchManager.QUERY, where a search intent carries its text.
        Intent search = new Intent(Intent.ACTION_SEARCH).setClass(app, ContainerActivityForSearch.class).putExtra("query", "kite");
        org.robolectric.android.controller.ActivityController<ContainerActivityForSearch> controller =
                Robolectric.buildActivity(ContainerActivityForSearch.class, search).setup();
        AppStart.idle(1200);
        // The search fragment is the one placed in the container's layout_root.
        SearchingFragment_2 shown = (SearchingFragment_2) controller.get().getSupportFragmentManager().findFragmentById(R.id.layout_root);
        assertNotNull(shown);
        assertEquals("kite", shown.searchView.getQuery().toString());
        assertTrue(rows(shown).toString(), rows(shown).contains("The Paper Kite"));

        // Recreated, as after a rotation, the container still holds one search screen.
        controller.recreate();
        // Gives the recreated activity time to restore its fragments.
        AppStart.idle(300);
        // Exactly one: a container that added a new search fragment on recreation beside the
        // restored one would count two.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof SearchingFragment_2).count());
    }

    @Test
    public void aTopicListsTheTitlesOfThatGenre() throws Exception {
        SearchingFragment_2 tab = searchTab();
        for (int i = 0; i < tab.topicsChipGroup.getChildCount(); i++) {
            TextView chip = (TextView) tab.topicsChipGroup.getChildAt(i);
            // contentEquals compares against the chip's CharSequence text; if no chip reads
            // "Drama", nothing is clicked and the checks below fail.
            if ("Drama".contentEquals(chip.getText())) chip.performClick();
        }
        AppStart.idle(1200);
        List<String> found = rows(tab);
        // Three titles must be listed, while Iron Harbour, which "harb" found in the typing test,
        // must be absent.
        assertTrue(found.toString(), found.containsAll(Arrays.asList("River of Stars", "Mango Season", "Harbour Lights")));
        assertFalse(found.toString(), found.contains("Iron Harbour"));
    }

    @Test
    public void tvSearchButtonOpensTheSearchScreen() throws Exception {
        // A TV: the app reads the leanback feature when it starts.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        // onCreate is called again by hand, after the feature is set, on the application that
        // already started.
        app.onCreate();
        HomeActivity home = (HomeActivity) AppStart.startLauncher().get();
        AppStart.idle(1000);
        home.findViewById(R.id.btnMenuSearch).performClick();
        // The button starts the container through an intent instead of switching tabs; that intent
        // is then used to build the container.
        Intent started = shadowOf(app).getNextStartedActivity();
        FragmentActivity container = Robolectric.buildActivity(ContainerActivityForSearch.class, started).setup().get();
        AppStart.idle(500);
        // instanceof is also false for null, so a missing fragment fails here too.
        assertTrue(container.getSupportFragmentManager().findFragmentById(R.id.layout_root) instanceof SearchingFragment_2);
    }
}

/*
 * Robolectric tests of the filter tab, run with all features granted so the feed's filter chips
 * and the bottom navigation are present. start() launches a logged-in home, and end() resets the
 * static grant flag. Tests move through the UI by visible text: find() looks for a shown TextView
 * with exactly that text, scrolling the first RecyclerView under the root when needed; click()
 * climbs to the nearest ancestor that has a click listener; sheet() fetches an option sheet from
 * the filter fragment's child fragment manager by its tag. Results are read from
 * resultsAdapter.items through titles(), and sorted() is used where the server's order is not
 * under test.
 */
package com.renlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.renlera.activity.HomeActivity;
import com.renlera.frag.FilterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The filter tab: chips open the option sheets, each choice reloads the results from the
 * stand-in's get-filtered-results, the list pages, and no match shows the "nothing here" view.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * Set in start() and replaced by the TV test with its own launcher's activity.
     */
    private HomeActivity home;
    /**
     * Kept so the TV test can tear down the phone activity before it starts a TV one.
     */
    private org.robolectric.android.controller.ActivityController<? extends android.app.Activity> launcher;

    @Before
    public void start() throws Exception {
        AppStart.startServer();
        AppStart.logIn("demo@example.com", "demo1234");
        // The stand-in's feed grants all features; the app reads the stored flag when it starts.
        unnamed.AppUtils.putPrefString(ApplicationProvider.getApplicationContext(), "KEY_IS_ALLOWED_ALL_FEATURES", "true");
        // The flag is static, so end() must reset it or it leaks into later tests of the run.
        App.allFeaturesAllowed = true;
        launcher = AppStart.startLauncher();
        home = (HomeActivity) launcher.get();
        // Lets the feed, and with it the filter chips, load before any test clicks.
        AppStart.idle(1500);
    }

    @After
    public void end() {
        App.allFeaturesAllowed = false;
    }

    /** Category, then an actor found by name, then a year: exactly the stand-in's match. */
    @Test
    public void categoryActorAndYearListTheMatchingTitles() throws Exception {
        // The feed's Category chip opens the filter tab on the category sheet.
        click(find(home.findViewById(R.id.recyclerViewFilters), "Category"));
        AppStart.idle(1500);
        FilterFragment filter = filterFragment();
        // Choosing an option in a single-choice sheet reloads the results at once; they are sorted
        // because only the set of titles is checked here.
        click(find(sheet(filter, "FilterOptionBottomSheet"), "Drama"));
        AppStart.idle(1500);
        assertEquals(List.of("Harbour Lights", "Mango Season", "River of Stars"), sorted(titles(filter)));

        click(find(filter.filtersRecycler, "Actor"));
        AppStart.idle(1000);
        View actorSheet = sheet(filter, "ActorFilterBottomSheet");
        // The search waits out its debounce inside search().
        search(actorSheet, "lena");
        // Only the actor matching the search term is offered; the other actor is absent from the
        // sheet.
        assertNull("only the actor found by name is offered", findText(actorSheet, "Ada Kimbo"));
        click(find(actorSheet, "Lena Marsh"));
        AppStart.idle(1500);
        // Adding the actor narrows the category results to a subset.
        assertEquals(List.of("Harbour Lights", "River of Stars"), sorted(titles(filter)));

        click(find(filter.filtersRecycler, "Year"));
        AppStart.idle(500);
        click(find(sheet(filter, "FilterOptionBottomSheet"), "2024"));
        AppStart.idle(1500);
        // This compares unsorted because a single title has no order.
        assertEquals(List.of("River of Stars"), titles(filter));
        // The "nothing here" view stays hidden while there are results.
        assertEquals(View.GONE, filter.nothingHereLayout.getVisibility());
    }

    /** An actor search with no match says so; the sheet's clear drops only the actor filter. */
    @Test
    public void actorSearchWithoutMatchAndClearingTheActor() throws Exception {
        click(find(home.findViewById(R.id.recyclerViewFilters), "Category"));
        AppStart.idle(1500);
        FilterFragment filter = filterFragment();
        click(find(sheet(filter, "FilterOptionBottomSheet"), "Comedy"));
        AppStart.idle(1500);
        click(find(filter.filtersRecycler, "Actor"));
        AppStart.idle(1000);
        View actorSheet = sheet(filter, "ActorFilterBottomSheet");
        search(actorSheet, "mira");
        click(find(actorSheet, "Mira Fenn"));
        AppStart.idle(1500);
        assertEquals(List.of("Mango Season"), titles(filter));

        // Once an actor is chosen, the chip shows that actor's name instead of "Actor", so it is
        // found by the name.
        click(find(filter.filtersRecycler, "Mira Fenn"));
        AppStart.idle(1000);
        actorSheet = sheet(filter, "ActorFilterBottomSheet");
        search(actorSheet, "nobody");
        TextView empty = actorSheet.findViewById(R.id.txt_actor_filter_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No actors found", empty.getText().toString());
        // Clearing drops only the actor: the list returns to the category's full results.
        click(actorSheet.findViewById(R.id.btn_clear_actor_filter));
        AppStart.idle(1500);
        assertEquals(List.of("Mango Season", "The Little Market", "The Paper Kite"), titles(filter));
        // find() works as an assertion here: it throws when the chip label has not gone back to
        // "Actor".
        find(filter.filtersRecycler, "Actor");
    }

    /** The Downloads and Account tabs take the filter screen's place. */
    @Test
    public void downloadsAndAccountTabsReplaceTheFilterScreen() throws Exception {
        // The downloads tab binds the app's downloader service.
        AppStart.bindDownloaderService(home);
        com.google.android.material.bottomnavigation.BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        // For each tab, the test returns to the home tab, opens the filter tab through the feed's
        // chip, then switches; the filter fragment must be removed, not just hidden.
        for (int tab : new int[] {R.id.nav_downloads, R.id.nav_account}) {
            nav.setSelectedItemId(R.id.nav_home);
            AppStart.idle(300);
            click(find(home.findViewById(R.id.recyclerViewFilters), "Category"));
            AppStart.idle(1500);
            assertNotNull(filterFragment());
            nav.setSelectedItemId(tab);
            AppStart.idle(300);
            assertNull(home.getSupportFragmentManager().findFragmentByTag("filter"));
        }
    }

    /** A VJ, then two qualities applied together: titles of that VJ in either quality. */
    @Test
    public void vjAndQualitiesListTheMatchingTitles() throws Exception {
        // The feed's VJ chip opens the filter tab on the VJ sheet.
        click(find(home.findViewById(R.id.recyclerViewFilters), "VJ"));
        AppStart.idle(1500);
        FilterFragment filter = filterFragment();
        click(find(sheet(filter, "FilterOptionBottomSheet"), "VJ Brio"));
        AppStart.idle(1500);
        assertEquals(List.of("Harbour Lights", "Iron Harbour", "Mango Season"), sorted(titles(filter)));

        click(find(filter.filtersRecycler, "Quality"));
        AppStart.idle(500);
        View qualitySheet = sheet(filter, "QualityFilterBottomSheet");
        // The quality sheet is multi-select: each click only toggles an option, and nothing
        // reloads until Apply commits both at once.
        click(find(qualitySheet, "144p"));
        click(find(qualitySheet, "1080p+"));
        click(qualitySheet.findViewById(R.id.btn_apply_quality_filter));
        AppStart.idle(1500);
        // This compares unsorted, so the server's order is checked as well.
        assertEquals(List.of("Mango Season", "Iron Harbour"), titles(filter));
        // The chip label joins the chosen qualities with ", ".
        find(filter.filtersRecycler, "144p, 1080p+");
    }

    /** The results page as the list scrolls: every title once, in the chosen order. */
    @Test
    public void resultsPageAsTheListScrolls() throws Exception {
        // The page size the server's settings store.
        unnamed.AppUtils.putPrefString(home, "KEY_PAGE_SIZE", "6");
        // The sort chip is labelled "Latest" until another order is chosen.
        click(find(home.findViewById(R.id.recyclerViewFilters), "Latest"));
        AppStart.idle(1000);
        FilterFragment filter = filterFragment();
        click(find(sheet(filter, "FilterOptionBottomSheet"), "Title A-Z"));
        AppStart.idle(1500);
        // The first page holds exactly the stored page size.
        assertEquals(6, titles(filter).size());
        // Scrolls at most three times, stopping as soon as a seventh title arrives; each 2000 px
        // scroll goes past the list's end and triggers the next page.
        for (int i = 0; i < 3 && titles(filter).size() < 7; i++) {
            filter.resultsRecycler.scrollBy(0, 2000);
            AppStart.idle(1000);
        }
        // An exact, unsorted list match proves alphabetical order and that the second page added
        // no duplicates.
        assertEquals(List.of("Harbour Lights", "Iron Harbour", "Mango Season", "Night Signal", "River of Stars",
                "The Little Market", "The Paper Kite"), titles(filter));
    }

    /** A filter nothing matches shows the "nothing here" view; clearing it lists again. */
    @Test
    public void noMatchShowsNothingHereAndClearingReloads() throws Exception {
        click(find(home.findViewById(R.id.recyclerViewFilters), "Category"));
        AppStart.idle(1500);
        FilterFragment filter = filterFragment();
        click(find(sheet(filter, "FilterOptionBottomSheet"), "Action"));
        AppStart.idle(1500);
        assertEquals(List.of("Iron Harbour"), titles(filter));

        click(find(filter.filtersRecycler, "Episodes"));
        AppStart.idle(500);
        click(find(sheet(filter, "FilterOptionBottomSheet"), "1\u20135"));
        AppStart.idle(1500);
        // With no match, the results are empty, the "nothing here" view shows and the first-page
        // loader is gone.
        assertTrue(titles(filter).isEmpty());
        assertEquals(View.VISIBLE, filter.nothingHereLayout.getVisibility());
        assertEquals(View.GONE, filter.firstPageLoadingLayout.getVisibility());

        // The clear button lives inside the filters list, next to the chips.
        click(filter.filtersRecycler.findViewById(R.id.btnClearFilters));
        AppStart.idle(1500);
        assertEquals(View.GONE, filter.nothingHereLayout.getVisibility());
        // Once filters are cleared, the prompt to choose filters is shown in place of results.
        assertEquals(View.VISIBLE, filter.selectFiltersPrompt.getVisibility());
    }

    /**
     * On TV the filter screen lists every title at once and details the first one; a focused
     * result of a category shows its details and, 4 s later, plays its preview.
     */
    @Test
    public void tvFilterScreenDetailsAndPreviewsTheFocusedResult() throws Exception {
        // The phone's screen goes, with its feed's receivers.
        launcher.pause().stop().destroy();
        // What App reads from the leanback feature when it starts on a TV.
        App.isTv = true;
        try {
            // The settings sync gives the stream host the preview plays from.
            PlayerTest.runWorker(com.renlera.workers.SyncSettingsWorker.class);
            // The TV launcher's controller is not kept, so this activity is never torn down by the
            // test.
            home = (HomeActivity) AppStart.startLauncher().get();
            AppStart.idle(1500);
            // On TV the filter screen is opened from the menu button, not from a feed chip.
            click(home.findViewById(R.id.btnMenuFilterTv));
            AppStart.idle(1500);
            FilterFragment filter = filterFragment();
            // With no filter applied, all seven titles are listed at once, and the first one's
            // details fill the detail area.
            assertEquals(7, titles(filter).size());
            assertEquals("Mango Season", titles(filter).get(0));
            assertEquals("Mango Season", filter.titleText.getText().toString());

            click(find(filter.filtersRecycler, "Category"));
            AppStart.idle(1000);
            click(find(sheet(filter, "FilterOptionBottomSheet"), "Thriller"));
            AppStart.idle(1500);
            // Each result's title, meta line and the first media item its preview plays.
            String[][] shown = {{"Iron Harbour", "Movie  \u2022  Aug 2, 2023  \u2022  1h 38m  \u2022  2023", "Iron Harbour"},
                    {"Harbour Lights", "Series  \u2022  5 Episodes  \u2022  2023", "The Beacon"}};
            for (int i = 0; i < 2; i++) {
                // findViewByPosition gives the laid-out row at that index, and focusing it updates
                // the detail area.
                filter.resultsRecycler.getLayoutManager().findViewByPosition(i).requestFocus();
                AppStart.idle(1000);
                assertEquals(shown[i][0], filter.titleText.getText().toString());
                assertEquals(shown[i][1], filter.metaText.getText().toString());
                // Right after focus the preview card is still hidden.
                assertEquals(View.GONE, filter.playerCard.getVisibility());
                // Advancing the clock by 4 s fires the delayed preview start.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                assertTrue(filter.player.getPlayWhenReady());
                assertEquals(shown[i][2], String.valueOf(filter.player.getMediaItemAt(0).mediaMetadata.title));
                // The card shows once the player is ready (and goes when the short sample ends).
                for (int t = 0; t < 50 && filter.playerCard.getVisibility() != View.VISIBLE
                        && filter.player.getPlaybackState() != Player.STATE_ENDED; t++) AppStart.idle(20);
                // Passes when the card showed or the short sample already ended, since the card
                // can disappear again before the loop checks it.
                assertTrue(filter.playerCard.getVisibility() == View.VISIBLE || filter.player.getPlaybackState() == Player.STATE_ENDED);
            }
        } finally {
            App.isTv = false;
        }
    }

    /** Types into the actor search and lets its 500 ms wait pass on the main looper's clock. */
    private static void search(View actorSheet, String term) throws InterruptedException {
        ((EditText) actorSheet.findViewById(R.id.edt_search_actor)).setText(term);
        // 600 ms on the looper clock covers the 500 ms wait; the idle that follows lets the search
        // request answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppStart.idle(1500);
    }

    private FilterFragment filterFragment() {
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("filter");
        // Fails with a message instead of a ClassCastException or NullPointerException when the
        // tab is not shown.
        assertNotNull("the filter tab is shown", fragment);
        return (FilterFragment) fragment;
    }

    private static View sheet(FilterFragment filter, String tag) {
        // Sheets are tagged by their class names; requireView throws when the sheet has no view
        // yet.
        DialogFragment sheet = (DialogFragment) filter.getChildFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " is shown", sheet);
        return sheet.requireView();
    }

    private static void click(View view) throws InterruptedException {
        // A chip or row reacts on itself or on its row view.
        View target = view;
        // Climbs until a view with a listener is found; the loop stops at the root, whose parent
        // is not a View.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        // performClick returns true only when a listener ran, so a click with no effect fails
        // here.
        assertTrue("clickable: " + view, target.performClick());
        // The idle lets work posted by the click run before the next step.
        AppStart.idle(100);
    }

    private static View find(View root, String text) throws InterruptedException {
        View found = findText(root, text);
        // Only the first RecyclerView found depth-first is scrolled, which suits sheets whose
        // options form one list.
        RecyclerView list = firstList(root);
        // An option further down is scrolled into view first.
        for (int i = 0; found == null && list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppStart.idle(20);
            found = findText(root, text);
        }
        if (found == null) {
            // The failure message includes a dump of the view tree.
            throw new AssertionError("no \"" + text + "\" in\n" + AppStart.describe(root));
        }
        return found;
    }

    private static RecyclerView firstList(View view) {
        // Depth-first in child order, with the root itself checked first.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        // The text must match exactly (contentEquals), and isShown excludes views that are hidden
        // or sit under a hidden ancestor; the first match in tree order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Titles of the result items the adapter holds. */
    private static List<String> titles(FilterFragment filter) {
        List<String> titles = new ArrayList<>();
        for (Object item : filter.resultsAdapter.items) {
            // Every adapter item is cast to FeedItem; any other item type would throw here.
            titles.add(((unnamed.FeedItem) item).title);
        }
        return titles;
    }

    private static List<String> sorted(List<String> list) {
        // It sorts a copy, so the caller's list keeps the order the adapter had.
        List<String> copy = new ArrayList<>(list);
        java.util.Collections.sort(copy);
        return copy;
    }
}

/*
 * Robolectric tests that drive the media details bottom sheet against the local API server started
 * by AppStart. Most tests sign in and start the launcher through home(), then open a sheet for a
 * media type and slug through open(). They then check the sheet's views, the toasts, the
 * activities started, or what the server itself returns for the user's lists. Before each test the
 * all-features grant is switched on, and after it the static App flag is cleared again. A test
 * must call home() before open(), because open() needs the signed-in home activity that home()
 * returns.
 */
package com.renlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.renlera.activity.MySettingsActivity;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.GridMediaListBottomSheet;
import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.frag.SubscribeFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The media details sheet, opened from the home screen of a signed-in, unpaid user. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    // The subscribe sheet and the web page are for installs the server granted all features.
    @Before
    public void allowAllFeatures() {
        AppStart.allowAllFeatures();
    }

    /**
     * App.allFeaturesAllowed is static and lives for the whole process. Clearing it here keeps a
     * grant from one test out of the next test, which may rely on no grant being stored.
     */
    @After
    public void resetFeatures() {
        App.allFeaturesAllowed = false;
    }


    /**
     * The steps run in this order: server first, then login so the session is stored, then the
     * launcher. The one-second idle lets the launcher handle its first answers before a test opens
     * anything on it.
     */
    private AppCompatActivity home() throws Exception {
        AppStart.startServer();
        AppStart.logIn("demo@example.com", "demo1234");
        AppCompatActivity home = (AppCompatActivity) AppStart.startLauncher().get();
        AppStart.idle(1000);
        return home;
    }

    /** Opens the sheet the way the app's item clicks do and waits for the stand-in's answers. */
    private MediaDetailsBottomSheet open(AppCompatActivity home, int type, String slug) throws Exception {
        // The details request is answered asynchronously, so the sheet's fields are only filled
        // after the two-second idle. The sheet is found by the "media_details" tag. A null result
        // fails the test at once with the message below.
        unnamed.AppUtils.openMediaDetails(home, type, slug, null, null);
        AppStart.idle(2000);
        MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) home.getSupportFragmentManager().findFragmentByTag("media_details");
        assertNotNull("details sheet shown", sheet);
        return sheet;
    }

    private static String text(View root, int id) {
        // The view under the id must be a TextView. A missing view ends in a NullPointerException
        // instead of an assertion failure.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The slugs of a profile list as the stand-in answers it for user 1 (demo). */
    private static String listSlugs(String endpoint) throws Exception {
        // The server is asked directly, over a plain form POST for user 1, page 1, up to 50 items,
        // so the check does not depend on any list the app shows. The slugs are joined with a
        // trailing space each, so items 101 and 103 give "101 103 ".
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(AppStart.startServer().baseUrl() + "/api-v3/mobile/" + endpoint).openConnection();
        c.setDoOutput(true);
        // setDoOutput(true) turns the request into a POST. The body must be written before
        // getInputStream, because that call sends the request and reads the answer.
        c.getOutputStream().write("userId=1&page=1&per_page=50".getBytes("UTF-8"));
        JSONArray items = new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONArray("items");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < items.length(); i++) out.append(items.getJSONObject(i).getString("slug")).append(' ');
        return out.toString();
    }

    @Test
    public void movieShowsTheStandInsDetails() throws Exception {
        // Type 1 with slug 102 is a movie. Its sheet shows the details block and hides the
        // episodes section, and its button reads "play" because no playback position has been
        // reported for it.
        MediaDetailsBottomSheet sheet = open(home(), 1, "102");
        View root = sheet.getView();
        assertEquals("Iron Harbour", text(root, R.id.title_text));
        assertTrue(text(root, R.id.detail).startsWith("A crane operator"));
        assertEquals(sheet.getString(R.string.play), text(root, R.id.txt_on_play_btn));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layoutFlikDetails).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layoutEpisodesSection).getVisibility());
        // the stand-in's answer opened no player by itself
        assertNull(shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity());
    }

    @Test
    public void aTitleTheServerDoesNotKnowIsReportedAndTheSheetCloses() throws Exception {
        AppCompatActivity home = home();
        unnamed.AppUtils.openMediaDetails(home, 1, "no-such-title", null, null);
        AppStart.idle(2000);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error 9h6676110"));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("media_details"));
    }

    @Test
    public void seriesShowsEpisodesOfItsSecondSeason() throws Exception {
        // Type 2 is a series, so the episodes section is visible and its adapter holds five rows.
        // Scrolling to the last row, position 4, and idling lets the RecyclerView bind that row
        // before describe reads the text on screen.
        MediaDetailsBottomSheet sheet = open(home(), 2, "201");
        View root = sheet.getView();
        assertEquals("Harbour Lights", text(root, R.id.title_text));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layoutEpisodesSection).getVisibility());
        RecyclerView episodes = root.findViewById(R.id.recyclerviewEpisodes);
        assertEquals(5, episodes.getAdapter().getItemCount());
        episodes.scrollToPosition(4);
        AppStart.idle(300);
        String shown = AppStart.describe(episodes);
        assertTrue(shown, shown.contains("\"S2 E2\""));
    }

    @Test
    public void myListAndLikeChangeTheProfileLists() throws Exception {
        // Both lists are checked before any tap, so a later true result shows that the taps made
        // the change. img_playlist toggles My List and up records a like. One idle covers both
        // requests.
        MediaDetailsBottomSheet sheet = open(home(), 1, "103");
        assertFalse(listSlugs("get-my-list.php").contains("103"));
        assertFalse(listSlugs("get-liked.php").contains("103"));
        sheet.getView().findViewById(R.id.img_playlist).performClick();
        sheet.getView().findViewById(R.id.up).performClick();
        AppStart.idle(1500);
        assertTrue(listSlugs("get-my-list.php").contains("103"));
        assertTrue(listSlugs("get-liked.php").contains("103"));
        // a second tap on My List takes the title off again
        sheet.getView().findViewById(R.id.img_playlist).performClick();
        AppStart.idle(1500);
        assertFalse(listSlugs("get-my-list.php").contains("103"));
    }

    @Test
    public void reportReachesTheStandInAndAnEmptyOneIsRefused() throws Exception {
        // A field holding only spaces counts as empty. The sheet shows the error on the input
        // layout and shows no toast, and the missing toast is taken as proof that no request went
        // out.
        MediaDetailsBottomSheet sheet = open(home(), 1, "104");
        View root = sheet.getView();
        com.google.android.material.textfield.TextInputLayout input = root.findViewById(R.id.txtInputLayoutReportProblem);
        TextView field = root.findViewById(R.id.editTextReportProblem);

        field.setText("   ");
        root.findViewById(R.id.btnReportProblem).performClick();
        AppStart.idle(800);
        assertEquals(sheet.getString(R.string.report_problem_empty), String.valueOf(input.getError()));
        assertNull("no request was sent", ShadowToast.getTextOfLatestToast());

        // Setting new text clears the error before the button is pressed again. A successful
        // report names the title in the toast and empties the field.
        field.setText("The sound is out of sync");
        assertNull(input.getError());
        root.findViewById(R.id.btnReportProblem).performClick();
        AppStart.idle(1500);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Thanks. Problem report #") && toast.contains("Night Signal"));
        assertEquals("", field.getText().toString());
    }

    @Test
    public void trailerSoundSwitchOfTheSettingsStartsTheTrailerMutedOrNot() throws Exception {
        // The settings screen is a separate activity. The switch is read and flipped through its
        // preference, and the sheet opened afterwards reads the same stored value. The switch
        // starts checked, so the first click turns it off, giving volume 0. The second click turns
        // it back on, giving volume 1, and the delta of 0 demands exact values.
        AppCompatActivity home = home();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) Robolectric.buildActivity(MySettingsActivity.class)
                .setup().get().getSupportFragmentManager().findFragmentById(R.id.settings);
        SwitchPreferenceCompat sound = settings.findPreference(settings.getString(R.string.key_trailer_player_volume));
        assertTrue(sound.isChecked());
        for (float volume : new float[]{0f, 1f}) { // switched off, then on again
            sound.performClick();
            MediaDetailsBottomSheet sheet = open(home, 1, "101");
            assertEquals(volume, sheet.player.getVolume(), 0f);
            // The sheet is dismissed and the looper idled, so the next open() finds the new sheet
            // under the tag instead of the old one.
            sheet.dismiss();
            AppStart.idle(300);
        }
    }

    @Test
    public void playNeedsASubscriptionUnlessTheTitleIsFree() throws Exception {
        AppCompatActivity home = home();
        Application app = ApplicationProvider.getApplicationContext();
        MediaDetailsBottomSheet sheet = open(home, 1, "105");
        sheet.getView().findViewById(R.id.play_ll).performClick();
        AppStart.idle(500);
        // the subscribe sheet; with no plans synced yet it says so itself and closes
        SubscribeFragment subscribe = (SubscribeFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        boolean settingUp = false;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.widget.TextView message = d.findViewById(android.R.id.message);
            settingUp |= message != null && message.getText().toString().startsWith("The App has not yet fully SetUp");
        }
        assertTrue(subscribe != null || settingUp);
        assertNull(shadowOf(app).getNextStartedActivity());

        // a free title plays for everyone, from the position the player last reported
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppStart.startServer().baseUrl()
                + "/api-v3/mobile/report-playback-positions.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("userId=1&positions=" + java.net.URLEncoder.encode(
                "[{\"slug\":\"101\",\"media_type\":1,\"position_ms\":90000,\"duration_ms\":6000000}]", "UTF-8")).getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        sheet = open(home, 1, "101");
        assertEquals(sheet.getString(R.string.resume), text(sheet.getView(), R.id.txt_on_play_btn));
        sheet.getView().findViewById(R.id.play_ll).performClick();
        AppStart.idle(500);
        // getNextStartedActivity removes the intent it returns. The earlier null check consumed
        // nothing, so this is the player started by the tap.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WatchingMediaActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Taps the actor of that name in the sheet's actors row; what the grid it opens shows. */
    private static String actorGrid(MediaDetailsBottomSheet sheet, String name) throws Exception {
        // Only child views that are laid out are searched, so an actor that has not scrolled into
        // view is never tapped. If no name matches, no grid is shown, grid is null, and the
        // describe call fails.
        RecyclerView actors = sheet.actorsRecycler;
        for (int i = 0; i < actors.getChildCount(); i++) {
            if (name.equals(text(actors.getChildAt(i), R.id.actor_name))) actors.getChildAt(i).performClick();
        }
        AppStart.idle(1500);
        GridMediaListBottomSheet grid = (GridMediaListBottomSheet) sheet.getParentFragmentManager().findFragmentByTag("dialog");
        String shown = AppStart.describe(grid.getView());
        // Dismissing the grid and idling clears the "dialog" tag, so a second call finds its own
        // grid.
        grid.dismiss();
        AppStart.idle(300);
        return shown;
    }

    @Test
    public void anActorOpensTheGridOfThatActorsTitles() throws Exception {
        // Each actor's grid must list that actor's titles and must leave out a title that belongs
        // only to the other actor.
        MediaDetailsBottomSheet sheet = open(home(), 1, "101");
        String lena = actorGrid(sheet, "Lena Marsh");
        assertTrue(lena, lena.contains("\"Lena Marsh\"") && lena.contains("\"River of Stars\"") && lena.contains("\"Harbour Lights\""));
        assertFalse(lena, lena.contains("Mango Season"));
        String mira = actorGrid(sheet, "Mira Fenn");
        assertTrue(mira, mira.contains("\"River of Stars\"") && mira.contains("\"Mango Season\""));
        assertFalse(mira, mira.contains("Harbour Lights"));
    }

    @Test
    public void moreLikeThisShowsTheStandInsSimilarTitles() throws Exception {
        AppCompatActivity home = home();
        // Volley starts its own NetworkDispatcher threads for each request queue that is started.
        // An equal count before and after opening the sheet shows the sheet added no queue of its
        // own.
        long dispatchers = volleyDispatchers();
        View similar = open(home, 1, "101").getView().findViewById(R.id.section_related_similar);
        assertEquals("the sheet's requests share the app's queue", dispatchers, volleyDispatchers());
        assertEquals(View.VISIBLE, similar.getVisibility());
        String shown = AppStart.describe(similar);
        assertTrue(shown, shown.contains("\"Mango Season\"") || shown.contains("\"Harbour Lights\""));
    }

    private static long volleyDispatchers() {
        // The keys of getAllStackTraces are the threads that are alive at the moment of the call,
        // and each of them is checked against Volley's dispatcher class.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }
}

/*
 * Sends the app's Volley requests through RequestQueueProvider to the local test server, then
 * checks the server's answers and what AppUtils' parsers and the login listeners make of them.
 * params and post are the shared path. params starts from AppUtils.getBaseParams and adds
 * name-value pairs; post queues an AppApiRequest and idles until its listener or error listener
 * fires. The login helper builds LoginsContainerActivity, fills LoginManualFragment's static
 * fields and sends a LoginRequest. It waits on the fragment's progress dialog to know the answer
 * was handled. setUp must run first to start the server and give the device an id.
 */
package com.renlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.activity.LoginsContainerActivity;
import com.renlera.frag.LoginManualFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppApiRequest;
import unnamed.AppUtils;
import unnamed.EpisodeSummary;
import unnamed.FeedItem;
import unnamed.LoginRequest;
import unnamed.LoginResponseListener;
import unnamed.MediaSection;
import unnamed.MovieInfo;
import unnamed.RequestQueueProvider;
import unnamed.SeriesItem;

/**
 * The network layer against the API stand-in: the app's requests go through RequestQueueProvider
 * (which sends the code's *.example URLs to the stand-in), the base parameters identify the user,
 * AppUtils' parsers read the stand-in's real answers, and the login request's answer takes the
 * app's own success and error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private Context context;

    @Before
    public void setUp() {
        AppStart.startServer();
        context = ApplicationProvider.getApplicationContext();
        // A device has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Sends params (AppApiRequest variant 1 posts the caller's map) to url through the app's queue. */
    private String post(String url, HashMap<String, String> params) throws Exception {
        // One-element arrays let the anonymous listeners store their result where the method can
        // read it once they have fired.
        final String[] answer = new String[1];
        final VolleyError[] error = new VolleyError[1];
        RequestQueueProvider.getInstance(context).add(new AppApiRequest(params, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        answer[0] = response;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        error[0] = e;
                    }
                }, 1));
        // Polls at most 100 times with 30 ms idles, about 3 seconds, and stops at the first answer
        // or error; a timeout leaves both empty, so the assertNotNull below fails and names the
        // URL.
        for (int i = 0; i < 100 && answer[0] == null && error[0] == null; i++) {
            AppStart.idle(30);
        }
        // An error answer fails the test before the missing-answer check, with the VolleyError in
        // the failure message.
        assertEquals(null, error[0]);
        assertNotNull("no answer from " + url, answer[0]);
        return answer[0];
    }

    private HashMap<String, String> params(String... pairs) {
        // Pairs alternate name and value and replace base parameters of the same name, so
        // params("page", "1") is the base map plus page=1; an odd count throws.
        HashMap<String, String> params = AppUtils.getBaseParams(context);
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    @Test
    public void parsersReadTheStandInsAnswers() throws Exception {
        // Logged in first so the base parameters name a user the feed answers for.
        AppStart.logIn("demo@example.com", "demo1234");
        // The code's hosts are placeholders; the queue sends them to the stand-in.
        assertTrue(new URL(AppUtils.FEED_URL).getHost().endsWith(".example"));

        // Asks for 4 items per page and 3 per section; the checks below only rely on the parsed
        // counts matching the answer itself.
        JSONObject feed = new JSONObject(post(AppUtils.FEED_URL, params("per_page", "4", "per_page_for_sections", "3")));
        JSONArray sections = feed.getJSONArray("sections");
        MediaSection section = AppUtils.parseSection(sections.getJSONObject(0));
        assertEquals(sections.getJSONObject(0).getString("title"), section.title);
        // Other tests of the run may have given demo a "Continue Watching" row: compare with the
        // answer itself.
        assertEquals(sections.getJSONObject(0).getJSONArray("items").length(), section.items.size());
        assertTrue(section.items.size() >= 1);
        // Section items come out of parseSection only as movies or series.
        for (Object item : section.items) {
            assertTrue(item instanceof MovieInfo || item instanceof SeriesItem);
        }

        // For the movie with slug 101, parseMovie sets both slug and id to "101", and bunnyPath
        // matches the answer's bunny_path.
        JSONObject movieAnswer = new JSONObject(post(AppUtils.MOVIE_DETAILS_URL, params("movie_slug", "101")));
        MovieInfo movie = AppUtils.parseMovie(movieAnswer.getJSONObject("movie"));
        assertEquals("River of Stars", movie.title);
        assertEquals("101", movie.slug);
        assertEquals("101", movie.id);
        assertEquals(movieAnswer.getJSONObject("movie").getString("bunny_path"), movie.bunnyPath);

        JSONObject serieAnswer = new JSONObject(post(AppUtils.SERIE_DETAILS_URL, params("serie_slug", "201")));
        JSONArray episodes = serieAnswer.getJSONArray("episodes");
        // parseSerie takes the episodes array apart from the serie object; each EpisodeSummary
        // gets the series slug, and its episode number as a string, so 1 becomes "1".
        SeriesItem serie = AppUtils.parseSerie(serieAnswer.getJSONObject("serie"), episodes);
        assertEquals("Harbour Lights", serie.name);
        assertEquals("201", serie.getSlug());
        assertEquals(episodes.length(), serie.episodes.size());
        EpisodeSummary episode = (EpisodeSummary) serie.episodes.get(0);
        assertEquals(episodes.getJSONObject(0).getString("title"), episode.title);
        assertEquals("201", episode.seriesSlug);
        assertEquals(String.valueOf(episodes.getJSONObject(0).getInt("episode_number")), episode.episode);

        // A section's "view more" link answers a paged list.
        String page = post(sections.getJSONObject(0).getString("view_more_link"), params("page", "1", "per_page", "2"));
        // The view-more link is a full URL taken from the feed answer and sent through the same
        // queue; parseFeedItems keeps the answer's order, so the first slugs match.
        ArrayList<FeedItem> items = AppUtils.parseFeedItems(context, page);
        assertEquals(new JSONObject(page).getJSONArray("items").length(), items.size());
        assertTrue(items.size() >= 1);
        assertEquals(new JSONObject(page).getJSONArray("items").getJSONObject(0).getString("slug"), items.get(0).slug);
        // An answer that is no list gives no items.
        assertTrue(AppUtils.parseFeedItems(context, "{\"status\":\"1\"}").isEmpty());
    }

    /** Starts the login screen and sends its LoginRequest with the typed email and password. */
    private LoginManualFragment login(String email, String password) throws Exception {
        // With no action the container shows LoginManualFragment; the idle lets its fragment
        // transaction finish before the lookup.
        LoginsContainerActivity activity = Robolectric.buildActivity(LoginsContainerActivity.class).setup().get();
        AppStart.idle(100);
        LoginManualFragment fragment = (LoginManualFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // emailField and passwordField are static, so they refer to the form created last, which
        // is the one just built here.
        LoginManualFragment.emailField.setText(email);
        LoginManualFragment.passwordField.setText(password);
        // Shown by hand because the request is sent directly rather than by the button; the
        // listeners dismiss it, so the loop below waits on it for up to about 3 seconds.
        fragment.progressDialog.show();
        RequestQueueProvider.getInstance(context).add(new LoginRequest(fragment, AppUtils.LOGIN_URL,
                new LoginResponseListener(fragment, 0), new LoginResponseListener(fragment, 1), 0));
        for (int i = 0; i < 100 && fragment.progressDialog.isShowing(); i++) {
            AppStart.idle(30);
        }
        return fragment;
    }

    @Test
    public void loginRoundTripStoresTheUserOrShowsTheServersError() throws Exception {
        // Unknown caller: the base params name nobody yet.
        assertEquals("10", new JSONObject(post(AppUtils.configUrl, params())).getString("status_v2"));

        // A user of its own: the shared seed users collect devices over the run.
        String email = AppStart.newUser();
        LoginManualFragment refused = login(email, "wrong-password");
        // A wrong password dismisses the progress dialog, shows the server's error in a dialog and
        // stores no user id.
        assertFalse(refused.progressDialog.isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.toLowerCase().contains("password"));
        assertEquals("", AppUtils.getPrefString(context, "KEY_USER_ID", ""));

        // The password AppStart.newUser's accounts use: the answer stores the email and a user id,
        // shows a toast and finishes the container.
        LoginManualFragment accepted = login(email, "secret12");
        assertEquals(email, AppUtils.getPrefString(context, "KEY_USER_EMAIL", ""));
        assertFalse(AppUtils.getPrefString(context, "KEY_USER_ID", "").isEmpty());
        assertEquals("Login Successful", ShadowToast.getTextOfLatestToast());
        assertTrue(accepted.getActivity().isFinishing());

        // Now the base params (user id and this device) identify the user and the device the
        // login registered.
        JSONObject status = new JSONObject(post(AppUtils.configUrl, params()));
        // Repeats the opening config call, now with the stored user id in the base parameters, and
        // reads the device as enabled.
        assertEquals("1", status.getString("is_device_enabled"));
    }
}

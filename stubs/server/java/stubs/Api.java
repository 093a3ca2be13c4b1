/*
 * Answers app requests for /api-v3/mobile/{file} from the shared in-memory Store: handle resolves
 * the caller once through store.caller and picks a handler by file name, while app.php then
 * branches on its action param and api.php on which param it carries. Handlers read the param map,
 * change users, devices, payments, queries and problem reports in the Store, and build answers
 * with ok (status "0") or fail, where status "10" marks a missing or unknown caller. Every paged
 * list goes through page, which cuts 1-based pages from a list that filter, section, similar,
 * watching or listed has already built and ordered. Like, dislike, My List and position reports
 * raise User.version, and appInfo sends that number in cache_id. Payments are only recorded, and a
 * poll reports them paid only when the Store already holds a valid subscription for the user.
 */
package stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.Store.Device;
import stubs.Store.Media;
import stubs.Store.Payment;
import stubs.Store.Position;
import stubs.Store.Query;
import stubs.Store.User;

/**
 * The endpoints of the stand-in API server. Each method reads the request params and the store
 * and returns the answer (a JSONObject, or a JSONArray for the two array endpoints). Answer shapes
 * are listed in ApiServer.
 */
final class Api {

    /** The params every app request carries; anything else on api.php is a web callback (E42). */
    static final Set<String> BASE_PARAMS = new HashSet<>(Arrays.asList("userId", "userEmail", "deviceId", "vc"));
    private static final String EMAIL_PATTERN = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";
    private static final String PHONE_PATTERN = "^\\+?[0-9]{9,15}$";
    private static final long DAY_MS = 86_400_000L;
    private static final int WATCHED_PERCENT = 90;

    private final Store store;
    private final String baseUrl;

    Api(Store store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
    }

    /** Answers a request for /api-v3/mobile/{file}; null when the file is not an endpoint. */
    Object handle(String file, Map<String, String> p) throws JSONException {
        User u = store.caller(p);
        switch (file) {
            case "app.php": return action(p, u);
            case "get-update-info.php": return updateInfo(p);
            case "check-account-status.php": return accountStatus(p, u);
            case "get-app-info.php": return appInfo(u);
            case "save-fcm-token.php": return saveFcmToken(p, u);
            case "api.php": return api(p, u);
            case "login.php": return login(p);
            case "login-logout-other-devices.php": return logoutOtherDevices(p);
            case "login-with-email.php": return loginWithEmail(p);
            case "register.php": return register(p);
            case "reset-password.php": return resetPassword(p);
            case "get-feed.php": return feed(p, u);
            case "get-movie-details.php": return movieDetails(p, u);
            case "get-serie-details.php": return serieDetails(p, u, true);
            case "get-serie-episodes.php": return serieDetails(p, u, false);
            case "get-media-actors.php": return mediaActors(p);
            case "get-movie-extras.php": return movieExtras(p, u);
            case "get-categories.php": return namedList("categories", store.categories, true);
            case "get-vjs.php": return namedList("vjs", store.vjs, false);
            case "get-actors.php": return actors(p);
            case "get-filtered-results.php": return page(filter(p, u), p, u);
            case "get-section.php": return page(section(p.get("section")), p, u);
            case "get-similar.php": return page(similar(find(p, "movie_slug", "serie_slug")), p, u);
            case "get-actor-media.php": return page(actorMedia(p.get("actor_id")), p, u);
            case "search.php": return search(p, u);
            case "get-search-topics.php": return topics();
            case "get-trending-searches.php": return searches(System.currentTimeMillis() - DAY_MS, true);
            case "get-popular-searches.php": return searches(0, false);
            case "add-to-my-list.php": return toggle(p, u, false);
            case "like.php": return toggle(p, u, true);
            case "dislike.php": return dislike(p, u);
            case "buy-external-downloads.php": return buyExternalDownloads(p, u);
            case "subscribe-mobile-money.php": return subscribeMobileMoney(p, u);
            case "check-transaction-status.php": return transactionStatus(p, u, true);
            case "after-ussd-countdown.php": return afterUssd(p, u);
            case "subscribe-with-points.php": return usePoints(u);
            case "get-referrals.php": return referrals(u);
            case "get-continue-watching.php": return page(watching(u, false), p, u);
            case "get-my-list.php": return page(listed(u, u == null ? null : u.myList), p, u);
            case "get-liked.php": return page(listed(u, u == null ? null : u.liked), p, u);
            case "get-watched.php": return page(watching(u, true), p, u);
            case "get-milestones.php": return milestones(u);
            case "get-points-earned-history.php": return history(u, "points_history", 10, p);
            case "get-subscription-history.php": return history(u, "subscription_history", 5, p);
            case "report-playback-positions.php": return reportPositions(p, u);
            case "sync-settings.php": return syncSettings(u);
            case "get-channel-programs.php": return channelPrograms(u);
            default: return null;
        }
    }

    // ---- app.php and api.php front controllers -------------------------------------------

    private Object action(Map<String, String> p, User u) throws JSONException {
        String action = p.getOrDefault("action", "");
        switch (action) {
            case "ACTION_GET_ANOTHER_FEATURED_MEDIA": return anotherFeatured(p, u);
            case "ACTION_ADD_MEDIA_PROBLEM": return reportProblem(p, u);
            case "ACTION_GET_VLC_URL": return externalPlayerUrl(p, u);
            case "ACTION_DOWNLOAD_MOVIE":
            case "ACTION_DOWNLOAD_SERIE": return downloadLinks(action, p, u);
            case "ACTION_GET_SUBSCRIPTION_IMAGES": return subscriptionImages();
            case "ACTION_GET_LOGGED_IN_DEVICES": return devices(u);
            case "ACTION_GET_SHARE_ACCOUNT_BODY": return shareBody(u);
            case "ACTION_GET_SHARED_ACCOUNT_INFO": return sharedAccountInfo(p);
            case "ACTION_RENAME_DEVICE":
            case "ACTION_DISABLE_DEVICE":
            case "ACTION_BLOCK_DEVICE":
            case "ACTION_ENABLE_DEVICE": return deviceAction(action, p, u);
            default: return fail("1", "Unknown action '" + action + "'");
        }
    }

    private JSONObject api(Map<String, String> p, User u) throws JSONException {
        if (p.containsKey("payment_lap")) {
            return transactionStatus(p, u, false);
        }
        if (p.containsKey("play_back_current_position_to_save")) {
            return keepAlive(p, u);
        }
        if (p.containsKey("referral_code")) {
            return enterReferralCode(p.get("referral_code").trim(), u);
        }
        for (String key : p.keySet()) {
            if (!BASE_PARAMS.contains(key)) {
                return webCallback(key, p.get(key), u);
            }
        }
        return usePoints(u);
    }

    // ---- app shell / account status --------------------------------------------------------

    private JSONObject updateInfo(Map<String, String> p) throws JSONException {
        int vc = Store.parseInt(p.getOrDefault("vc", ""), 0);
        int latest = store.settings.optInt("latest_version_code");
        boolean update = vc > 0 && vc < latest;
        JSONObject o = ok(update ? store.settings.optString("update_message") : "You have the latest version.");
        o.put("is_there_update", String.valueOf(update));
        o.put("is_mandatory", String.valueOf(vc > 0 && vc < store.settings.optInt("min_version_code")));
        o.put("link", store.settings.optString("update_link"));
        o.put("latest_version_code", latest);
        return o;
    }

    private JSONObject accountStatus(Map<String, String> p, User u) throws JSONException {
        if (u == null) {
            JSONObject o = accountError();
            o.put("status_v2", "10");
            o.put("is_device_enabled", "0");
            return o;
        }
        Device d = u.device(p.getOrDefault("deviceId", ""));
        boolean deviceOk = d != null && d.loggedIn && d.enabled && !d.blocked;
        JSONObject o = ok("");
        o.put("is_device_enabled", deviceOk ? "1" : "0");
        int cost = store.settings.optInt("points_per_subscription");
        if (!deviceOk) {
            o.put("status_v2", "12");
            o.put("message", d == null ? "This device is not registered on " + u.email + "."
                    : d.blocked ? "This device has been blocked for " + u.email + "."
                    : !d.enabled ? "This device has been removed from " + u.email + "."
                    : "This device was logged out of " + u.email + ".");
            return o;
        }
        d.lastActive = System.currentTimeMillis();
        if (store.hasValidSubscription(u)) {
            boolean soon = u.subscriptionEnd.compareTo(Store.daysFromToday(3)) <= 0;
            o.put("status_v2", soon ? "0" : "1");
            o.put("message", (soon ? "Your subscription ends soon, on " : "Your subscription is valid until ") + u.subscriptionEnd + ".");
        } else if (u.points() >= cost) {
            o.put("status_v2", "3");
            o.put("message", "You have " + u.points() + " points. Use " + cost + " points to watch without a subscription.");
        } else if (!u.subscriptionHistory.isEmpty()) {
            o.put("status_v2", "0");
            o.put("message", "Your subscription ended on " + u.subscriptionEnd + ". Subscribe to keep watching.");
        } else {
            o.put("status_v2", "1");
            o.put("message", "You have no subscription yet.");
        }
        o.put("points", u.points());
        return o;
    }

    private JSONObject appInfo(User u) throws JSONException {
        JSONObject o = ok("");
        o.put("cache_id", store.catalogueHash + "-" + (u == null ? 0 : u.version));
        o.put("isAllowed", store.settings.optString("all_features_allowed"));
        o.put("should_continue_showing_progress", false);
        return o;
    }

    private JSONObject saveFcmToken(Map<String, String> p, User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        Device d = u.device(p.getOrDefault("deviceId", ""));
        if (d == null) {
            return fail("1", "This device is not registered on " + u.email + ".");
        }
        d.fcmToken = p.getOrDefault("token", "");
        return ok(d.fcmToken.isEmpty() ? "Token cleared." : "Token saved.");
    }

    private JSONObject sharedAccountInfo(Map<String, String> p) throws JSONException {
        String code = p.getOrDefault("share_account_code", "").trim();
        for (User owner : store.users.values()) {
            if (!code.isEmpty() && owner.shareCode.equals(code)) {
                JSONObject o = ok("You are now using the account of " + owner.email + ".");
                o.put("email", owner.email);
                o.put("userId", owner.id);
                return o;
            }
        }
        return fail("1", "This share link is not valid.");
    }

    private JSONObject shareBody(User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        return ok("Watch with me on my account " + u.email + ". Open https://app.example/share_account/"
                + u.shareCode + " on your phone to join.");
    }

    // ---- authentication --------------------------------------------------------------------

    private JSONObject login(Map<String, String> p) throws JSONException {
        User u = store.userByEmail(p.get("email"));
        if (u == null) {
            return fail("1", "No account uses the email " + p.getOrDefault("email", "") + ".");
        }
        if (u.password.isEmpty() || !u.password.equals(p.getOrDefault("password", ""))) {
            return fail("1", "Wrong password for " + u.email + ".");
        }
        JSONObject refused = loginDevice(u, p);
        return refused != null ? refused : loginAnswer(u, "Welcome back, " + u.email + ".");
    }

    private JSONObject logoutOtherDevices(Map<String, String> p) throws JSONException {
        User u = store.userByEmail(p.get("email"));
        if (u == null || u.password.isEmpty() || !u.password.equals(p.getOrDefault("password", ""))) {
            return fail("1", "Wrong email or password.");
        }
        String current = p.getOrDefault("deviceId", "");
        int count = 0;
        for (Device d : u.devices) {
            if (d.loggedIn && !d.deviceId.equals(current)) {
                d.loggedIn = false;
                count++;
            }
        }
        return ok("Logged out " + count(count, "other device") + ". You can log in now.");
    }

    private JSONObject loginWithEmail(Map<String, String> p) throws JSONException {
        String email = p.getOrDefault("email", "").trim();
        if (!email.matches(EMAIL_PATTERN)) {
            return fail("1", "'" + email + "' is not a valid email address.");
        }
        User u = store.userByEmail(email);
        boolean created = u == null;
        if (created) {
            u = store.newUser(null, email, "", p.getOrDefault("phone", ""), Store.today());
        }
        JSONObject refused = loginDevice(u, p);
        return refused != null ? refused : loginAnswer(u, (created ? "Account created for " : "Welcome back, ") + email + ".");
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        String email = p.getOrDefault("email", "").trim();
        String password = p.getOrDefault("password", "");
        if (!email.matches(EMAIL_PATTERN)) {
            return fail("2", "'" + email + "' is not a valid email address.");
        }
        if (password.isEmpty()) {
            return fail("2", "Choose a password.");
        }
        if (store.userByEmail(email) != null) {
            return fail("3", "An account with " + email + " already exists. Log in instead.");
        }
        User u = store.newUser(null, email, password, p.getOrDefault("phone", ""), Store.today());
        JSONObject refused = loginDevice(u, p);
        return refused != null ? refused : loginAnswer(u, "Account created for " + email + ".");
    }

    private JSONObject resetPassword(Map<String, String> p) throws JSONException {
        User u = store.userByEmail(p.get("email"));
        if (u == null) {
            return fail("1", "No account uses the email " + p.getOrDefault("email", "") + ".");
        }
        return ok("We sent instructions to reset your password to " + u.email + ".");
    }

    /** Logs the request's device in for u; returns the refusal answer, or null when logged in. */
    private JSONObject loginDevice(User u, Map<String, String> p) throws JSONException {
        String deviceId = p.getOrDefault("deviceId", "").trim();
        if (deviceId.isEmpty()) {
            return fail("1", "The device id is missing.");
        }
        Device d = u.device(deviceId);
        if (d != null && d.blocked) {
            return fail("1", "This device has been blocked for " + u.email + ".");
        }
        int max = store.settings.optInt("max_devices", 3);
        if (d == null || !d.loggedIn || !d.enabled) {
            int active = 0;
            for (Device other : u.devices) {
                if (other != d && other.loggedIn && other.enabled && !other.blocked) {
                    active++;
                }
            }
            if (active >= max) {
                return fail("4", u.email + " is already logged in on " + active + " devices (at most " + max
                        + "). Log out the other devices to use this one.");
            }
        }
        if (d == null) {
            d = store.addDevice(u, deviceId, p);
        }
        d.loggedIn = true;
        d.enabled = true;
        d.lastActive = System.currentTimeMillis();
        return null;
    }

    private JSONObject loginAnswer(User u, String message) throws JSONException {
        JSONObject o = ok(message);
        o.put("id", u.id);
        o.put("email", u.email);
        o.put("isThereValidSubscription", String.valueOf(store.hasValidSubscription(u)));
        o.put("subscription_end_date", u.subscriptionEnd);
        o.put("plan_name", u.planName);
        o.put("points", u.points());
        return o;
    }

    // ---- feed and details ------------------------------------------------------------------

    private JSONObject feed(Map<String, String> p, User u) throws JSONException {
        int maxSections = Math.max(1, Store.parseInt(p.getOrDefault("per_page", ""), 20));
        int perSection = Math.max(1, Store.parseInt(p.getOrDefault("per_page_for_sections", ""), 10));
        JSONArray sections = new JSONArray();
        List<Media> continuing = watching(u, false);
        if (!continuing.isEmpty()) {
            sections.put(sectionJson("continue-watching", "Continue Watching", endpoint("get-continue-watching.php"),
                    continuing, perSection, u));
        }
        for (int i = 0; i < store.sections.length() && sections.length() < maxSections; i++) {
            JSONObject s = store.sections.getJSONObject(i);
            String id = s.getString("id");
            sections.put(sectionJson(id, s.getString("title"), endpoint("get-section.php?section=" + id),
                    section(id), perSection, u));
        }
        JSONObject o = ok("");
        o.put("isAllowedAllFeatures", store.settings.optString("all_features_allowed"));
        o.put("should_continue_showing_progress", false);
        o.put("sections", sections);
        putFeatured(o, u == null ? 0 : u.featuredIndex, u);
        Media newest = sorted(new ArrayList<>(store.media), "newly_added", u).get(0);
        o.put("bubble_text", "New: " + newest.title);
        return o;
    }

    private JSONObject anotherFeatured(Map<String, String> p, User u) throws JSONException {
        int index;
        if (u != null) {
            index = ++u.featuredIndex;
        } else {
            index = Store.parseInt(p.getOrDefault("current_num_items_in_list", ""), 0) + 1;
        }
        JSONObject o = ok("");
        putFeatured(o, index, u);
        return o;
    }

    private void putFeatured(JSONObject o, int index, User u) throws JSONException {
        Media m = store.find(store.featured.get(Math.floorMod(index, store.featured.size())));
        o.put("featured_media", mediaJson(m, u));
        o.put("featured_media_type", m.type == 1 ? "movie" : "tv_show");
        o.put("episodes", m.type == 2 ? episodesJson(m, m.seasons.keySet().iterator().next()) : new JSONArray());
    }

    private JSONObject sectionJson(String id, String title, String link, List<Media> items, int limit, User u)
            throws JSONException {
        JSONObject s = new JSONObject();
        s.put("id", id);
        s.put("title", title);
        s.put("view_more_link", link);
        JSONArray list = new JSONArray();
        for (int i = 0; i < items.size() && i < limit; i++) {
            list.put(itemJson(items.get(i), u));
        }
        s.put("items", list);
        return s;
    }

    private JSONObject movieDetails(Map<String, String> p, User u) throws JSONException {
        Media m = store.find(p.get("movie_slug"));
        if (m == null || m.type != 1) {
            return fail("1", "No movie '" + p.getOrDefault("movie_slug", "") + "'.");
        }
        boolean entitled = store.entitled(u, m);
        long runtimeMs = m.raw.optInt("runtime") * 60_000L;
        Position pos = u == null ? null : u.positions.get(m.id);
        long start = pos != null && pos.progress() < WATCHED_PERCENT ? pos.positionMs : 0;
        long preview = store.settings.optInt("preview_seconds") * 1000L;
        JSONObject o = ok(entitled ? "" : "Preview only: subscribe to watch all of " + m.title + ".");
        o.put("movie", mediaJson(m, u));
        o.put("url", baseUrl + "/stream/" + store.streamPath(m));
        o.put("start", start);
        o.put("max_duration", entitled ? runtimeMs : Math.min(preview, runtimeMs));
        o.put("for_dl", entitled && isTrue(p.get("for_dl")));
        o.put("free", m.free ? "1" : "0");
        o.put("likes", String.valueOf(store.likes(m)));
        o.put("vj", Store.nameOf(store.vjs, m.vjId));
        return o;
    }

    private JSONObject serieDetails(Map<String, String> p, User u, boolean full) throws JSONException {
        Media m = store.find(p.get("serie_slug"));
        if (m == null || m.type != 2) {
            return fail("1", "No series '" + p.getOrDefault("serie_slug", "") + "'.");
        }
        int season = Store.parseInt(p.getOrDefault("season", ""), m.seasons.keySet().iterator().next());
        if (!m.seasons.containsKey(season)) {
            JSONObject o = fail("1", m.title + " has no season " + season + ".");
            o.put("episodes", new JSONArray());
            return o;
        }
        JSONObject o = ok("");
        if (full) {
            o.put("serie", mediaJson(m, u));
            JSONArray seasons = new JSONArray();
            for (Map.Entry<Integer, List<JSONObject>> s : m.seasons.entrySet()) {
                JSONObject entry = new JSONObject();
                entry.put("season", s.getKey());
                entry.put("episode_count", s.getValue().size());
                seasons.put(entry);
            }
            o.put("seasons", seasons);
        }
        o.put("serie_slug", m.slug);
        o.put("season", season);
        if (p.containsKey("season")) {
            o.put("episodes", episodesJson(m, season));
        } else {
            // No season asked (the app's details and episodes requests send only serie_slug):
            // the episodes of every season, in order.
            JSONArray all = new JSONArray();
            for (int s : m.seasons.keySet()) {
                JSONArray part = episodesJson(m, s);
                for (int i = 0; i < part.length(); i++) {
                    all.put(part.get(i));
                }
            }
            o.put("episodes", all);
        }
        return o;
    }

    private JSONObject mediaActors(Map<String, String> p) throws JSONException {
        Media m = find(p, "movie_slug", "serie_slug");
        if (m == null) {
            return fail("1", "No such title.");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < store.actors.length(); i++) {
            JSONObject a = store.actors.getJSONObject(i);
            String character = character(a, m);
            if (character != null) {
                list.put(actorJson(a, character));
            }
        }
        JSONObject o = ok("");
        o.put("actors", list);
        return o;
    }

    private JSONObject movieExtras(Map<String, String> p, User u) throws JSONException {
        Media m = store.find(p.get("movie_slug"));
        if (m == null || m.type != 1) {
            return fail("1", "No movie '" + p.getOrDefault("movie_slug", "") + "'.");
        }
        JSONObject o = ok("");
        o.put("trailer_id", trailerId(m));
        JSONArray items = new JSONArray();
        for (Media other : similar(m)) {
            items.put(itemJson(other, u));
        }
        o.put("items", items);
        return o;
    }

    private JSONObject namedList(String key, JSONArray source, boolean categories) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < source.length(); i++) {
            JSONObject entry = source.getJSONObject(i);
            int count = 0;
            for (Media m : store.media) {
                if (categories ? m.categories.contains(entry.getString("id")) : m.vjId.equals(entry.getString("id"))) {
                    count++;
                }
            }
            JSONObject o = new JSONObject();
            o.put("id", entry.getString("id"));
            o.put("name", entry.getString("name"));
            o.put("num_items", count);
            list.put(o);
        }
        JSONObject o = ok("");
        o.put(key, list);
        return o;
    }

    private JSONObject actors(Map<String, String> p) throws JSONException {
        String term = p.getOrDefault("search_term", "").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> matches = new ArrayList<>();
        for (int i = 0; i < store.actors.length(); i++) {
            JSONObject a = store.actors.getJSONObject(i);
            if (a.getString("name").toLowerCase(Locale.ROOT).contains(term)) {
                matches.add(a);
            }
        }
        matches.sort(Comparator.comparing(a -> a.optString("name")));
        int perPage = Math.max(1, Store.parseInt(p.getOrDefault("per_page", ""), 50));
        int page = Math.max(1, Store.parseInt(p.getOrDefault("page", ""), 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * perPage; i < matches.size() && i < page * perPage; i++) {
            JSONObject a = matches.get(i);
            list.put(actorJson(a, a.getJSONArray("roles").getJSONObject(0).getString("character")));
        }
        JSONObject o = ok("");
        o.put("page", page);
        o.put("total", matches.size());
        o.put("actors", list);
        return o;
    }

    // ---- paged lists -----------------------------------------------------------------------

    private JSONObject page(List<Media> all, Map<String, String> p, User u) throws JSONException {
        int perPage = Math.max(1, Math.min(100, Store.parseInt(p.getOrDefault("per_page", ""), 20)));
        int page = Math.max(1, Store.parseInt(p.getOrDefault("page", ""), 1));
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * perPage; i < all.size() && i < page * perPage; i++) {
            items.put(itemJson(all.get(i), u));
        }
        JSONObject o = ok("");
        o.put("page", page);
        o.put("per_page", perPage);
        o.put("total", all.size());
        o.put("items", items);
        return o;
    }

    private List<Media> section(String id) throws JSONException {
        List<Media> list = new ArrayList<>();
        for (int i = 0; i < store.sections.length(); i++) {
            JSONObject s = store.sections.getJSONObject(i);
            if (s.getString("id").equals(id)) {
                JSONArray slugs = s.getJSONArray("items");
                for (int j = 0; j < slugs.length(); j++) {
                    addIfFound(list, slugs.getString(j));
                }
            }
        }
        return list;
    }

    private List<Media> filter(Map<String, String> p, User u) {
        String category = p.getOrDefault("category_id", "");
        String vj = p.getOrDefault("vj_id", "");
        String actor = p.getOrDefault("actor_id", "");
        String type = p.getOrDefault("media_type", "");
        String episodes = p.getOrDefault("episode_range", "");
        String released = p.getOrDefault("release_year", "");
        String quality = p.getOrDefault("quality", "");
        List<Media> actorTitles = actor.isEmpty() ? null : actorMedia(actor);
        List<Media> list = new ArrayList<>();
        for (Media m : store.media) {
            if ((category.isEmpty() || m.categories.contains(category))
                    && (vj.isEmpty() || m.vjId.equals(vj))
                    && (actorTitles == null || actorTitles.contains(m))
                    && (type.isEmpty() || type.equals(String.valueOf(m.type)))
                    && (episodes.isEmpty() || m.type == 2 && inRange(m.episodeCount(), episodes))
                    && (released.isEmpty() || releasedIn(m, released))
                    && (quality.isEmpty() || hasQuality(m, quality))) {
                list.add(m);
            }
        }
        return sorted(list, p.getOrDefault("order_by", "latest"), u);
    }

    private static boolean inRange(int count, String range) {
        if (range.endsWith("+")) {
            return count > Store.parseInt(range.substring(0, range.length() - 1), Integer.MAX_VALUE);
        }
        String[] bounds = range.split("-");
        return bounds.length == 2 && count >= Store.parseInt(bounds[0], 1) && count <= Store.parseInt(bounds[1], 0);
    }

    private static boolean releasedIn(Media m, String value) {
        switch (value) {
            case "last_12_months": return m.releaseDate.compareTo(Store.daysFromToday(-365)) >= 0;
            case "last_3_years": return m.releaseDate.compareTo(Store.daysFromToday(-3 * 365)) >= 0;
            case "last_5_years": return m.releaseDate.compareTo(Store.daysFromToday(-5 * 365)) >= 0;
            default: return value.equals("year_" + m.year());
        }
    }

    private static boolean hasQuality(Media m, String joined) {
        for (String q : joined.split(",")) {
            q = q.trim();
            if (q.equals("multi") && m.qualities.size() >= 2 || m.qualities.contains(q)) {
                return true;
            }
            if (q.equals("1080p_plus")) {
                for (String have : m.qualities) {
                    if (Store.parseInt(have.replace("p", ""), 0) >= 1080) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private List<Media> sorted(List<Media> list, String order, User u) {
        long week = System.currentTimeMillis() - 7 * DAY_MS;
        Comparator<Media> hits = Comparator.comparingInt((Media m) -> store.plays(m, 0) + store.likes(m)).reversed();
        Comparator<Media> byTitle = Comparator.comparing((Media m) -> m.title.toLowerCase(Locale.ROOT));
        switch (order) {
            case "trending":
                list.sort(Comparator.comparingInt((Media m) -> store.plays(m, week)).reversed().thenComparing(hits));
                break;
            case "all_time_hits": list.sort(hits); break;
            case "year_hits":
                list.sort(Comparator.comparing(Media::year).reversed().thenComparing(hits));
                break;
            case "random":
                Collections.shuffle(list, new Random((Store.today() + (u == null ? "" : u.id)).hashCode()));
                break;
            case "newly_added": list.sort(Comparator.comparing((Media m) -> m.added).reversed()); break;
            case "oldest": list.sort(Comparator.comparing((Media m) -> m.releaseDate)); break;
            case "title_asc": list.sort(byTitle); break;
            case "title_desc": list.sort(byTitle.reversed()); break;
            case "size_asc": list.sort(Comparator.comparingInt((Media m) -> m.sizeMb)); break;
            case "size_desc": list.sort(Comparator.comparingInt((Media m) -> m.sizeMb).reversed()); break;
            default: list.sort(Comparator.comparing((Media m) -> m.releaseDate).reversed()); break;
        }
        return list;
    }

    /** Titles sharing a category or the VJ with m, most shared categories first; m excluded. */
    private List<Media> similar(Media m) {
        List<Media> list = new ArrayList<>();
        if (m == null) {
            return list;
        }
        for (Media other : store.media) {
            if (other != m && shared(m, other) > 0) {
                list.add(other);
            }
        }
        list.sort(Comparator.comparingInt((Media other) -> shared(m, other)).reversed());
        return list;
    }

    private static int shared(Media a, Media b) {
        int n = a.vjId.equals(b.vjId) ? 1 : 0;
        for (String c : a.categories) {
            n += b.categories.contains(c) ? 2 : 0;
        }
        return n;
    }

    private List<Media> actorMedia(String actorId) {
        List<Media> list = new ArrayList<>();
        for (int i = 0; i < store.actors.length(); i++) {
            JSONObject a = store.actors.optJSONObject(i);
            if (a.optString("id").equals(actorId)) {
                JSONArray roles = a.optJSONArray("roles");
                for (int j = 0; j < roles.length(); j++) {
                    addIfFound(list, roles.optJSONObject(j).optString("slug"));
                }
            }
        }
        return list;
    }

    /** Continue watching (finished false) or watched (finished true), most recent first. */
    private List<Media> watching(User u, boolean finished) {
        List<Media> list = new ArrayList<>();
        if (u == null) {
            return list;
        }
        List<Position> positions = new ArrayList<>(u.positions.values());
        positions.sort(Comparator.comparingLong((Position pos) -> pos.updated).reversed());
        for (Position pos : positions) {
            boolean done = pos.progress() >= WATCHED_PERCENT;
            if (done == finished && (finished || pos.positionMs > 0)) {
                addIfFound(list, pos.mediaId);
            }
        }
        return list;
    }

    private List<Media> listed(User u, Set<String> ids) {
        List<Media> list = new ArrayList<>();
        if (u != null) {
            for (String id : ids) {
                addIfFound(list, id);
            }
            Collections.reverse(list);
        }
        return list;
    }

    // ---- search ----------------------------------------------------------------------------

    private JSONObject search(Map<String, String> p, User u) throws JSONException {
        String term = p.getOrDefault("search_term", "").trim();
        JSONArray results = new JSONArray();
        if (!term.isEmpty()) {
            Query q = new Query();
            q.text = term;
            q.time = System.currentTimeMillis();
            store.queries.add(q);
            if (u != null) {
                u.searches.remove(term);
                u.searches.add(term);
            }
            // Part of a title, or a whole genre name (the search topics are the genres).
            for (Media m : store.media) {
                if (m.title.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT))
                        || Arrays.asList(store.categoryNames(m).toLowerCase(Locale.ROOT).split(", ")).contains(term.toLowerCase(Locale.ROOT))) {
                    results.put(itemJson(m, u));
                }
            }
        }
        JSONArray history = new JSONArray();
        for (int i = u == null ? -1 : u.searches.size() - 1; i >= 0 && history.length() < 10; i--) {
            history.put(new JSONObject().put("query_text", u.searches.get(i)));
        }
        JSONObject o = ok(term.isEmpty() ? "Type something to search." : count(results.length(), "result") + " for \"" + term + "\".");
        o.put("search_term", term);
        o.put("results", results);
        o.put("history", history);
        return o;
    }

    private JSONObject topics() throws JSONException {
        JSONArray list = namedList("categories", store.categories, true).getJSONArray("categories");
        List<JSONObject> topics = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("num_items") > 0) {
                topics.add(list.getJSONObject(i));
            }
        }
        topics.sort(Comparator.comparingInt((JSONObject c) -> c.optInt("num_items")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject c : topics) {
            out.put(new JSONObject().put("topic", c.getString("name")).put("row_id", Integer.parseInt(c.getString("id"))));
        }
        JSONObject o = ok("");
        o.put("topics", out);
        return o;
    }

    /**
     * Queries seen since the given time that find at least one title, most frequent first; padded
     * with the newest (trending) or most liked (popular) titles.
     */
    private JSONObject searches(long since, boolean trending) throws JSONException {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int i = store.queries.size() - 1; i >= 0; i--) {
            Query q = store.queries.get(i);
            String text = q.text.toLowerCase(Locale.ROOT);
            if (q.time >= since && matchesAnyTitle(text)) {
                counts.merge(text, 1, Integer::sum);
            }
        }
        List<String> ranked = new ArrayList<>(counts.keySet());
        ranked.sort(Comparator.comparingInt((String t) -> counts.get(t)).reversed());
        List<Media> padding = sorted(new ArrayList<>(store.media), trending ? "newly_added" : "all_time_hits", null);
        for (Media m : padding) {
            if (!ranked.contains(m.title.toLowerCase(Locale.ROOT))) {
                ranked.add(m.title);
            }
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < ranked.size() && i < 8; i++) {
            out.put(new JSONObject().put("query_text", ranked.get(i)).put("count", counts.getOrDefault(ranked.get(i), 0)));
        }
        JSONObject o = ok("");
        o.put("searches", out);
        return o;
    }

    private boolean matchesAnyTitle(String lowerText) {
        for (Media m : store.media) {
            if (m.title.toLowerCase(Locale.ROOT).contains(lowerText)) {
                return true;
            }
        }
        return false;
    }

    // ---- user lists and playback -------------------------------------------------------------

    private JSONObject toggle(Map<String, String> p, User u, boolean like) throws JSONException {
        if (u == null) {
            return accountError();
        }
        Media m = find(p, "movie_slug", "serie_slug");
        if (m == null) {
            return fail("1", "No such title.");
        }
        Set<String> set = like ? u.liked : u.myList;
        boolean added = set.add(m.id);
        if (!added) {
            set.remove(m.id);
        }
        u.version++;
        JSONObject o = ok(like ? (added ? "You liked " : "You no longer like ") + m.title + "."
                : (added ? "Added " + m.title + " to My List." : "Removed " + m.title + " from My List."));
        o.put(like ? "is_liked" : "in_my_list", String.valueOf(added));
        o.put("likes", String.valueOf(store.likes(m)));
        return o;
    }

    /** A dislike also takes back a like of the same title; a second dislike takes it back. */
    private JSONObject dislike(Map<String, String> p, User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        Media m = find(p, "movie_slug", "serie_slug");
        if (m == null) {
            return fail("1", "No such title.");
        }
        boolean added = u.disliked.add(m.id);
        if (added) {
            u.liked.remove(m.id);
        } else {
            u.disliked.remove(m.id);
        }
        u.version++;
        JSONObject o = ok((added ? "You disliked " : "You no longer dislike ") + m.title + ".");
        o.put("is_disliked", String.valueOf(added));
        o.put("likes", String.valueOf(store.likes(m)));
        return o;
    }

    private JSONObject reportPositions(Map<String, String> p, User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        JSONArray list;
        try {
            list = new JSONArray(p.getOrDefault("positions", "[]"));
        } catch (JSONException e) {
            return fail("1", "positions is not a JSON array: " + e.getMessage());
        }
        int saved = 0;
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            Media m = entry == null ? null : store.find(entry.optString("slug"));
            if (m == null) {
                continue;
            }
            Position pos = new Position();
            pos.mediaId = m.id;
            pos.positionMs = Math.max(0, entry.optLong("position_ms"));
            pos.durationMs = Math.max(0, entry.optLong("duration_ms"));
            pos.episodeIndex = entry.optString("episode_index");
            pos.updated = System.currentTimeMillis();
            u.positions.put(m.id, pos);
            saved++;
        }
        u.version++;
        JSONObject o = ok("Saved " + saved + " of " + list.length() + " positions.");
        o.put("saved", saved);
        return o;
    }

    private JSONObject keepAlive(Map<String, String> p, User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        Device d = u.device(p.getOrDefault("deviceId", ""));
        if (d == null || !d.loggedIn) {
            return fail("12", "This device is not logged in to " + u.email + ".");
        }
        d.lastActive = System.currentTimeMillis();
        return ok("Session active at " + Store.dateTime(d.lastActive) + ".");
    }

    private JSONObject externalPlayerUrl(Map<String, String> p, User u) throws JSONException {
        String file = p.getOrDefault("bunnyFileName", "");
        Media m = store.findByStreamPath(file);
        if (m == null) {
            return fail("1", "No media file '" + file + "'.");
        }
        if (!store.entitled(u, m)) {
            return fail("1", "Subscribe to watch " + m.title + " in another player.");
        }
        JSONObject o = ok("");
        o.put("url", baseUrl + "/stream/" + file);
        return o;
    }

    private JSONObject reportProblem(Map<String, String> p, User u) throws JSONException {
        Media m = store.find(p.get("slug"));
        String problem = p.getOrDefault("problem", "").trim();
        if (m == null) {
            return fail("1", "No such title.");
        }
        if (problem.isEmpty()) {
            return fail("1", "Describe the problem first.");
        }
        JSONObject report = new JSONObject();
        report.put("slug", m.slug);
        report.put("reporter", u != null ? u.id : p.getOrDefault("reporter", "0"));
        report.put("problem", problem);
        store.problems.add(report);
        return ok("Thanks. Problem report #" + store.problems.size() + " for " + m.title + " was received.");
    }

    // ---- downloads and billing (never completes a payment) ------------------------------------

    private JSONObject downloadLinks(String action, Map<String, String> p, User u) throws JSONException {
        Media m = store.find(p.get("media_slug"));
        JSONObject o = new JSONObject();
        o.put("action", action);
        if (u == null) {
            return o.put("status", 1).put("client_code", 10).put("message", "Account error: please log in again.");
        }
        if (m == null || m.type != (action.equals("ACTION_DOWNLOAD_MOVIE") ? 1 : 2)) {
            return o.put("status", 1).put("client_code", 4).put("message", "No such title.");
        }
        List<JSONObject> episodes = m.type == 2 ? m.seasons.values().iterator().next() : null;
        int needed = m.type == 1 ? 1 : episodes.size();
        if (u.externalDownloads < needed) {
            return o.put("status", 1).put("client_code", 3).put("message", "You have " + u.externalDownloads
                    + " external downloads left and " + m.title + " needs " + needed + ". Buy more downloads first.");
        }
        u.externalDownloads -= needed;
        o.put("status", 0);
        o.put("message", needed + " download(s) used; " + u.externalDownloads + " left.");
        if (m.type == 1) {
            o.put("url", baseUrl + "/media/" + store.streamPath(m));
        } else {
            int season = m.seasons.keySet().iterator().next();
            JSONArray result = new JSONArray();
            for (int i = 0; i < episodes.size(); i++) {
                result.put(new JSONObject().put("id", episodes.get(i).getString("id"))
                        .put("title", episodes.get(i).getString("title"))
                        .put("url", baseUrl + "/media/" + Store.episodePath(m, season, i + 1)));
            }
            o.put("array_result", result);
        }
        return o;
    }

    private JSONObject buyExternalDownloads(Map<String, String> p, User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        String phone = phone(p);
        int count = Store.parseInt(p.getOrDefault("num_downloads", ""), 0);
        if (!phone.matches(PHONE_PATTERN)) {
            return fail("1", "'" + p.getOrDefault("phone", "") + "' is not a valid phone number.");
        }
        if (count < 1) {
            return fail("1", "Choose how many downloads to buy.");
        }
        Payment pay = newPayment(p, u, phone, (long) count * store.settings.optInt("price_per_external_download"));
        JSONObject o = ok("Approve the payment of " + store.price(pay.amount) + " for " + count
                + " external downloads on " + phone + ".");
        o.put("payment_lap", pay.lap);
        o.put("has_assigned_value", "0");
        return o;
    }

    private JSONObject subscribeMobileMoney(Map<String, String> p, User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        JSONObject plan = store.plan(p.getOrDefault("plan", ""));
        String phone = phone(p);
        if (plan == null || !phone.matches(PHONE_PATTERN)) {
            JSONObject o = fail("1", plan == null ? "Unknown plan '" + p.getOrDefault("plan", "") + "'."
                    : "'" + p.getOrDefault("phone", "") + "' is not a valid phone number.");
            o.put("plan_id", plan == null ? "" : plan.getString("id"));
            return o;
        }
        Payment pay = newPayment(p, u, phone, plan.getLong("price"));
        String code = store.settings.optString("ussd_prefix") + pay.amount + "#";
        JSONObject o = ok("Approve the payment of " + store.price(pay.amount) + " for " + plan.getString("title")
                + " on " + phone + ".");
        o.put("payment_lap", pay.lap);
        o.put("ussd_wait", store.settings.optInt("ussd_wait_seconds"));
        o.put("ussd_code", code);
        o.put("message_failed_prompt", "No payment prompt? Dial " + code + " to pay " + store.price(pay.amount) + ".");
        o.put("afterManualDialMessage", "After dialling " + code + ", wait here while we confirm the payment.");
        return o;
    }

    /** E39 (subscription poll: paid only after ApiServer.setPaid) and E35 (download credits: never paid). */
    private JSONObject transactionStatus(Map<String, String> p, User u, boolean subscription) throws JSONException {
        if (u == null) {
            return accountError();
        }
        Payment pay = store.payments.get(p.getOrDefault("payment_lap", ""));
        if (pay == null || !pay.userId.equals(u.id)) {
            return fail("1", "Unknown payment '" + p.getOrDefault("payment_lap", "") + "'.");
        }
        boolean paid = subscription && store.hasValidSubscription(u);
        JSONObject o = ok(paid ? "Payment received. Your subscription is valid until " + u.subscriptionEnd + "."
                : "We have not yet detected any payment of " + store.price(pay.amount) + " from " + pay.phone
                        + (pay.dialled ? " after the USSD dial." : "."));
        o.put("has_assigned_value", paid ? "1" : "0");
        return o;
    }

    private JSONObject afterUssd(Map<String, String> p, User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        Payment pay = store.payments.get(p.getOrDefault("payment_lap", ""));
        if (pay == null || !pay.userId.equals(u.id)) {
            return fail("1", "Unknown payment '" + p.getOrDefault("payment_lap", "") + "'.");
        }
        pay.dialled = true;
        return ok("Waiting for the payment of " + store.price(pay.amount) + " from " + pay.phone + ".");
    }

    /** E06/E41/E44: spends the points price of a subscription when the user has enough points. */
    private JSONObject usePoints(User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        int cost = store.settings.optInt("points_per_subscription");
        int have = u.points();
        if (have < cost) {
            return fail("1", "You have " + have + " points; " + cost + " points are needed.");
        }
        JSONObject entry = new JSONObject();
        entry.put("date_created", Store.today());
        entry.put("reason", "Used points for a subscription");
        entry.put("points", -cost);
        u.pointsHistory.add(entry);
        JSONObject o = ok("Used " + cost + " points; " + u.points() + " left. The billing service activates the subscription.");
        o.put("points", u.points());
        return o;
    }

    private JSONObject webCallback(String param, String value, User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        return ok("Received " + param + "=" + value + " for " + u.email + ".");
    }

    private JSONArray subscriptionImages() {
        JSONArray list = new JSONArray();
        for (int i = 0; i < store.plans.length(); i++) {
            list.put(baseUrl + "/img/plan-" + store.plans.optJSONObject(i).optString("id") + ".png");
        }
        return list;
    }

    private Payment newPayment(Map<String, String> p, User u, String phone, long amount) {
        Payment pay = new Payment();
        pay.lap = p.getOrDefault("payment_lap", "").isEmpty() ? u.email + "_" + System.currentTimeMillis() : p.get("payment_lap");
        pay.userId = u.id;
        pay.phone = phone;
        pay.amount = amount;
        store.payments.put(pay.lap, pay);
        return pay;
    }

    private static String phone(Map<String, String> p) {
        return p.getOrDefault("phone", "").replaceAll("[\\s-]", "");
    }

    // ---- profile ---------------------------------------------------------------------------

    private JSONObject referrals(User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        JSONArray list = new JSONArray();
        for (User other : store.users.values()) {
            if (other.referredBy.equalsIgnoreCase(u.email)) {
                boolean awarded = false;
                for (JSONObject entry : u.pointsHistory) {
                    awarded |= entry.optString("reason").equals("Referral: " + other.email);
                }
                list.put(new JSONObject().put("referred", other.email)
                        .put("points", store.settings.optInt("referral_points")).put("awarded", awarded ? 1 : 0));
            }
        }
        JSONObject o = ok(count(list.length(), "referral") + ".");
        o.put("referrals", list);
        return o;
    }

    /** Enter code / invite link: the code is the inviter's user id; the caller joins their referrals. */
    private JSONObject enterReferralCode(String code, User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        User inviter = store.users.get(code);
        if (inviter == null || inviter == u) {
            return fail("1", "'" + code + "' is not a valid referral code.");
        }
        if (!u.referredBy.isEmpty()) {
            return fail("1", "You were already invited by " + u.referredBy + ".");
        }
        u.referredBy = inviter.email;
        int points = store.settings.optInt("referral_points");
        inviter.pointsHistory.add(new JSONObject().put("date_created", Store.today())
                .put("reason", "Referral: " + u.email).put("points", points));
        return ok(inviter.email + " earned " + points + " points for inviting you.");
    }

    private JSONObject milestones(User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        long watchedMs = 0;
        for (Position pos : u.positions.values()) {
            watchedMs += pos.positionMs;
        }
        JSONArray list = new JSONArray();
        list.put(milestone("titles_started", "Titles started", String.valueOf(u.positions.size()), "count"));
        list.put(milestone("titles_finished", "Titles finished", String.valueOf(watching(u, true).size()), "count"));
        list.put(milestone("minutes_watched", "Minutes watched", String.valueOf(watchedMs / 60_000), "count"));
        list.put(milestone("points", "Points", String.valueOf(u.points()), "points"));
        list.put(milestone("my_list", "Titles in My List", String.valueOf(u.myList.size()), "count"));
        list.put(milestone("member_since", "Member since", u.joined, "date"));
        JSONObject o = ok("");
        o.put("milestones", list);
        return o;
    }

    private static JSONObject milestone(String key, String label, String value, String type) throws JSONException {
        return new JSONObject().put("key", key).put("label", label).put("value", value).put("type", type);
    }

    private JSONObject history(User u, String key, int fallback, Map<String, String> p) throws JSONException {
        if (u == null) {
            return accountError();
        }
        List<JSONObject> entries = key.equals("points_history") ? u.pointsHistory : u.subscriptionHistory;
        int limit = Store.parseInt(p.getOrDefault("num_history", ""), fallback);
        JSONArray list = new JSONArray();
        for (int i = entries.size() - 1; i >= 0 && list.length() < limit; i--) {
            list.put(entries.get(i));
        }
        JSONObject o = ok("");
        o.put(key, list);
        return o;
    }

    private JSONObject devices(User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        JSONArray list = new JSONArray();
        int active = 0;
        for (Device d : u.devices) {
            boolean on = d.loggedIn && d.enabled && !d.blocked;
            active += on ? 1 : 0;
            JSONObject o = new JSONObject();
            o.put("row_id", String.valueOf(d.rowId));
            o.put("last_active", Store.dateTime(d.lastActive));
            o.put("manufacturer", d.manufacturer);
            o.put("model", d.model);
            o.put("is_enabled", d.enabled && !d.blocked ? "1" : "0");
            o.put("is_logged_in", d.loggedIn ? "1" : "0");
            o.put("device_name", d.manufacturer + " " + d.model);
            o.put("custom_name", d.customName);
            o.put("device_type_id", d.typeId);
            o.put("is_blocked_permanently", d.blocked ? "1" : "0");
            list.put(o);
        }
        JSONObject o = ok("");
        o.put("devices", list);
        o.put("devices_detail_txt", "<b>" + active + "</b> of at most " + store.settings.optInt("max_devices", 3)
                + " devices are active on " + u.email + ".");
        return o;
    }

    private JSONObject deviceAction(String action, Map<String, String> p, User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        Device d = null;
        for (Device candidate : u.devices) {
            if (String.valueOf(candidate.rowId).equals(p.getOrDefault("row_id", ""))) {
                d = candidate;
            }
        }
        if (d == null) {
            return fail("1", "No device " + p.getOrDefault("row_id", "") + " on " + u.email + ".");
        }
        String name = d.customName.isEmpty() ? d.manufacturer + " " + d.model : d.customName;
        switch (action) {
            case "ACTION_RENAME_DEVICE":
                String newName = p.getOrDefault("new_name", "").trim();
                if (newName.isEmpty()) {
                    return fail("1", "Enter a new name.");
                }
                d.customName = newName;
                return ok("Renamed " + name + " to " + newName + ".");
            case "ACTION_DISABLE_DEVICE":
                // A removed device leaves the account's list; logging in on it again adds it back.
                u.devices.remove(d);
                return ok("Removed " + name + ".");
            case "ACTION_BLOCK_DEVICE":
                d.blocked = true;
                d.enabled = false;
                d.loggedIn = false;
                return ok("Blocked " + name + " permanently.");
            default:
                if (d.blocked) {
                    return fail("1", name + " is blocked permanently.");
                }
                d.enabled = true;
                return ok("Enabled " + name + ".");
        }
    }

    // ---- background sync ---------------------------------------------------------------------

    private JSONObject syncSettings(User u) throws JSONException {
        if (u == null) {
            return accountError();
        }
        JSONObject s = store.settings;
        JSONArray plans = new JSONArray();
        for (int i = 0; i < store.plans.length(); i++) {
            JSONObject plan = store.plans.getJSONObject(i);
            plans.put(new JSONObject().put("id", plan.getString("id")).put("title_html", Store.planTitleHtml(plan))
                    .put("price", store.price(plan.getLong("price"))).put("detail", plan.getString("detail")));
        }
        JSONObject o = ok("");
        o.put("isThereValidSubscription", String.valueOf(store.hasValidSubscription(u)));
        o.put("subscription_end_date", u.subscriptionEnd);
        o.put("plan_name", u.planName);
        o.put("userId", u.id);
        o.put("isAllowedAllFeatures", s.optString("all_features_allowed"));
        o.put("whatsappContactLink", s.optString("chat_link"));
        o.put("whatsappFallback", s.optString("chat_link"));
        o.put("telegramContactLink", s.optString("talk_link"));
        o.put("phoneContactLink", s.optString("phone_link"));
        o.put("emailContactLink", s.optString("email_link"));
        o.put("INTERVAL_REPORT_PLAYBACK_POSITIONS_MINUTES", s.optInt("report_interval_minutes"));
        o.put("shouldAllowInAppUpdate", "false");
        o.put("inAppUpdateType", "flexible");
        o.put("plansData_2", new JSONObject().put("plans_2", plans).put("phone", u.phone).toString());
        o.put("url_prefix_bunny", baseUrl + "/stream/");
        o.put("PRICE_PER_EXTERNAL_DOWNLOAD", String.valueOf(s.optInt("price_per_external_download")));
        o.put("total_num_external_downloads", String.valueOf(u.externalDownloads));
        o.put("other", new JSONObject().put("share_code", u.shareCode));
        o.put("defaults", s.getJSONObject("defaults"));
        o.put("tmdb_poster_prefix", baseUrl + "/img/");
        o.put("tmdb_backdrop_prefix", baseUrl + "/img/");
        o.put("social_link_tiktok", "");
        o.put("social_link_whatsapp", s.optString("chat_link"));
        o.put("social_link_facebook", "");
        o.put("social_link_instagram", "");
        o.put("social_link_telegram", s.optString("talk_link"));
        o.put("m_t_t_k", String.valueOf(s.optInt("max_trailers_kept")));
        o.put("EXO_CONNECT_TIMEOUT_MS", String.valueOf(s.optInt("exo_timeout_ms")));
        o.put("EXO_READ_TIMEOUT_MS", String.valueOf(s.optInt("exo_timeout_ms")));
        o.put("no_network_on_subscribing", "No network: connect to the internet to subscribe.");
        o.put("points", u.points());
        o.put("page_size", s.getJSONObject("defaults").optString("KEY_PAGE_SIZE"));
        o.put("tile", ""); // the stand-in holds no tile value
        return o;
    }

    private JSONArray channelPrograms(User u) throws JSONException {
        JSONArray list = new JSONArray();
        for (Media m : sorted(new ArrayList<>(store.media), "newly_added", u)) {
            JSONObject o = new JSONObject();
            o.put("id", Integer.parseInt(m.id));
            o.put("title", m.title);
            o.put("subtitle", meta(m));
            o.put("url", "https://app.example/" + (m.type == 1 ? "watch/" : "watch-serie/") + m.slug);
            o.put("image_url", baseUrl + "/img/" + m.raw.optString("poster_path"));
            o.put("extra", String.valueOf(m.type));
            list.put(o);
        }
        return list;
    }

    // ---- JSON builders -------------------------------------------------------------------------

    /** A movie (MovieInfo field names) or series (SeriesItem field names) with per-user extras. */
    private JSONObject mediaJson(Media m, User u) throws JSONException {
        JSONObject r = m.raw;
        JSONObject o = new JSONObject();
        if (m.type == 1) {
            int runtime = r.optInt("runtime");
            o.put("title", m.title);
            o.put("original_title", r.optString("original_title"));
            o.put("tagline", r.optString("tagline"));
            o.put("id", m.id);
            o.put("language", r.optString("language"));
            o.put("year", m.year());
            o.put("genre", store.categoryNames(m));
            o.put("slug", m.slug);
            o.put("description", r.optString("description"));
            o.put("release_date", m.releaseDate);
            o.put("runtime", String.valueOf(runtime));
            o.put("bunny_path", store.streamPath(m));
            o.put("alt_path", r.optString("alt_path"));
            o.put("rating", r.optString("rating"));
            o.put("trailer_id", trailerId(m));
            o.put("poster_path", r.optString("poster_path"));
            o.put("backdrop_path", r.optString("backdrop_path"));
            o.put("duration", (runtime / 60) + "h " + (runtime % 60) + "m");
            Position pos = u == null ? null : u.positions.get(m.id);
            o.put("resume_position", String.valueOf(pos == null ? 0 : pos.positionMs));
        } else {
            int seasons = m.seasons.size();
            o.put("name", m.title);
            o.put("slug", m.slug);
            o.put("description", r.optString("description"));
            o.put("id", m.id);
            o.put("season", seasons + (seasons == 1 ? " Season" : " Seasons"));
            o.put("categories", store.categoryNames(m));
            o.put("path", m.slug);
            o.put("year", m.year());
            o.put("rating", r.optString("rating"));
            o.put("thumbnail", r.optString("poster_path"));
            o.put("episode_count", m.episodeCount());
            o.put("poster_path", r.optString("poster_path"));
            o.put("backdrop_path", r.optString("backdrop_path"));
            o.put("status", r.optString("status"));
            o.put("title", m.title);
            o.put("trailer_id", trailerId(m));
        }
        o.put("type", m.type);
        o.put("free", m.free ? "1" : "0");
        o.put("likes", String.valueOf(store.likes(m)));
        o.put("vj", Store.nameOf(store.vjs, m.vjId));
        o.put("vj_id", m.vjId);
        o.put("qualities", String.join(",", m.qualities));
        o.put("in_my_list", String.valueOf(u != null && u.myList.contains(m.id)));
        o.put("is_liked", String.valueOf(u != null && u.liked.contains(m.id)));
        return o;
    }

    /** The list item used by feed sections and every paged list. */
    private JSONObject itemJson(Media m, User u) throws JSONException {
        Position pos = u == null ? null : u.positions.get(m.id);
        JSONObject o = new JSONObject();
        o.put("type", m.type);
        o.put("id", m.id);
        o.put("title", m.title);
        o.put("slug", m.slug);
        o.put("poster_path", m.raw.optString("poster_path"));
        o.put("backdrop_path", m.raw.optString("backdrop_path"));
        o.put("description", m.raw.optString("description"));
        o.put("meta", meta(m));
        o.put("year", m.year());
        o.put("progress", pos == null ? 0 : pos.progress());
        return o;
    }

    private JSONArray episodesJson(Media m, int season) throws JSONException {
        JSONArray list = new JSONArray();
        List<JSONObject> episodes = m.seasons.get(season);
        for (int i = 0; i < episodes.size(); i++) {
            JSONObject e = episodes.get(i);
            int runtime = e.optInt("runtime");
            String path = Store.episodePath(m, season, i + 1);
            JSONObject o = new JSONObject();
            o.put("id", e.getString("id"));
            o.put("serie_id", m.id);
            o.put("serie_slug", m.slug);
            o.put("season", season);
            o.put("episode_number", i + 1);
            o.put("title", e.getString("title"));
            o.put("description", e.optString("description"));
            o.put("runtime", String.valueOf(runtime));
            o.put("duration", runtime + "m");
            o.put("bunny_path", path);
            o.put("url", baseUrl + "/stream/" + path);
            o.put("poster_path", m.raw.optString("poster_path"));
            o.put("type", 3);
            list.put(o);
        }
        return list;
    }

    private static JSONObject actorJson(JSONObject a, String character) throws JSONException {
        return new JSONObject().put("id", Integer.parseInt(a.getString("id"))).put("name", a.getString("name"))
                .put("profile_path", a.getString("profile_path")).put("character", character);
    }

    private static String character(JSONObject actor, Media m) {
        JSONArray roles = actor.optJSONArray("roles");
        for (int i = 0; i < roles.length(); i++) {
            if (roles.optJSONObject(i).optString("slug").equals(m.slug)) {
                return roles.optJSONObject(i).optString("character");
            }
        }
        return null;
    }

    private String meta(Media m) {
        return m.type == 1 ? "Movie  •  " + m.year() + "  •  " + m.raw.optInt("runtime") + " min"
                : "Serie  •  " + m.year() + "  •  " + m.episodeCount() + " Episodes";
    }

    private static String trailerId(Media m) {
        return "stream/trailer-" + m.slug + ".wav";
    }

    private void addIfFound(List<Media> list, String key) {
        Media m = store.find(key);
        if (m != null) {
            list.add(m);
        }
    }

    private Media find(Map<String, String> p, String movieKey, String serieKey) {
        Media m = store.find(p.get(movieKey));
        return m != null ? m : store.find(p.get(serieKey));
    }

    private String endpoint(String fileAndQuery) {
        return baseUrl + "/api-v3/mobile/" + fileAndQuery;
    }

    private static String count(int n, String noun) {
        return n + " " + noun + (n == 1 ? "" : "s");
    }

    private static boolean isTrue(String s) {
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("status", "0").put("message", message);
    }

    static JSONObject fail(String status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    private static JSONObject accountError() throws JSONException {
        return fail("10", "Account error: log in again.");
    }
}

package stubs;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-memory data of the stand-in API server: the catalogue (read once from catalogue.json) and the
 * runtime state (users, devices, lists, playback positions, searches, payment requests). Not
 * thread-safe by itself: ApiServer holds the store's monitor for the whole of each request.
 */
final class Store {

    /** A movie (type 1) or series (type 2) from the catalogue. */
    static final class Media {
        int type;
        String id;
        String slug;
        String title;
        JSONObject raw;
        List<String> categories = new ArrayList<>();
        List<String> qualities = new ArrayList<>();
        String vjId;
        String releaseDate;
        String added;
        int sizeMb;
        boolean free;
        int baseLikes;
        /** Series only: season number to its episodes, in catalogue order. */
        Map<Integer, List<JSONObject>> seasons = new LinkedHashMap<>();

        int episodeCount() {
            int n = 0;
            for (List<JSONObject> episodes : seasons.values()) {
                n += episodes.size();
            }
            return n;
        }

        String year() {
            return releaseDate.length() >= 4 ? releaseDate.substring(0, 4) : "";
        }
    }

    static final class Device {
        long rowId;
        String deviceId;
        int typeId;
        String manufacturer;
        String model;
        String customName = "";
        boolean enabled = true;
        boolean blocked;
        boolean loggedIn;
        long lastActive;
        String fcmToken = "";
    }

    static final class Position {
        String mediaId;
        long positionMs;
        long durationMs;
        String episodeIndex;
        long updated;

        int progress() {
            if (durationMs <= 0) {
                return 0;
            }
            return (int) Math.max(0, Math.min(100, positionMs * 100 / durationMs));
        }
    }

    static final class User {
        String id;
        String email;
        String password;
        String phone;
        String joined;
        String referredBy = "";
        String shareCode;
        boolean paid;
        String planName = "";
        String subscriptionEnd = "";
        int externalDownloads;
        int featuredIndex;
        List<JSONObject> pointsHistory = new ArrayList<>();
        List<JSONObject> subscriptionHistory = new ArrayList<>();
        List<Device> devices = new ArrayList<>();
        Map<String, Position> positions = new HashMap<>();
        Set<String> myList = new LinkedHashSet<>();
        Set<String> liked = new LinkedHashSet<>();
        Set<String> disliked = new LinkedHashSet<>();
        List<String> searches = new ArrayList<>();
        /** Bumped on every change that alters this user's feed (used for cache_id). */
        int version;

        int points() {
            int total = 0;
            for (JSONObject entry : pointsHistory) {
                total += entry.optInt("points");
            }
            return total;
        }

        Device device(String deviceId) {
            for (Device device : devices) {
                if (device.deviceId.equals(deviceId)) {
                    return device;
                }
            }
            return null;
        }
    }

    /** A payment request; the stand-in never sees it completed. */
    static final class Payment {
        String lap;
        String userId;
        String phone;
        long amount;
        boolean dialled;
    }

    static final class Query {
        String text;
        long time;
    }

    final JSONObject settings;
    final JSONArray categories;
    final JSONArray vjs;
    final JSONArray actors;
    final JSONArray sections;
    final JSONArray plans;
    final List<String> qualities = new ArrayList<>();
    final List<String> featured = new ArrayList<>();
    final List<Media> media = new ArrayList<>();
    final Map<String, Media> mediaByKey = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Payment> payments = new HashMap<>();
    final List<Query> queries = new ArrayList<>();
    final List<JSONObject> problems = new ArrayList<>();
    final String catalogueHash;
    private final SecureRandom random = new SecureRandom();
    private long nextDeviceRow = 1;

    Store(String catalogueText) throws JSONException {
        JSONObject c = new JSONObject(catalogueText);
        catalogueHash = Integer.toHexString(catalogueText.hashCode());
        settings = c.getJSONObject("settings");
        categories = c.getJSONArray("categories");
        vjs = c.getJSONArray("vjs");
        actors = c.getJSONArray("actors");
        sections = c.getJSONArray("feed_sections");
        plans = c.getJSONArray("plans");
        addStrings(qualities, c.getJSONArray("qualities"));
        addStrings(featured, c.getJSONArray("featured"));
        JSONArray movies = c.getJSONArray("movies");
        for (int i = 0; i < movies.length(); i++) {
            addMedia(1, movies.getJSONObject(i), movies.getJSONObject(i).getString("title"));
        }
        JSONArray series = c.getJSONArray("series");
        for (int i = 0; i < series.length(); i++) {
            JSONObject s = series.getJSONObject(i);
            Media m = addMedia(2, s, s.getString("name"));
            JSONArray seasons = s.getJSONArray("seasons");
            for (int j = 0; j < seasons.length(); j++) {
                JSONObject season = seasons.getJSONObject(j);
                List<JSONObject> episodes = new ArrayList<>();
                JSONArray list = season.getJSONArray("episodes");
                for (int k = 0; k < list.length(); k++) {
                    episodes.add(list.getJSONObject(k));
                }
                m.seasons.put(season.getInt("season"), episodes);
            }
        }
        JSONArray seedUsers = c.getJSONArray("users");
        for (int i = 0; i < seedUsers.length(); i++) {
            JSONObject u = seedUsers.getJSONObject(i);
            User user = newUser(u.getString("id"), u.getString("email"), u.getString("password"),
                    u.optString("phone"), u.optString("joined", today()));
            user.referredBy = u.optString("referred_by");
            JSONArray history = u.optJSONArray("points_history");
            for (int j = 0; history != null && j < history.length(); j++) {
                user.pointsHistory.add(history.getJSONObject(j));
            }
        }
    }

    private static void addStrings(List<String> target, JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            target.add(array.getString(i));
        }
    }

    private Media addMedia(int type, JSONObject o, String title) throws JSONException {
        Media m = new Media();
        m.type = type;
        m.raw = o;
        m.id = o.getString("id");
        m.slug = o.getString("slug");
        m.title = title;
        m.vjId = o.optString("vj_id");
        m.releaseDate = o.optString("release_date");
        m.added = o.optString("added", m.releaseDate);
        m.sizeMb = o.optInt("size_mb");
        m.free = o.optBoolean("free");
        m.baseLikes = o.optInt("likes");
        addStrings(m.categories, o.getJSONArray("categories"));
        addStrings(m.qualities, o.getJSONArray("qualities"));
        media.add(m);
        mediaByKey.put(m.slug, m);
        mediaByKey.put(m.id, m);
        return m;
    }

    // ---- look-ups -------------------------------------------------------------------------

    /** Finds a title by slug or by id (the app sends either under the *_slug names). */
    Media find(String key) {
        return key == null ? null : mediaByKey.get(key.trim());
    }

    Media findByStreamPath(String path) {
        for (Media m : media) {
            if (path.equals(m.raw.optString("stream_path")) || path.equals(m.raw.optString("alt_path"))) {
                return m;
            }
            for (int season : m.seasons.keySet()) {
                for (int i = 0; i < m.seasons.get(season).size(); i++) {
                    if (path.equals(episodePath(m, season, i + 1))) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    User userByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    /** The caller of a request, from the base params userId (preferred) or userEmail. */
    User caller(Map<String, String> p) {
        User u = users.get(p.getOrDefault("userId", ""));
        return u != null ? u : userByEmail(p.get("userEmail"));
    }

    User newUser(String id, String email, String password, String phone, String joined) {
        User u = new User();
        u.id = id != null ? id : String.valueOf(nextUserId());
        u.email = email.trim();
        u.password = password;
        u.phone = phone;
        u.joined = joined;
        u.shareCode = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        users.put(u.id, u);
        return u;
    }

    private int nextUserId() {
        int max = 0;
        for (String id : users.keySet()) {
            try {
                max = Math.max(max, Integer.parseInt(id));
            } catch (NumberFormatException ignored) {
                // ids of seed users need not be numeric
            }
        }
        return max + 1;
    }

    Device addDevice(User u, String deviceId, Map<String, String> p) {
        Device d = new Device();
        d.rowId = nextDeviceRow++;
        d.deviceId = deviceId;
        d.typeId = parseInt(p.get("device_type"), 1);
        d.manufacturer = p.getOrDefault("manufacturer", "Unknown");
        d.model = p.getOrDefault("model", "Device " + d.rowId);
        d.lastActive = System.currentTimeMillis();
        u.devices.add(d);
        return d;
    }

    /** Test hook behind ApiServer.setPaid: starts (first plan) or ends the user's subscription. */
    boolean setPaid(String email, boolean paid) throws JSONException {
        User u = userByEmail(email);
        if (u == null) {
            return false;
        }
        if (paid) {
            JSONObject plan = plans.getJSONObject(0);
            String oldEnd = u.subscriptionEnd;
            u.paid = true;
            u.planName = plan.getString("title");
            u.subscriptionEnd = daysFromToday(plan.getInt("days"));
            JSONObject entry = new JSONObject();
            entry.put("date_created", today());
            entry.put("plan_name", u.planName);
            entry.put("amount", price(plan.getLong("price")));
            entry.put("medium", "test");
            entry.put("old_date", oldEnd);
            entry.put("new_date", u.subscriptionEnd);
            u.subscriptionHistory.add(entry);
        } else if (u.paid) {
            u.paid = false;
            if (u.subscriptionEnd.compareTo(today()) >= 0) {
                u.subscriptionEnd = daysFromToday(-1);
            }
        }
        u.version++;
        return true;
    }

    /** Test hook behind ApiServer.setExternalDownloads. */
    boolean setExternalDownloads(String email, int count) {
        User u = userByEmail(email);
        if (u != null) {
            u.externalDownloads = Math.max(0, count);
        }
        return u != null;
    }

    // ---- computed values ------------------------------------------------------------------

    int likes(Media m) {
        int n = m.baseLikes;
        for (User u : users.values()) {
            if (u.liked.contains(m.id)) {
                n++;
            }
        }
        return n;
    }

    /** Number of users who reported a playback position for m since the given time. */
    int plays(Media m, long since) {
        int n = 0;
        for (User u : users.values()) {
            Position pos = u.positions.get(m.id);
            if (pos != null && pos.updated >= since) {
                n++;
            }
        }
        return n;
    }

    boolean entitled(User u, Media m) {
        return m.free || hasValidSubscription(u);
    }

    boolean hasValidSubscription(User u) {
        return u != null && u.paid && u.subscriptionEnd.compareTo(today()) >= 0;
    }

    String categoryNames(Media m) {
        List<String> names = new ArrayList<>();
        for (String id : m.categories) {
            names.add(nameOf(categories, id));
        }
        return String.join(", ", names);
    }

    static String nameOf(JSONArray list, String id) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o != null && o.optString("id").equals(id)) {
                return o.optString("name");
            }
        }
        return "";
    }

    String streamPath(Media m) {
        return m.raw.optString("stream_path");
    }

    static String episodePath(Media series, int season, int number) {
        return "series/" + series.slug + "/s" + season + "e" + number + ".wav";
    }

    JSONObject plan(String idOrTitle) {
        for (int i = 0; i < plans.length(); i++) {
            JSONObject plan = plans.optJSONObject(i);
            if (plan.optString("id").equals(idOrTitle) || planTitleHtml(plan).equals(idOrTitle)
                    || plan.optString("title").equalsIgnoreCase(idOrTitle)) {
                return plan;
            }
        }
        return null;
    }

    static String planTitleHtml(JSONObject plan) {
        return "<b>" + plan.optString("title") + "</b>";
    }

    String price(long amount) {
        return String.format(Locale.US, "%,d %s", amount, settings.optString("currency"));
    }

    // ---- small helpers --------------------------------------------------------------------

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    static String daysFromToday(int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(System.currentTimeMillis() + days * 86_400_000L));
    }

    static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static long parseLong(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}

/*
 * Turns download metadata into JSON bytes for a DownloadRequest and back again. toBytes writes the
 * bytes when a download is queued. fromDownload, of and record read them from a Download that the
 * manager reports.
 */
package unnamed;

import androidx.media3.exoplayer.offline.Download;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What an in-app download is, kept as UTF-8 JSON in DownloadRequest.data. kind is 1 for a movie
 * and 3 for an episode. mediaId is the id the DownloadRequest was made with; mediaSlug is the
 * movie id or, for an episode, the slug of its series, by which episodes are grouped.
 */
public final class DownloadInfo {
    public final int kind;
    public final String mediaId;
    public final String mediaSlug;
    public final String season;
    public final String episodeNumber;

    public DownloadInfo(int kind, String mediaId, String mediaSlug, String season, String episodeNumber) {
        this.kind = kind;
        this.mediaId = mediaId;
        this.mediaSlug = mediaSlug;
        this.season = season;
        this.episodeNumber = episodeNumber;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("kind", kind);
            json.put("media_id", mediaId);
            json.put("media_slug", mediaSlug);
            json.put("season", season);
            json.put("episode", episodeNumber);
        } catch (JSONException e) {
            // On a JSONException the error is logged, and the object is returned with the keys put
            // so far.
            AppUtils.logError(e.toString());
        }
        return json;
    }

    public final byte[] toBytes() {
        return toJson().toString().getBytes(StandardCharsets.UTF_8);
    }

    public static DownloadInfo fromJson(JSONObject json) {
        // optInt and optString give 0 and an empty string for missing keys, so partial data still
        // yields an info. For example, {"kind":1,"media_id":"m7"} gives kind 1 and mediaId "m7",
        // with empty slug, season and episode.
        return new DownloadInfo(json.optInt("kind"), json.optString("media_id"), json.optString("media_slug"),
                json.optString("season"), json.optString("episode"));
    }

    /**
     * Data that is not JSON gives an empty info of kind 0.
     */
    public static DownloadInfo fromDownload(Download download) {
        byte[] data = download.request.data;
        try {
            return fromJson(new JSONObject(new String(data, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            // The fallback keeps the request id as mediaId, so callers can still match the
            // download by id.
            return new DownloadInfo(0, download.request.id, "", "", "");
        }
    }

    public static DownloadInfo of(Download download) {
        return fromDownload(download);
    }

    /**
     * Logs which download changed and returns its info.
     */
    public static DownloadInfo record(Download download) {
        DownloadInfo info = fromDownload(download);
        // The log line holds the id, the numeric Media3 state and the info written back out as
        // JSON.
        AppUtils.log("download " + download.request.id + " state " + download.state + " " + info.toJson());
        return info;
    }
}

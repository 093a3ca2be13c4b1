package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;
import android.provider.Settings;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.exoplayer.offline.Download;

import com.renlera.App;

public final class MovieInfo {
    public final String backdropPath;
    public final String bunnyPath;
    public final String altPath;
    public final String description;
    public final String duration;
    public final String genre;
    public final String id;
    public final String language;
    public final String originalTitle;
    public final String posterPath;
    public final String rating;
    public final String releaseDate;
    public final String runtime;
    public final String slug;
    public final String tagline;
    public final String title;
    public final String trailerId;
    public final String year;
    /** The year shown in the filter preview; the answer's year field. */
    public final String releaseYear;
    /** "1" when non-subscribers may play the movie. */
    public String free;
    public String likes;
    public String vj;
    public String resumePosition;
    public String qualities;

    public MovieInfo(String title, String originalTitle, String tagline, String id, String language, String year, String genre, String slug, String description, String releaseDate, String runtime, String bunnyPath, String altPath, String rating, String trailerId, String posterPath, String backdropPath, String duration) {
        this.title = title;
        this.originalTitle = originalTitle;
        this.tagline = tagline;
        this.id = id;
        this.language = language;
        this.year = year;
        this.genre = genre;
        this.slug = slug;
        this.description = description;
        this.releaseDate = releaseDate;
        this.runtime = runtime;
        this.bunnyPath = bunnyPath;
        this.altPath = altPath;
        this.rating = rating;
        this.trailerId = trailerId;
        this.posterPath = posterPath;
        this.backdropPath = backdropPath;
        this.duration = duration;
        // releaseYear always equals year as passed in; the object never changes either field.
        this.releaseYear = year;
    }

    /** The saved resume position in ms; "0" when none is numeric. */
    public final String getResumePosition() {
        return AppUtils.isNumeric(resumePosition) ? resumePosition : "0";
    }

    /** The runtime in minutes, as getEpisodeCount reads it. */
    public final int getDurationInMin() {
        return getEpisodeCount();
    }

    public final String getArtworkUrl() {
        return getPosterUrl();
    }

    /** The title shown on the download notification. */
    public final String getDownloadTitle() {
        return getTitle();
    }

    /** The name the download is kept under: the download key. */
    public final String getFileName(Context context) {
        return getMediaId();
    }

    public final String getDownloadQuality() {
        return qualities != null ? qualities : "";
    }

    /**
     * Reads runtime as whole minutes. Null, empty or non-numeric text gives 0, so "95" gives 95
     * and "1h 35m" gives 0.
     */
    public final int getEpisodeCount() {
        String str = this.runtime;
        return (AppUtils.isEmpty(str) || !AppUtils.isNumeric(str)) ? 0 : Integer.parseInt(str);
    }

    public final DownloadInfo toDownloadRequest() {
        // Keyed by getMediaId, the same key buildStreamUrl uses to find the download afterwards.
        return new DownloadInfo(1, getMediaId(), this.id, "", "");
    }

    /**
     * Starts with "Movie" and appends only the parts that are present, each after "  •  ". Year is
     * checked only for null, so an empty year still adds a separator. Release date needs numeric
     * text, runtime needs at least one minute, and genre may not be the literal "null". For
     * example, year "2019", runtime "95" and genre "Drama" with the other parts absent gives
     * "Movie  •  2019  •  " plus formatRuntime(95), then "  •  Drama".
     */
    public final String buildSubtitle() {
        String str = this.year;

        StringBuilder sb = new StringBuilder("Movie");

        if (str != null) {
            StringBuilder sbConcat = new StringBuilder();
            sbConcat.append("  •  ");
            sbConcat.append(str);
            sb.append(sbConcat.toString());
        }
        String str2 = this.duration;
        if (!AppUtils.isEmpty(str2)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("  •  ");
            sb2.append(str2);
            sb.append(sb2.toString());
        }
        String str3 = this.releaseDate;
        if (str3 != null && AppUtils.isNumeric(str3)) {
            sb.append("  •  " + AppUtils.formatReleaseDate(str3));
        }
        int episodeCount = getEpisodeCount();
        if (episodeCount >= 1) {
            sb.append("  •  " + AppUtils.formatRuntime(episodeCount));
        }
        String str4 = this.genre;
        if (str4 != null && !str4.equals("null")) {
            sb.append("  •  " + str4);
        }
        return sb.toString();
    }

    public final String getBackdropUrl() {
        // With a backdrop path, the image width is w780, or w1280 when App.highResImages is set.
        // Without one, the slug-based resource address is used instead.
        String suffix = this.backdropPath;
        if (!AppUtils.isEmpty(suffix)) {
            StringBuilder sb = new StringBuilder();
            String baseUrl = "https://image.tmdb.org/t/p/w780/";
            if (App.highResImages) {
                baseUrl = "https://image.tmdb.org/t/p/w1280/";
            }
            sb.append(baseUrl);
            sb.append(suffix);
            return sb.toString();
        }
        return "https://media.example/res/1/" + this.slug;
    }
    
    public final String getPosterUrl() {
        // Same scheme as the backdrop: w342 normally, w500 in high-res mode, and the slug address
        // when no poster path exists.
        String suffix = this.posterPath;
        if (!AppUtils.isEmpty(suffix)) {
            StringBuilder sb = new StringBuilder();
            String baseUrl = "https://image.tmdb.org/t/p/w342/";
            if (App.highResImages) {
                baseUrl = "https://image.tmdb.org/t/p/w500/";
            }
            sb.append(baseUrl);
            sb.append(suffix);
            return sb.toString();
        }
        return "https://media.example/res/1/" + this.slug;
    }

    public final MediaItem toMediaItem(Context context) {
        MediaItem.Builder builder = new MediaItem.Builder();
        builder.setMediaId(getMediaId());
        MediaMetadata mediaMetadata = new MediaMetadata.Builder().setTitle(getTitle()).build();
        builder.setMediaMetadata(mediaMetadata);
        // Always asks for the download flavour, so the remote URL carries dl=true. The id matches
        // the download key, which lets the player and downloader refer to the same item.
        String streamUrl = buildStreamUrl(context, true);
        builder.setUri(streamUrl);
        return builder.build();
    }

    public final String getTitle() {
        String title = this.title;
        if (title != null) {
            return title;
        }
        return "";
    }

    public final String getRank() {
        String rating = this.rating;
        // Non-numeric ratings become "-1", so callers get a number-like string either way.
        return AppUtils.isNumeric(rating)?rating:String.valueOf(-1);
    }

    public final String getTrailerUrl() {
        return "https://trailers.example/" + this.trailerId;
    }

    public final String getMediaId() {
        // For example, id "42" gives "movie_42". Changing the prefix would stop existing downloads
        // from being found.
        return "movie_" + this.id;
    }

    public final String buildStreamUrl(Context context, boolean isDownload) {
        DownloadManagerHolder downloadNotifier = DownloadRegistry.getDownloadNotifier(context);
        // Falls back to altPath when bunnyPath is null. bunnyPath2 can be null only when both are,
        // so the check below just catches the case where neither path exists.
        String bunnyPath2 = this.bunnyPath != null ? this.bunnyPath : this.altPath;

        if (bunnyPath2 == null && this.altPath == null) {
            Toast.makeText(context, "Error 8878", Toast.LENGTH_LONG).show();
            return null;
        }

        // Prefer the local copy of a download that has not failed
        String downloadedUri = null;
        String str = null;
        // Only a download in some state other than failed is tried. Any exception while reading
        // its request is ignored and the method streams remotely instead.
        Download download = (Download)downloadNotifier.downloads.get(getMediaId());
        if (download != null && download.state != Download.STATE_FAILED) {
            try {
                downloadedUri = downloadNotifier.getDownloadRequest(getMediaId()).uri.toString();
                str = downloadNotifier.getDownloadRequest(getMediaId()).id;
            } catch (Exception ignored) {
            }
        }
        // The local URI is returned only when the stored request's id equals this movie's media
        // id.
        if (str != null) {
            if (str.equals(getMediaId())) {
                return downloadedUri;
            }
        }
        // The host prefix comes from a preference, with a built-in default when it is unset.
        String serviceURLPrefix= AppUtils.getPrefString(context, "KEY_URL_PREFIX_BUNNY","https://stream.example/");
        StringBuilder sb = new StringBuilder(serviceURLPrefix+bunnyPath2);
        sb.append("?client_=com.example.player&isSubscribed=");
        sb.append(AppUtils.isSubscriptionValid(context));
        sb.append("&subEndDate=");
        sb.append(AppUtils.getSubscriptionEndDate(context));
        sb.append("&email=");
        sb.append(Uri.encode(AppUtils.getUserEmail(context)));
        sb.append("&frmStore=");
        sb.append(AppUtils.isFromStore(context));
        sb.append("&deviceId=");
        sb.append(Settings.Secure.getString(context.getContentResolver(), "android_id"));
        sb.append("&vc=");
        sb.append(217);
        sb.append("&dl=");
        sb.append(isDownload);
        sb.append("&c=androidApp" + "");
        sb.append("&izAl=");
        sb.append(App.allFeaturesAllowed);
        // AppUtils.prepareStreamUrl finishes the assembled URL, and its result is what callers
        // receive.
        return AppUtils.prepareStreamUrl(context, sb.toString());
    }
}

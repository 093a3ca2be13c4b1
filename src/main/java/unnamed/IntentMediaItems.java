/*
 * Rebuilds a list of media3 MediaItems from an intent. A list action yields one item per index;
 * any other intent yields at most a single item. Each item gets its URI, MIME type, title,
 * artwork, metadata extras and an optional media id.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads back the media items MediaItemIntentHelper.addToIntent put on an intent. Action
 * "...action.VIEW" carries one item in the intent's data (or the "uri" extra) and unsuffixed extras; "...action.VIEW_LIST"
 * carries items 0..n-1 with extras suffixed "_" + index (uri_0, title_0, ...).
 */
public final class IntentMediaItems {
    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    public static final String ACTION_VIEW_LIST = "com.google.android.exoplayer.demo.action.VIEW_LIST";
    public static final String URI = "uri";
    public static final String MIME_TYPE = "mime_type";
    public static final String MEDIA_ID = "media_id";
    public static final String TITLE = "title";
    public static final String ARTWORK_URI = "artwork_uri";
    public static final String METADATA_EXTRAS = "metadata_extras";

    private IntentMediaItems() {
    }

    public static List<MediaItem> createMediaItems(Intent intent) {
        List<MediaItem> items = new ArrayList<>();
        // Indices are read from 0 upward and reading stops at the first missing uri_n. A gap, such
        // as uri_0 and uri_2 without uri_1, drops every item after it.
        if (ACTION_VIEW_LIST.equals(intent.getAction())) {
            int index = 0;
            while (intent.hasExtra(URI + "_" + index)) {
                items.add(readItem(intent, Uri.parse(intent.getStringExtra(URI + "_" + index)), "_" + index));
                index++;
            }
        } else if (intent.getData() != null) {
            items.add(readItem(intent, intent.getData(), ""));
        } else if (intent.hasExtra(URI)) {
            items.add(readItem(intent, Uri.parse(intent.getStringExtra(URI)), ""));
        }
        return items;
    }

    /**
     * Every key is the base name plus the suffix: empty for a single item, "_3" for the fourth
     * item of a list, so title_3 and mime_type_3 belong together. A missing title or MIME type
     * leaves that field null.
     */
    private static MediaItem readItem(Intent intent, Uri uri, String suffix) {
        MediaMetadata.Builder metadata = new MediaMetadata.Builder()
                .setTitle(intent.getStringExtra(TITLE + suffix));
        String artwork = intent.getStringExtra(ARTWORK_URI + suffix);
        if (artwork != null) {
            metadata.setArtworkUri(Uri.parse(artwork));
        }
        Bundle extras = intent.getBundleExtra(METADATA_EXTRAS + suffix);
        if (extras != null) {
            metadata.setExtras(extras);
        }
        MediaItem.Builder builder = new MediaItem.Builder()
                .setUri(uri)
                .setMimeType(intent.getStringExtra(MIME_TYPE + suffix))
                .setMediaMetadata(metadata.build());
        String mediaId = intent.getStringExtra(MEDIA_ID + suffix);
        // The id is set only when present, so items without a media_id keep the builder's default
        // id.
        if (mediaId != null) {
            builder.setMediaId(mediaId);
        }
        return builder.build();
    }
}

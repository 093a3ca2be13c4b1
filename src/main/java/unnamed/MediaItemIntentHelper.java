/*
 * Writes a list of Media3 items into an Intent as an action plus extras. The key names come from
 * IntentMediaItems, so writer and reader agree on them.
 */
package unnamed;

import android.content.Intent;

import androidx.media3.common.MediaItem;

import java.util.List;

/**
 * Puts media items on an intent for WatchingMediaActivity; IntentMediaItems.createMediaItems reads
 * them back. One item uses the VIEW action and the intent's data (its uri also as an extra, since
 * WatchingMediaActivity copies only the action and extras of pendingStartIntent), several use
 * VIEW_LIST and extras suffixed "_" + index.
 */
public final class MediaItemIntentHelper {
    private MediaItemIntentHelper() {
    }

    /**
     * Every item must have a localConfiguration, since its uri is read without a check. An empty
     * list takes the list branch and yields VIEW_LIST with no item extras.
     */
    public static void addToIntent(List<MediaItem> mediaItems, Intent intent) {
        if (mediaItems.size() == 1) {
            MediaItem item = mediaItems.get(0);
            intent.setAction(IntentMediaItems.ACTION_VIEW).setData(item.localConfiguration.uri);
            intent.putExtra(IntentMediaItems.URI, item.localConfiguration.uri.toString());
            putItem(intent, item, "");
        } else {
            intent.setAction(IntentMediaItems.ACTION_VIEW_LIST);
            for (int i = 0; i < mediaItems.size(); i++) {
                MediaItem item = mediaItems.get(i);
                // Example: for two items the keys are the URI constant plus "_0", then the same
                // with "_1", and every other key of each item ends in the same suffix.
                intent.putExtra(IntentMediaItems.URI + "_" + i, item.localConfiguration.uri.toString());
                putItem(intent, item, "_" + i);
            }
        }
    }

    /**
     * mediaId is always written. Mime type, title, artwork uri and metadata extras are written
     * only when set, so a reader finds those keys absent rather than null. The title is stored as
     * plain text through toString.
     */
    private static void putItem(Intent intent, MediaItem item, String suffix) {
        intent.putExtra(IntentMediaItems.MEDIA_ID + suffix, item.mediaId);
        if (item.localConfiguration.mimeType != null) {
            intent.putExtra(IntentMediaItems.MIME_TYPE + suffix, item.localConfiguration.mimeType);
        }
        if (item.mediaMetadata.title != null) {
            intent.putExtra(IntentMediaItems.TITLE + suffix, item.mediaMetadata.title.toString());
        }
        if (item.mediaMetadata.artworkUri != null) {
            intent.putExtra(IntentMediaItems.ARTWORK_URI + suffix, item.mediaMetadata.artworkUri.toString());
        }
        if (item.mediaMetadata.extras != null) {
            intent.putExtra(IntentMediaItems.METADATA_EXTRAS + suffix, item.mediaMetadata.extras);
        }
    }
}

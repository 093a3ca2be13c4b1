package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a list of media items in an intent's extras: uri, id, title, artwork and the metadata
 * extras of each item, under keys suffixed with the item's index. createMediaItems reads them back.
 */
public final class MediaItemIntentHelper {
    public static final String COUNT_EXTRA = "media_item_count";
    public static final String URI_EXTRA = "uri_";
    public static final String ID_EXTRA = "media_id_";
    public static final String TITLE_EXTRA = "title_";
    public static final String ARTWORK_EXTRA = "artwork_uri_";
    public static final String EXTRAS_EXTRA = "metadata_extras_";

    private MediaItemIntentHelper() {
    }

    public static void addToIntent(List<MediaItem> mediaItems, Intent intent) {
        intent.putExtra(COUNT_EXTRA, mediaItems.size());
        for (int i = 0; i < mediaItems.size(); i++) {
            MediaItem item = mediaItems.get(i);
            MediaItem.LocalConfiguration local = item.localConfiguration;
            if (local != null) intent.putExtra(URI_EXTRA + i, local.uri.toString());
            intent.putExtra(ID_EXTRA + i, item.mediaId);
            MediaMetadata metadata = item.mediaMetadata;
            if (metadata.title != null) intent.putExtra(TITLE_EXTRA + i, metadata.title.toString());
            if (metadata.artworkUri != null) intent.putExtra(ARTWORK_EXTRA + i, metadata.artworkUri.toString());
            if (metadata.extras != null) intent.putExtra(EXTRAS_EXTRA + i, metadata.extras);
        }
    }

    public static List<MediaItem> createMediaItems(Intent intent) {
        List<MediaItem> items = new ArrayList<>();
        int count = intent.getIntExtra(COUNT_EXTRA, 0);
        for (int i = 0; i < count; i++) {
            MediaMetadata.Builder metadata = new MediaMetadata.Builder()
                    .setTitle(intent.getStringExtra(TITLE_EXTRA + i));
            String artwork = intent.getStringExtra(ARTWORK_EXTRA + i);
            if (artwork != null) metadata.setArtworkUri(Uri.parse(artwork));
            Bundle extras = intent.getBundleExtra(EXTRAS_EXTRA + i);
            if (extras != null) metadata.setExtras(extras);
            MediaItem.Builder builder = new MediaItem.Builder().setMediaMetadata(metadata.build());
            String uri = intent.getStringExtra(URI_EXTRA + i);
            if (uri != null) builder.setUri(uri);
            String id = intent.getStringExtra(ID_EXTRA + i);
            if (id != null) builder.setMediaId(id);
            items.add(builder.build());
        }
        return items;
    }
}

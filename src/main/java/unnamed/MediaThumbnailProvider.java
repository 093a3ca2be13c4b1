/*
 * Looks up video thumbnails through MediaStore. query uses the last path segment of a content Uri
 * as the video id and asks for the _data column of that video's kind 1 thumbnail. createLoader
 * hands this object to a UriDataLoader, and openThumbnail hands the resolver and Uri to a
 * UriContentFetcher.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaThumbnailProvider implements ContentQuerier, ResourceTypeProvider, UriFetcherFactory {
    public static final String[] PROJECTION = {"_data"};
    public final ContentResolver resolver;

    public MediaThumbnailProvider(ContentResolver contentResolver) {
        this.resolver = contentResolver;
    }

    @Override
    public final Cursor query(Uri uri) {
        // The id is bound as a selection argument, not concatenated into the WHERE text. A Uri
        // with no path segment passes null there.
        return this.resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, PROJECTION, "kind = 1 AND video_id = ?", new String[]{uri.getLastPathSegment()}, null);
    }

    @Override
    public final DataLoader createLoader(LoaderRegistry loaderRegistry) {
        return new UriDataLoader(this);
    }

    @Override
    public final ResourceFetcher openThumbnail(Uri uri) {
        return new UriContentFetcher(this.resolver, uri, 1);
    }
}

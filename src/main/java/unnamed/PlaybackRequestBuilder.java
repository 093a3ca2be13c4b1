/*
 * Builder for a MediaItem2: set extras, track index and uri, then call build.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface PlaybackRequestBuilder {
    void setExtras(Bundle bundle);

    void setTrackIndex(int i);

    void setUri(Uri uri);

    MediaItem2 build();
}

/*
 * A dialog click handler that starts WatchingMediaActivity for the sheet's movie. The launch
 * intent carries only flags. The single MediaItem goes through the static
 * WatchingMediaActivity.pendingStartIntent, which is set before startActivity. Position, maximum
 * duration and ids travel in the metadata extras of that item.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import com.renlera.activity.WatchingMediaActivity;
import com.renlera.frag.MediaDetailsBottomSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * "Play" of the dialog shown for an already downloaded movie: opens the player at the start
 * position and max duration the details reply gave, on the reply's url, and closes the sheet.
 */
public final class PlayFromDialogListener implements DialogInterface.OnClickListener {
    public final MediaDetailsBottomSheet sheet;
    public final int startPosition;
    public final int maxDuration;
    public final String mediaUrl;

    public PlayFromDialogListener(MediaDetailsBottomSheet sheet, int startPosition, int maxDuration, String mediaUrl) {
        this.sheet = sheet;
        this.startPosition = startPosition;
        this.maxDuration = maxDuration;
        this.mediaUrl = mediaUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MovieInfo media = sheet.media;
        // With no media or a detached sheet the click does nothing, and the dialog stays open
        // because dismiss comes later.
        if (media == null || sheet.getContext() == null) return;
        Intent intent = new Intent(sheet.getContext(), WatchingMediaActivity.class);
        intent.putExtra("EXTRA_MEDIA_TYPE", 1);
        intent.putExtra("EXTRA_STARTED_THE_RIGHT_WAY_4", true);
        intent.putExtra("prefer_extension_decoders", true);

        Bundle extras = new Bundle();
        extras.putString("EXTRA_MEDIA_ID", media.id);
        // startPosition is an int, widened here to the long this key holds.
        extras.putLong("EXTRA_RESUME_POSITION_FOR_MEDIA_ITEM", startPosition);
        extras.putInt("EXTRA_MAX_DURATION", maxDuration);
        extras.putInt("EXTRA_DURATION_IN_MIN", media.getEpisodeCount());
        extras.putString("EXTRA_UNIQUE_ID", media.getMediaId());
        List<MediaItem> mediaItems = new ArrayList<>();
        mediaItems.add(new MediaItem.Builder()
                .setUri(mediaUrl)
                .setMediaId(media.getMediaId())
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(media.getTitle())
                        .setArtworkUri(Uri.parse(media.getPosterUrl())).setExtras(extras).build())
                .build());
        Intent itemsIntent = new Intent();
        MediaItemIntentHelper.addToIntent(mediaItems, itemsIntent);
        // Set before startActivity, so it is in place before the new activity can read it.
        WatchingMediaActivity.pendingStartIntent = itemsIntent;

        // Order of the closing steps: dismiss the dialog, start the player, then close the sheet
        // through dismissSafely.
        dialog.dismiss();
        sheet.startActivity(intent);
        sheet.dismissSafely();
    }
}

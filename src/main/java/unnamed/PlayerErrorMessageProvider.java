/*
 * Maps a PlaybackException to the text a player view shows. The context is worked out again for
 * each error, and the number in the returned pair is always 0. Only a
 * DecoderInitializationException cause changes the text from the generic one.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.ErrorMessageProvider;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import com.renlera.R;

/**
 * Text the PlayerView shows for a playback error: decoder problems get a specific message, every
 * other error a generic one with its code name. host is the player's Context, or a Fragment
 * (the details sheet's trailer player) whose context is read when an error comes.
 */
public final class PlayerErrorMessageProvider implements ErrorMessageProvider<PlaybackException> {
    public final Object host;

    public PlayerErrorMessageProvider(Object host) {
        this.host = host;
    }

    @Override
    public Pair<Integer, String> getErrorMessage(PlaybackException error) {
        // A Fragment host is asked every time, so a detached fragment gives null here. Any other
        // host must be a Context, or the cast throws.
        Context context = host instanceof Fragment ? ((Fragment) host).getContext() : (Context) host;
        if (context == null) {
            // Without a context no string resources can be read, so a fixed text with the code
            // name is returned.
            return Pair.create(0, "Playback error (" + error.getErrorCodeName() + ")");
        }
        String message = context.getString(R.string.error_generic, error.getErrorCodeName());
        Throwable cause = error.getCause();
        // Decoder cases are checked in this order: a named codec that failed to start, a failed
        // decoder query, a missing secure decoder, and then no decoder at all for the MIME type.
        if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
            MediaCodecRenderer.DecoderInitializationException decoderError = (MediaCodecRenderer.DecoderInitializationException) cause;
            if (decoderError.codecInfo != null) {
                message = context.getString(R.string.error_instantiating_decoder, decoderError.codecInfo.name);
            } else if (decoderError.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                message = context.getString(R.string.error_querying_decoders);
            } else if (decoderError.secureDecoderRequired) {
                message = context.getString(R.string.error_no_secure_decoder, decoderError.mimeType);
            } else {
                message = context.getString(R.string.error_no_decoder, decoderError.mimeType);
            }
        }
        return Pair.create(0, message);
    }
}

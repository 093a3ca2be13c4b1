package unnamed;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.media3.common.ErrorMessageProvider;
import androidx.media3.common.PlaybackException;

import com.renlera.R;

/**
 * Text a PlayerView shows for a playback error: the generic error with the error's code name.
 */
public final class PlayerErrorMessageProvider implements ErrorMessageProvider<PlaybackException> {
    public final Object host;

    public PlayerErrorMessageProvider(Object host) {
        this.host = host;
    }

    @Override
    public Pair<Integer, String> getErrorMessage(PlaybackException e) {
        Context context = host instanceof Fragment ? ((Fragment) host).getContext() : (Context) host;
        String text = context != null ? context.getString(R.string.error_generic) : "Playback error";
        return Pair.create(0, text + " (" + e.getErrorCodeName() + ")");
    }
}

/*
 * Handles taps on home feed player controls, with kind picking the action: kind 1 toggles the
 * player between silence and a saved volume, and every other kind toggles a bubble TextView
 * showing the adapter's pending slug as HTML. Views and the player come from the shared
 * PlayerFragmentState and the context and text from the adapter, so both must be ready before a
 * click arrives. Each volume change is also written to preferences.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.Player;

import com.renlera.R;

public final class FeedItemClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFeedAdapter adapter;
    public final PlayerFragmentState state;

    @Override
    public final void onClick(View view) {
        HomeFeedAdapter feedAdapter = adapter;
        PlayerFragmentState playerState = state;
        switch (kind) {
            case 0:
                // With no pending slug the tap does nothing; otherwise the text is refreshed on
                // every tap and visibility flips, 0 (VISIBLE) becoming GONE and anything else
                // becoming VISIBLE.
                if (feedAdapter.pendingSlug != null) {
                    TextView bubbleTextView = playerState.bubbleText;
                    bubbleTextView.setText(Html.fromHtml(feedAdapter.pendingSlug));
                    if (bubbleTextView.getVisibility() == 0) {
                        bubbleTextView.setVisibility(View.GONE);
                        return;
                    } else {
                        bubbleTextView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            case 1:
                AppCompatActivity context = feedAdapter.context;
                Player player = playerState.player;
                TextView textView = playerState.volumeLabel;
                ImageView imageView = playerState.volumeIcon;
                // Without a player the tap is ignored and the label and icon keep their current
                // state.
                if (player != null) {
                    float volume = playerState.player.getVolume();
                    Player player2 = playerState.player;
                    // Only an exact 0.0 counts as muted: it restores savedVolume and then offers
                    // "Mute Volume", while any other volume, e.g. 0.6, is set to 0.0 and then
                    // offers "Unmute Volume".
                    if (volume == 0.0f) {
                        player2.setVolume(playerState.savedVolume);
                        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.volume_off_24dp_white));
                        // The preference holds the volume as a string, so readers must parse it
                        // back to a float.
                        AppUtils.putPrefString(context.getBaseContext(), "KEY_FEED_PLAYER_VOLUME", String.valueOf(playerState.savedVolume));
                        textView.setText("Mute Volume");
                        imageView.setColorFilter(context.getResources().getColor(R.color.main_red), PorterDuff.Mode.SRC_IN);
                    } else {
                        player2.setVolume(0.0f);
                        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.volume_up_24dp_white));
                        AppUtils.putPrefString(context.getBaseContext(), "KEY_FEED_PLAYER_VOLUME", String.valueOf(0.0f));
                        textView.setText("Unmute Volume");
                        imageView.setColorFilter(context.getResources().getColor(R.color.colorSuccessGreen), PorterDuff.Mode.SRC_IN);
                    }
                    return;
                }
                return;
            default:
                if (feedAdapter.pendingSlug != null) {
                    TextView bubbleTextView2 = playerState.bubbleText;
                    // Same toggle as kind 0, but the HTML comes from the adapter's formatHtml
                    // instead of Html.fromHtml.
                    bubbleTextView2.setText(feedAdapter.formatHtml(feedAdapter.pendingSlug));
                    if (bubbleTextView2.getVisibility() == 0) {
                        bubbleTextView2.setVisibility(View.GONE);
                        return;
                    } else {
                        bubbleTextView2.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
        }
    }

    public FeedItemClickListener(HomeFeedAdapter adapter, PlayerFragmentState state, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.state = state;
    }
}

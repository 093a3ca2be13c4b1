package unnamed;

import android.view.View;

import com.renlera.activity.WatchingMediaActivity;

/**
 * Click listener of the player screen's buttons, by kind; owner and activity are the player
 * screen. (Only the fields are written here; the player's kinds belong to the player screen.)
 */
public final class PlayerBinding implements View.OnClickListener {
    public final WatchingMediaActivity owner;
    public final WatchingMediaActivity activity;
    public final int kind;

    public PlayerBinding(WatchingMediaActivity owner, int kind) {
        this.owner = owner;
        this.activity = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                break;
        }
    }
}

/*
 * Applies a stored visibility value when run, and its kind chooses the target. Only kind 5 does
 * anything: it casts owner to WatchingMediaActivity and sets that activity's title bar visibility,
 * so a runnable of any other kind does nothing.
 */
package unnamed;

import com.renlera.activity.WatchingMediaActivity;

/**
 * Runnable carrying a visibility value. Kind 5: WatchingMediaActivity's title bar follows the
 * controller's visibility (posted 300 ms after the controller changed).
 */
public final class VisibilityRunnable implements Runnable {
    public final int visibility;
    public final int kind;
    public final Object owner;

    public VisibilityRunnable(int visibility, int kind, Object owner) {
        this.visibility = visibility;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                // For kind 5, owner must be a WatchingMediaActivity, or this cast throws
                // ClassCastException.
                WatchingMediaActivity activity = (WatchingMediaActivity) owner;
                // The title bar exists only once the content view is set.
                if (activity.playerTitleBar != null) {
                    activity.playerTitleBar.setVisibility(visibility);
                }
                break;
            }
        }
    }
}

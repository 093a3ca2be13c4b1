package unnamed;

import com.renlera.frag.ProfileFragment;

/**
 * Runnable posted with a delay; kind picks what it does.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object host;

    public DelayedRunnable(ProfileFragment fragment, int kind) {
        this.kind = kind;
        this.host = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                // A second after the profile is built, its support menu button comes in animated.
                ProfileFragment fragment = (ProfileFragment) this.host;
                if (fragment.floatingMenu != null) {
                    fragment.floatingMenu.showMenuButton(true);
                }
                return;
            }
            default:
                return;
        }
    }
}

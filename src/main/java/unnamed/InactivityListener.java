/*
 * Holds only the HomeActivity that the inactivity timer should lock; the class declares no
 * callback method of its own.
 */
package unnamed;

import com.renlera.activity.HomeActivity;

/**
 * The listener of HomeActivity's inactivity timer (DialogWindowHandler): when the timer runs out
 * it locks this activity.
 */
public final class InactivityListener {
    public final HomeActivity activity;

    public InactivityListener(HomeActivity activity) {
        this.activity = activity;
    }
}

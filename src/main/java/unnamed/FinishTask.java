/*
 * TimerTask whose action on its owner depends on kind. Kind 0 finishes the owner activity; any
 * other kind does nothing when the timer fires.
 */
package unnamed;

import android.app.Activity;

import java.util.TimerTask;

/**
 * A timer task whose job depends on kind. Kind 0 (InvisibleActivity): finishes the activity it
 * was given when the timer fires.
 */
public final class FinishTask extends TimerTask {
    public final int kind;
    public final Object owner;

    public FinishTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((Activity) owner).finish();
                break;
        }
    }
}

/*
 * Runnable that delivers a stored time to one of two targets, chosen by the constructor that built
 * it: directly to a SeekTarget, or to the player behind a ControllerHolder's controller.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final long time;
    public final SessionStateHandler target;

    public CallbackRunnable(SeekTarget target, long time) {
        this.kind = 0;
        this.time = time;
        this.target = target;
    }

    public CallbackRunnable(ControllerHolder target, long time) {
        this.kind = 1;
        this.time = time;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((SeekTarget)this.target).handleTime(this.time);
                break;
            }
            default: {
                // The holder's owner must be a ControllerImpl. Once the time is set on its player,
                // the holder's pending field is cleared.
                ControllerHolder outer = (ControllerHolder)this.target;
                ControllerImpl controller = (ControllerImpl)outer.owner;
                SeekTarget player = controller.target;
                ControllerImpl.checkInitialized(player);
                player.setTime(this.time);
                outer.pending = null;
                break;
            }
        }
    }
}

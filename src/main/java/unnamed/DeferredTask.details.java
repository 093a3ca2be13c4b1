package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Task holding a target and a payload, by kind. Kind 24 (subscribe sheet, every second) hands one
 * tick of the USSD countdown to the main thread (TaskDispatcher 12); payload is the USSD code.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public DeferredTask(Object target, Object payload, int kind, boolean flag) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24:
                new Handler(Looper.getMainLooper()).post(new TaskDispatcher(12, this, payload));
                break;
            default:
                break;
        }
    }
}

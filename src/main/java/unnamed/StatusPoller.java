/*
 * A Runnable run on a schedule. For kind 1 it builds a payment-status request to
 * AppUtils.TX_STATUS_URL and adds it to the shared request queue. Each run sends a fresh request,
 * whether or not the previous one has answered.
 */
package unnamed;

import com.renlera.frag.SubscribeFragment;

/**
 * Timed task of the subscribe sheet, by kind. Kind 1 (every 5 s) asks whether the mobile money
 * payment of this session has been made; the answer goes to SubscribeResponseListener 2/3.
 */
public final class StatusPoller implements Runnable {
    public final SubscribeFragment fragment;
    public final int kind;

    public StatusPoller(SubscribeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // Skips the run once the fragment is detached, because the queue is reached
                // through its context.
                if (fragment.getContext() == null) return;
                SubscribeRequest request = new SubscribeRequest(fragment, AppUtils.TX_STATUS_URL,
                        new SubscribeResponseListener(fragment, 2), new SubscribeResponseListener(fragment, 3));
                RequestQueueProvider.getInstance(fragment.getContext()).add(request);
                break;
            }
            default:
                break;
        }
    }
}

/*
 * Hands each broadcast to the owner given at construction and picks the branch by kind. The
 * owner's class must match its kind, or the cast throws ClassCastException. Any kind other than 0
 * or 1 does nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.renlera.R;
import com.renlera.frag.SubscribeFragment;

/**
 * Broadcast receiver shared by several screens, by kind. Kind 1: the subscribe sheet hears how the
 * settings sync ended; a failure is told to the user while the sheet is on screen.
 * Kind 0: when the app comes back to the foreground, a VideoListAdapter that already shows items
 * asks for its first page again, so progress bars and lists are current.
 */
public final class AppForegroundReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public AppForegroundReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                VideoListAdapter adapter = (VideoListAdapter) owner;
                // With no attached list, no items yet or no non-empty URL there is nothing to
                // refresh, so no request goes out.
                if (adapter.recyclerView == null || adapter.items.isEmpty() || adapter.url == null || adapter.url.isEmpty()) {
                    return;
                }
                // One callback object is passed twice: it serves as both the response listener and
                // the error listener of the request.
                PageResultCallback callback = new PageResultCallback(adapter);
                RequestQueueProvider.getInstance(context).add(new PageRequest(adapter, adapter.url, callback, callback, 1));
                break;
            }
            case 1: {
                SubscribeFragment fragment = (SubscribeFragment) owner;
                // A broadcast that arrives after the sheet was detached is dropped, since the
                // toast needs the fragment's context.
                if (!fragment.isAdded() || fragment.getContext() == null) return;
                if ("ACTION_SYNC_WORKER_FAILED".equals(intent.getAction())) {
                    Toast.makeText(fragment.getContext(), R.string.there_was_a_network_error, Toast.LENGTH_SHORT).show();
                } else if ("ACTION_SYNC_WORKER_SUCCEEDED".equals(intent.getAction())) {
                    AppUtils.log("subscribe: settings synced");
                }
                break;
            }
            default:
                break;
        }
    }
}

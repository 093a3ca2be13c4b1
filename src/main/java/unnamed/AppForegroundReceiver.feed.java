package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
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
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                VideoListAdapter adapter = (VideoListAdapter) owner;
                if (adapter.recyclerView == null || adapter.items.isEmpty() || adapter.url == null || adapter.url.isEmpty()) {
                    return;
                }
                PageResultCallback callback = new PageResultCallback(adapter);
                RequestQueueProvider.getInstance(context).add(new PageRequest(adapter, adapter.url, callback, callback, 1));
                return;
            default:
                return;
        }
    }
}

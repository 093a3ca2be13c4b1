/*
 * Handles D-pad key-down events and turns UP and DOWN into local "SCROLL_MAIN_FEED" broadcasts
 * that carry a direction. Other keys are consumed only at list edges. actionType 0 expects a
 * HomeFeedAdapter target with a long[] payload. Any other value expects a VideoListAdapter target
 * with an ItemHolder payload; a mismatched pair fails at the cast. Both modes throttle auto-repeat
 * to roughly one accepted event per 300 ms. Key-up events and unhandled keys return false, so the
 * view's default handling still runs.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.BaseBundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

public final class KeyScrollListener implements View.OnKeyListener {
    public final int actionType;
    public final RecyclerView.Adapter target;
    public final Object payload;

    public KeyScrollListener(RecyclerView.Adapter target, Object payload, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (actionType) {
            case 0:
                return handleScrollListenerKey(view, keyCode, event);
            default:
                return scrollListenerKey(view, keyCode, event);
        }
    }

    private boolean handleScrollListenerKey(View view, int keyCode, KeyEvent event) {
        // The broadcast manager is taken from the adapter context's base context.
        ContextWrapper context = ((HomeFeedAdapter) this.target).context;
        // Slot 0 of the caller's array stores the time of the last accepted key. Because the array
        // is shared, that state persists across calls.
        long[] lastKeyTimes = (long[]) payload;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            event.getRepeatCount();
            long currentTimeMillis = System.currentTimeMillis();
            // If the last accepted key was at 1000 and a repeat arrives at 1200, elapsed is 200
            // and the repeat is swallowed. A first press, with repeat count 0, always passes.
            long elapsed = currentTimeMillis - lastKeyTimes[0];
            // Swallow key repeats that arrive too quickly.
            if (event.getRepeatCount() != 0 && elapsed < 300L) {
                return true;
            }
            // Only accepted events reset the clock, so held keys fire again once 300 ms have
            // passed since the last accepted one.
            lastKeyTimes[0] = currentTimeMillis;
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                Intent intent = new Intent("SCROLL_MAIN_FEED");
                intent.putExtra("direction", "UP");
                LocalBroadcastManager.getInstance(context.getBaseContext()).sendBroadcast(intent);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                Intent intent = new Intent("SCROLL_MAIN_FEED");
                intent.putExtra("direction", "DOWN");
                LocalBroadcastManager.getInstance(context.getBaseContext()).sendBroadcast(intent);
                return true;
            }
        }
        return false;
    }

    private boolean scrollListenerKey(View view, int keyCode, KeyEvent event) {
        ItemHolder holder = (ItemHolder) payload;
        VideoListAdapter adapter = (VideoListAdapter) this.target;
        ContextWrapper activity = adapter.activity;
        BaseBundle arguments = adapter.arguments;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The position is reported on every key-down, including repeats that the throttle
            // below then swallows.
            if (adapter.onKeyScrollListener != null) {
                adapter.onKeyScrollListener.onKeyScrolled(holder.getAbsoluteAdapterPosition());
            }
            String upDownKey = VideoListAdapter.KEY_DO_NOT_CATCH_UP_DOWN_KEYS;
            event.getRepeatCount();
            long currentTimeMillis = System.currentTimeMillis();
            // lastUpdateTime lives on the adapter, so every row of that adapter shares one
            // throttle.
            long elapsed = currentTimeMillis - adapter.lastUpdateTime;
            // Swallow key repeats that arrive too quickly.
            if (event.getRepeatCount() != 0 && elapsed < 300L) {
                return true;
            }
            adapter.lastUpdateTime = currentTimeMillis;
            // Setting KEY_DO_NOT_CATCH_UP_DOWN_KEYS in the adapter's arguments lets UP and DOWN
            // fall through unconsumed.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && !arguments.getBoolean(VideoListAdapter.KEY_DO_NOT_CATCH_UP_DOWN_KEYS, false)) {
                Intent intent = new Intent("SCROLL_MAIN_FEED");
                intent.putExtra("direction", "UP");
                LocalBroadcastManager.getInstance(activity.getBaseContext()).sendBroadcast(intent);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !arguments.getBoolean(VideoListAdapter.KEY_DO_NOT_CATCH_UP_DOWN_KEYS, false)) {
                Intent intent = new Intent("SCROLL_MAIN_FEED");
                intent.putExtra("direction", "DOWN");
                LocalBroadcastManager.getInstance(activity.getBaseContext()).sendBroadcast(intent);
                return true;
            }
            // Consume LEFT on the first item (unless disabled) and RIGHT on the last item.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !arguments.getBoolean(VideoListAdapter.KEY_DO_NOT_CATCH_LEFT_DPAD_KEY, false))
                    ? holder.getAbsoluteAdapterPosition() == 0
                    : (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && holder.getAbsoluteAdapterPosition() == adapter.items.size() - 1)) {
                // With five items, RIGHT at position 4 is consumed and LEFT at position 0 is
                // consumed. LEFT at any other position returns false, so focus can move.
                return true;
            }
        }
        return false;
    }
}

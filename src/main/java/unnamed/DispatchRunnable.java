/*
 * Holds an integer id and a target object, then runs the matching UI or cleanup step on the target
 * when posted to a handler or executor. The branches handle a payment sheet countdown, a purchase
 * request, list rebuilds and focus, feed playback, an inactivity lock and a file delete. Some
 * branches chain together: one posts another DispatchRunnable that wraps this one, so the inner
 * branch reaches its data through two target hops.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.App;
import com.renlera.activity.HomeActivity;
import com.renlera.activity.LockScreenActivity;
import com.renlera.activity.LoginRegActivity;
import com.renlera.frag.BuyDownloadsBottomSheet;
import com.renlera.frag.ExternalDownloadsFragment_3;
import com.renlera.frag.FeedFragment;
import com.renlera.frag.MediaDetailsBottomSheet;

import java.io.File;
import java.util.List;

/**
 * One Runnable for many unrelated tasks. taskId picks the branch, and target is cast to the type
 * that branch expects, so a mismatched pair fails with ClassCastException when run. The library
 * kinds are in DispatchRunnable.library.java, outside the build.
 */
public final class DispatchRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public DispatchRunnable(Object obj, int id) {
        this.taskId = id;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 3:
                {
                    // The target here is the case-4 DispatchRunnable, whose own target is the
                    // sheet. Each run counts retryCount down by one and shows the new value.
                    // Example: retryCount 1 becomes 0, the text shows "0", and the sheet switches
                    // to its final state.
                    BuyDownloadsBottomSheet sheet = (BuyDownloadsBottomSheet) ((DispatchRunnable) this.target).target;
                    int remaining = --sheet.retryCount;
                    sheet.binding.txtSeconds.setText(String.valueOf(remaining));
                    // Once the count reaches zero, the countdown and spinner are hidden, the
                    // fallback instructions are shown, and the action button turns into a Close
                    // button.
                    if (sheet.retryCount <= 0) {
                        sheet.binding.txtSeconds.setVisibility(View.GONE);
                        sheet.binding.txtInfo
                                .setText("We have not yet detected any payment.\nIf you entered the PIN, you can wait abit more.\n\nIf the PIN request did not come, you can send mobile money directly to any of our numbers.");
                        sheet.binding.progressBar.setVisibility(View.GONE);
                        sheet.binding.btnAction.setText("Close");
                        sheet.binding.btnAction.setVisibility(View.VISIBLE);
                        sheet.binding.btnAction.setOnClickListener(new BuyDownloadsClickListener(sheet, 3));
                        // Stops the executor that keeps scheduling these ticks, so no later tick
                        // runs on the finished sheet. Failures while shutting down are ignored.
                        try {
                            sheet.retryExecutor.shutdownNow();
                        } catch (Exception e) {}
                    }
                    return;
                }
            case 4:
                {
                    // Meant to run off the UI thread. It hops to the UI thread through the
                    // activity and passes itself as the case-3 target. A detached sheet (no
                    // activity) skips the tick.
                    Fragment sheet = (BuyDownloadsBottomSheet) this.target;
                    if (sheet.getActivity() != null) {
                        sheet.requireActivity().runOnUiThread(new DispatchRunnable(this, 3));
                    }
                    return;
                }
            case 5:
                {
                    // The DeferredTask carries the sheet and a string payload. The request is
                    // queued only while the sheet still has a context.
                    DeferredTask task = (DeferredTask) this.target;
                    BuyDownloadsBottomSheet sheet = (BuyDownloadsBottomSheet) task.target;
                    String payload = (String) task.payload;
                    String url = AppUtils.apiUrl;
                    if (sheet.getContext() != null) {
                        // The API url goes into the request and into one of its two SheetAction
                        // callbacks.
                        BuyRequest request = new BuyRequest(sheet, url, new SheetAction(sheet, 2), new SheetAction(sheet, url), payload);
                        sheet.requestQueue.add(request);
                    }
                    return;
                }
            case 13:
                ((ExternalDownloadsFragment_3) this.target).rebuildList();
                return;
            case 15:
                ((PlayerFragmentState) this.target).overlay.setVisibility(View.GONE);
                return;
            case 16:
                {
                    FeedFragment feed = (FeedFragment) this.target;
                    Player player = feed.player;
                    // Resumes playback whenever a player exists. The preview card is shown only if
                    // the player is already in media3's ready state (3).
                    if (player != null) {
                        player.setPlayWhenReady(true);
                        if (feed.player.getPlaybackState() == 3) {
                            feed.previewCardLayout.setVisibility(View.VISIBLE);
                            boolean inForeground = App.inForeground;
                        }
                    }
                    return;
                }
            case 17:
                {
                    // Focuses the first row of the feed list, but only if its view holder is
                    // currently laid out.
                    RecyclerView.ViewHolder holder = ((FeedFragment) this.target).feedRecyclerView.findViewHolderForAdapterPosition(0);
                    if (holder != null) {
                        View itemView = holder.itemView;
                        if (itemView != null) {
                            itemView.requestFocus();
                        }
                    }
                    return;
                }
            case 20:
                ((HomeActivity) ((AppBroadcastReceiver) this.target).target).refreshHome();
                AppUtils.syncState();
                return;
            case 21:
                {
                    DialogWindowHandler timer = (DialogWindowHandler) this.target;
                    // Inactivity check. It does nothing once the timer has stopped running.
                    if (timer.running) {
                        long elapsed = System.currentTimeMillis() - timer.startTimeMillis;
                        // Once 240000 ms have passed since startTimeMillis, the lock screen opens
                        // with request code 1001, provided a listener exists, lock is enabled and
                        // the app is in the foreground. Before that point, the check re-posts
                        // itself for the time that remains. Example: elapsed 60000 means it is
                        // re-posted after 180000 ms.
                        if (elapsed >= 240000L) {
                            InactivityListener listener = (InactivityListener) timer.listener;
                            if (listener != null && App.lockEnabled && App.inForeground) {
                                HomeActivity activity = listener.activity;
                                if (App.lockEnabled) {
                                    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                                        if (!(fragment instanceof DialogFragment)) {
                                            continue;
                                        }
                                        Dialog dialog = ((DialogFragment) fragment).getDialog();
                                        if (dialog != null && dialog.isShowing()) {
                                            break;
                                        }
                                    }
                                    activity.startActivityForResult(new Intent(activity, LockScreenActivity.class), 1001);
                                    return;
                                }
                            }
                        } else {
                            ((Handler) timer.handler).postDelayed(this, 240000L - elapsed);
                        }
                    }
                    return;
                }
            case 25:
                {
                    LoginRegActivity activity = (LoginRegActivity) this.target;
                    // Scrolls the form so the top of the manual login section lines up with the
                    // top of the scroll view.
                    activity.scrollView.smoothScrollTo(0, activity.manualLoginLayout.getTop());
                    return;
                }
            case 26:
                {
                    // Tells local listeners that the downloads list should reload. It needs the
                    // sheet's context, so the sheet must still be attached.
                    Intent intent = new Intent("ACTION_REFRESH_DOWNLOADS");
                    LocalBroadcastManager.getInstance(((MediaDetailsBottomSheet) this.target).getContext()).sendBroadcast(intent);
                    return;
                }
            default:
                // Every unlisted id treats the target as a file path and deletes that file,
                // ignoring any failure, including a target that is not a String.
                try {
                    new File((String) this.target).delete();
                } catch (Exception e) {}
                return;
        }
    }

}

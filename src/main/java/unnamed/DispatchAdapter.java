/*
 * One class fills two roles, and the kind number picks the behaviour. As a CallbackToFutureAdapter
 * resolver it starts a worker's network request and returns a holder wrapping the completer. As a
 * Volley error listener it fails that completer. Resolver kind 0 reports saved playback positions,
 * kind 9 syncs settings, and any other kind updates the channel. Kind 9 creates an error listener
 * of kind 10, and the channel path creates one of kind 12. Each target must match the type its
 * branch casts to, or a ClassCastException follows.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlera.workers.ReportPlayBackPositionsWorker;
import com.renlera.workers.SyncSettingsWorker;
import com.renlera.workers.UpdateChannelWorker;

public final class DispatchAdapter implements CallbackToFutureAdapter.Resolver, Response.ErrorListener {
    public final int kind;
    public final Object target;

    public DispatchAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public DispatchAdapter(String suppliedErrorMessage, Object publicData, int i) {
        this.kind = i;
        this.target = publicData;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        int i = this.kind;
        switch (i) {
            // Kind 10 fails the settings-sync future. It also broadcasts ACTION_SYNC_WORKER_FAILED
            // through LocalBroadcastManager with the worker's application context, so receivers in
            // the same process learn of the failure.
            case 10:
                GenericHolder genericHolder = (GenericHolder) this.target;
                volleyError.toString();
                ((CallbackToFutureAdapter.Completer) genericHolder.primary).setException(volleyError);
                Intent intent = new Intent("ACTION_SYNC_WORKER_FAILED");
                LocalBroadcastManager.getInstance(((SyncSettingsWorker) genericHolder.secondary).appContext).sendBroadcast(intent);
                return;
            // Every other kind expects a PlayerHolder target and only fails its completer with the
            // Volley error.
            default:
                PlayerHolder playerHolder = (PlayerHolder) this.target;
                volleyError.toString();
                ((CallbackToFutureAdapter.Completer) playerHolder.completer).setException(volleyError);
                return;
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int i = this.kind;
        switch (i) {
            // Kind 0: the same PlayerHolder is passed to both response adapters and is also
            // returned, so the success path and the error path both reach one completer.
            case 0:
                ReportPlayBackPositionsWorker reportPlayBackPositionsWorker = (ReportPlayBackPositionsWorker) this.target;
                PlayerHolder result = new PlayerHolder(completer, 2);
                Context context = reportPlayBackPositionsWorker.appContext;
                // With no saved playback positions, the work succeeds at once and no request is sent.
                if (AppUtils.isEmpty(AppUtils.getPlaybackPositions(context))) {
                    completer.set(ListenableWorker.Result.success());
                } else {
                    AppUtils.getPlaybackPositions(context);
                    String url = AppUtils.PLAYBACK_POSITIONS_URL;
                    // The request takes the worker, the playback positions URL, a success adapter,
                    // an error adapter, the code 8 and a false flag. Adding it to the queue from
                    // RequestQueueProvider sends it later, after this method has returned.
                    AppApiRequest apiRequest = new AppApiRequest(reportPlayBackPositionsWorker, url, new ResponseAdapter(reportPlayBackPositionsWorker, result), new ResponseAdapter(reportPlayBackPositionsWorker, url, result), 8, false);
                    RequestQueueProvider.getInstance(context).add(apiRequest);
                }
                // The holder is returned instead of the completer; CallbackToFutureAdapter uses
                // the returned object only as a debug label for the future.
                return result;
            // Kind 9 joins the worker and the completer in a GenericHolder of kind 17, which the
            // kind 6 success callback and the kind 10 error adapter share. The error path reads
            // the completer as primary and the worker as secondary.
            case 9:
                SyncSettingsWorker syncSettingsWorker = (SyncSettingsWorker) this.target;
                GenericHolder genericHolder = new GenericHolder(17, syncSettingsWorker, completer);
                String syncUrl = AppUtils.SYNC_SETTINGS_URL;
                AppApiRequest apiRequest2 = new AppApiRequest(syncSettingsWorker, syncUrl, new DispatchingCallback(6, syncSettingsWorker, genericHolder), new DispatchAdapter(syncUrl, genericHolder, 10), 9);
                RequestQueueProvider.getInstance(syncSettingsWorker.appContext).add(apiRequest2);
                return genericHolder;
            // The channel update is sent only when the autoUpdate preference string equals "true".
            // A missing preference reads as "false", so the work then fails at once and no request
            // is made.
            default:
                UpdateChannelWorker updateChannelWorker = (UpdateChannelWorker) this.target;
                PlayerHolder playerHolder = new PlayerHolder(completer, 2);
                Context context2 = updateChannelWorker.appContext;
                String[] values = AppUtils.TAGS;
                if (AppUtils.getPrefString(context2, PrefKeys.autoUpdate, String.valueOf(false)).equals(String.valueOf(true))) {
                    // Kind 12 routes errors to the default onErrorResponse branch, which expects the
                    // PlayerHolder target built here.
                    AppApiRequest apiRequest3 = new AppApiRequest(updateChannelWorker, AppUtils.UPDATE_CHANNEL_URL, new DispatchingCallback(7, updateChannelWorker, playerHolder), new DispatchAdapter(AppUtils.UPDATE_CHANNEL_URL, playerHolder, 12), 10);
                    RequestQueueProvider.getInstance(context2).add(apiRequest3);
                } else {
                    completer.set(ListenableWorker.Result.failure());
                }
                return playerHolder;
        }
    }
}


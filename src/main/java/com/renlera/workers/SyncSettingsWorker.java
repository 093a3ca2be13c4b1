/*
 * Sends a local "ACTION_SYNC_WORKER_STARTED" broadcast and then lets a DispatchAdapter, built with
 * this worker and the kind 9, receive the completer of the WorkManager result future.
 */
package com.renlera.workers;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkerParameters;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

import unnamed.DispatchAdapter;

public class SyncSettingsWorker extends ListenableWorker {
    public final Context appContext;

    public SyncSettingsWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
        this.appContext = appContext;
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // This broadcasts the same started intent as CacheFeedWorker, before DispatchAdapter 9 is
        // created.
        Intent intent = new Intent("ACTION_SYNC_WORKER_STARTED");
        // LocalBroadcastManager reaches only receivers registered in this app's process, and
        // sendBroadcast queues delivery and returns without waiting for them.
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);

        return CallbackToFutureAdapter.getFuture(new DispatchAdapter(this, 9));
    }
}

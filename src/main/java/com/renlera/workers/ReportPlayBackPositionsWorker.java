package com.renlera.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import unnamed.DispatchAdapter;

/**
 * Sends the playback positions saved by the player to the server (DispatchAdapter kind 0).
 */
public class ReportPlayBackPositionsWorker extends ListenableWorker {
    public final Context appContext;

    public ReportPlayBackPositionsWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
        this.appContext = appContext;
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(new DispatchAdapter(this, 0));
    }
}

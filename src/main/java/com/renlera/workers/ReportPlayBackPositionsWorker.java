/*
 * Runs as a WorkManager ListenableWorker whose result future comes from CallbackToFutureAdapter,
 * with a DispatchAdapter given this worker and the kind 0 as the resolver that receives the
 * completer settling that future.
 */
package com.renlera.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

import unnamed.DispatchAdapter;

public class ReportPlayBackPositionsWorker extends ListenableWorker {
    public final Context appContext;

    public ReportPlayBackPositionsWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
        // Holds the context WorkManager passed to the constructor, the same one given to super.
        this.appContext = appContext;
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // Only the kind passed to DispatchAdapter (0) differs from UpdateChannelWorker, which passes 1.
        return CallbackToFutureAdapter.getFuture(new DispatchAdapter(this, 0));
    }
}

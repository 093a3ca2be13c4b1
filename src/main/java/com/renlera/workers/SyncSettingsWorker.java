package com.renlera.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import unnamed.DispatchAdapter;

/**
 * Fetches the settings and stores them as preferences (DispatchAdapter kind 9).
 */
public class SyncSettingsWorker extends ListenableWorker {
    public final Context appContext;

    public SyncSettingsWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
        this.appContext = appContext;
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(new DispatchAdapter(this, 9));
    }
}

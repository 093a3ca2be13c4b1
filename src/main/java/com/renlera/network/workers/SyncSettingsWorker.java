package com.renlera.network.workers;

import android.content.Context;
import android.content.Intent;

import androidx.work.WorkerParameters;

import g5.o_2;
import g5.s_2;

import i2.q_2;

import t0.b_2;

import tasks.WorkerTask;

public class SyncSettingsWorker extends q_2 {

    public SyncSettingsWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public final s_2 d() {
        // This hands b_2 the same started intent as CacheFeedWorker, before WorkerTask 20 is
        // created.
        Intent intent = new Intent("ACTION_SYNC_WORKER_STARTED");
        b_2.a(a).c(intent);

        return o_2.n(new WorkerTask(this, 20));
    }
}

package com.renlera.network.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import g5.o_2;
import g5.s_2;

import i2.q_2;

import tasks.WorkerTask;

public class UpdateChannelWorker extends q_2 {

    public UpdateChannelWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public final s_2 d() {
        // Unlike SyncSettingsWorker, this sends no started intent before WorkerTask 22.
        return o_2.n(new WorkerTask(this, 22));
    }
}

package com.renlera.network.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import g5.o_2;
import g5.s_2;

import i2.q_2;

import tasks.WorkerTask;

public class ReportPlayBackPositionsWorker extends q_2 {

    public ReportPlayBackPositionsWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public final s_2 d() {
        // Only the 19 passed to WorkerTask differs from UpdateChannelWorker, which passes 22.
        return o_2.n(new WorkerTask(this, 19));
    }
}

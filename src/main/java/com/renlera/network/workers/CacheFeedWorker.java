/*
 * Posts an ACTION_SYNC_WORKER_STARTED intent through b_2 for the worker's context a, then returns
 * o_2.n applied to a new CacheFeedTask built from this worker.
 */
package com.renlera.network.workers;

import android.content.Context;
import android.content.Intent;

import androidx.work.WorkerParameters;

import feed.CacheFeedTask;

import g5.o_2;
import g5.s_2;

import i2.q_2;

import t0.b_2;

public class CacheFeedWorker extends q_2 {

    public CacheFeedWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public final s_2 d() {

        Intent intent = new Intent("ACTION_SYNC_WORKER_STARTED");
        b_2.a(a).c(intent);

        return o_2.n(new CacheFeedTask(this));
    }
}

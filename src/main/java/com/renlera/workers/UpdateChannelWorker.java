/*
 * Starts its WorkManager job by handing the result future's completer to a DispatchAdapter built
 * with the kind 1, and offers parseMediaItem to copy six fields of one JSON array element into a
 * new MediaItemInfo.
 */
package com.renlera.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DispatchAdapter;
import unnamed.MediaItemInfo;

public class UpdateChannelWorker extends ListenableWorker {
    public final Context appContext;

    public UpdateChannelWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
        this.appContext = appContext;
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // Unlike SyncSettingsWorker, this sends no started intent before DispatchAdapter 1.
        return CallbackToFutureAdapter.getFuture(new DispatchAdapter(this, 1));
    }

    /**
     * The program at index, or null when that entry is not an object.
     */
    public final MediaItemInfo parseMediaItem(JSONArray array, int index) {
        // optJSONObject returns null for an index outside the array as well as for a non-object
        // entry, so both cases return null.
        JSONObject json = array.optJSONObject(index);
        if (json == null) {
            return null;
        }
        MediaItemInfo item = new MediaItemInfo();
        // optInt gives 0 for a missing or unparsable id, and each optString below gives an empty
        // string when its key is absent.
        item.id = json.optInt("id");
        item.title = json.optString("title");
        item.subtitle = json.optString("subtitle");
        item.url = json.optString("url");
        item.imageUrl = json.optString("image_url");
        item.extra = json.optString("extra");
        return item;
    }
}

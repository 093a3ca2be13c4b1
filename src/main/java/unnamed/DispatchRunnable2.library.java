// Library-internal kinds of DispatchRunnable2 moved out of the build: media3 (0, 1, 4, 10, 12, 13, 14),
// WorkManager (2, 7, 8, 15), Crashlytics (3), emoji2 (5), firebase-messaging (6), futures (16 = default);
// nothing in the app constructs them.
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewParent;
import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.work.impl.WorkDatabase;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.renlera.frag.SearchingFragment_2;
import com.renlera.workers.UpdateChannelWorker;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public DispatchRunnable2(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    /**
     * Waits for the work future, then updates the tracker and notifies the listeners while holding
     * the tracker lock.
     */
    private final void dispatchUpdate() {
        WorkTracker tracker = (WorkTracker) this.firstArg;
        WorkFuture workFuture = (WorkFuture) this.secondArg;
        WorkRunner runner = (WorkRunner) this.thirdArg;
        boolean result = true;
        try {
            result = (Boolean) workFuture.future.get();
        } catch (InterruptedException | ExecutionException e) {
            // the result stays true when it cannot be read
        }
        synchronized (tracker.lock) {
            WorkKey key = BackgroundExecutor.keyOf(runner.spec);
            String workId = key.workId;
            // The entry is removed only if it still maps to this runner, so a newer runner
            // registered under the same id stays in place.
            if (tracker.getRunner(workId) == runner) {
                tracker.removeRunner(workId);
            }
            Logger2.get();
            ArrayList listeners = tracker.listeners;
            int size = listeners.size();
            // Listeners are called while the lock is held, so any listener that blocks also holds
            // up other users of the tracker lock.
            for (int i = 0; i < size; i++) {
                ((WorkListener) listeners.get(i)).onFinished(key, result);
            }
        }
    }

    @Override
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 0:
                AudioRendererEventListener.EventDispatcher.h((AudioRendererEventListener.EventDispatcher) this.firstArg, (Format) this.secondArg, (DecoderReuseEvaluation) this.thirdArg);
                return;
            case 1:
                BasePreloadManager.c((BasePreloadManager) this.firstArg, (PreloadException) this.secondArg, (MediaSource) this.thirdArg);
                return;
            case 2: {
                WorkDatabase database = (WorkDatabase) this.firstArg;
                String workName = (String) this.secondArg;
                WorkServiceHost taskExecutor = (WorkServiceHost) this.thirdArg;
                WorkGenerationPatch workGenerationPatch = database.u();
                // This selects the ids of work under the given name whose state is not 2, 3 or 5.
                RoomSQLiteQuery activeJobIds = RoomSQLiteQuery.acquire(1, "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                activeJobIds.bindString(1, workName);
                WorkDatabase queryDatabase = workGenerationPatch.database;
                queryDatabase.b();
                Cursor query = queryDatabase.m(activeJobIds);
                ArrayList<String> arrayList;
                // All ids are collected first, and the cursor and query are released in finally
                // even if reading fails. Cancellation therefore runs with no cursor open.
                try {
                    arrayList = new ArrayList<String>(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(query.getString(0));
                    }
                } finally {
                    query.close();
                    activeJobIds.release();
                }
                for (String jobId : arrayList) {
                    WorkerUtils.cancelWork(taskExecutor, jobId);
                }
                return;
            }
            case 3:
                CrashlyticsCore.i((CrashlyticsCore) this.firstArg, (Throwable) this.secondArg, (Map) this.thirdArg);
                return;
            case 4:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) this.firstArg, (DrmSessionEventListener) this.secondArg, (Exception) this.thirdArg);
                return;
            case 5:
                EmojiConfig emojiConfig = (EmojiConfig) this.firstArg;
                BackgroundExecutor emojiInitCallback = (BackgroundExecutor) this.secondArg;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.thirdArg;
                try {
                    ResourceFont provider = WorkerUtils.findProvider(emojiConfig.context);
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestLoader fontLoader = (FontRequestLoader) provider.loader;
                    // The executor is set under the loader's lock before load starts, so the
                    // loader sees it from the first callback on.
                    synchronized (fontLoader.lock) {
                        fontLoader.executor = executor;
                    }
                    ((MetadataLoader) provider.loader).load(new EmojiCallback(emojiInitCallback, executor));
                } catch (Throwable throwable) {
                    emojiInitCallback.fail(throwable);
                    executor.shutdown();
                }
                return;
            case 6:
                FirebaseMessagingService service = (FirebaseMessagingService) this.firstArg;
                Intent intent = (Intent) this.secondArg;
                TaskCompletionSource completer = (TaskCompletionSource) this.thirdArg;
                try {
                    service.b(intent);
                    return;
                } finally {
                    completer.setResult(null);
                }
            case 7:
                AtomicBoolean cancelled = (AtomicBoolean) this.firstArg;
                Callback callback = (Callback) this.secondArg;
                ThrowingAction dbAction = (ThrowingAction) this.thirdArg;
                // Cancellation is checked once, before the action starts, so setting the flag
                // later does not stop an action already running.
                if (cancelled.get()) {
                    return;
                }
                try {
                    dbAction.invoke();
                    // This call is inside the try, so if onResult throws, onError is called as
                    // well.
                    callback.onResult(null);
                } catch (Throwable throwable) {
                    callback.onError(throwable);
                }
                return;
            case 8:
                dispatchUpdate();
                return;
            case 10:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) this.firstArg, (AdsState) this.secondArg, (Timeline) this.thirdArg);
                return;
            case 12:
                Util.a((HandlerWrapper) this.firstArg, (Runnable) this.secondArg, this.thirdArg);
                return;
            case 13:
                Util.c((ReleaseTarget) this.firstArg, (HandlerWrapper) this.secondArg, (EventFlags) this.thirdArg);
                return;
            case 14:
                VideoRendererEventListener.EventDispatcher.h((VideoRendererEventListener.EventDispatcher) this.firstArg, (Format) this.secondArg, (DecoderReuseEvaluation) this.thirdArg);
                return;
            case 15:
                MultiRoleHolder multiRoleHolder = (MultiRoleHolder) this.firstArg;
                CacheEntry cacheEntry = (CacheEntry) this.secondArg;
                MediaSessionController mediaController = (MediaSessionController) this.thirdArg;
                ((WorkTracker) multiRoleHolder.primary).handleEntry(cacheEntry, mediaController);
                return;
            default:
                // Works like case 7, but passes the action's return value to onResult.
                AtomicBoolean cancellationState = (AtomicBoolean) this.firstArg;
                Callback callback3 = (Callback) this.secondArg;
                Initializer taskAction = (Initializer) this.thirdArg;
                if (cancellationState.get()) {
                    return;
                }
                try {
                    callback3.onResult(taskAction.invoke());
                } catch (Throwable th2) {
                    callback3.onError(th2);
                }
                return;
        }
    }
}

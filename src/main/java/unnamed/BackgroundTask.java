/*
 * Runs one of several background jobs, chosen by kind, when an executor calls it, and casts target
 * to the type that kind needs. The jobs are: flushing and maybe compacting a disk cache under its
 * lock, running a runnable, wrapping a JS reply boundary, loading a loader's data at background
 * priority and delivering it, opening shared preferences, and building a settings wrapper. Kind 6,
 * which the three-argument constructor sets, connects a service client, reports an error and
 * always throws. Kinds 2 to 5 return a value; kinds 0 and 1 return null.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

import androidx.core.os.OperationCanceledException;

import com.google.android.gms.internal.measurement.zzt;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class BackgroundTask implements Callable {
    public final int kind;
    public final Object target;

    public BackgroundTask(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    /**
     * Always selects kind 6 and keeps only clientHolder; the options and the string are not
     * stored.
     */
    public BackgroundTask(ClientHolder clientHolder, ConnectionOptions connectionOptions, String string) {
        this.kind = 6;
        this.target = clientHolder;
    }

    @Override
    public final Object call() throws IOException {
        int kind = this.kind;
        Object result = null;
        switch (kind) {
            case 0: {
                DiskLruCache diskLruCache = (DiskLruCache) this.target;
                // Locking on the cache serializes this cleanup with the cache's other synchronized
                // work. A null journal means nothing is flushed or compacted.
                synchronized (diskLruCache) {
                    DiskLruCache cache = (DiskLruCache) this.target;
                    if (cache.journal != null) {
                        cache.flushJournal();
                        // Compaction runs only when needsCompaction reports it is due, and the
                        // pending counter goes back to zero after it.
                        if (((DiskLruCache) this.target).needsCompaction()) {
                            ((DiskLruCache) this.target).compact();
                            ((DiskLruCache) this.target).pendingCount = 0;
                        }
                    }
                }
                return null;
            }
            case 1: {
                ((MultiActionRunnable) this.target).run();
                return null;
            }
            case 2: {
                JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) this.target;
                JsReplyProxy jsReplyProxy = new JsReplyProxy();
                jsReplyProxy.boundary = jsReplyProxyBoundaryInterface;
                return jsReplyProxy;
            }
            case 3: {
                LoaderTask loaderTask = (LoaderTask) this.target;
                // The cancelled flag tells a cancellation the caller asked for apart from one the
                // loader raised on its own.
                AtomicBoolean atomicBoolean = loaderTask.cancelled;
                loaderTask.started.set(true);
                try {
                    // Priority 10 is THREAD_PRIORITY_BACKGROUND, so the load runs below normal
                    // priority.
                    android.os.Process.setThreadPriority(10);
                    try {
                        result = loaderTask.loader.onLoadInBackground();
                    } catch (OperationCanceledException operationCanceledException) {
                        // A cancellation exception is swallowed only when cancelled is already
                        // set, which leaves result null. Otherwise it propagates.
                        if (!atomicBoolean.get()) {
                            throw operationCanceledException;
                        }
                    }
                    Binder.flushPendingCommands();
                } catch (Throwable throwable) {
                    // On any failure the task is marked cancelled and the finally block still
                    // delivers the result before the throwable propagates, so deliver runs on both
                    // the failure and the success path.
                    try {
                        atomicBoolean.set(true);
                        throw throwable;
                    } finally {
                        loaderTask.deliver(result);
                    }
                }
                loaderTask.deliver(result);
                return result;
            }
            case 4: {
                // Mode 0 is Context.MODE_PRIVATE.
                return ((Context) this.target).getSharedPreferences("google_sdk_flags", 0);
            }
            case 5: {
                SettingsHolder settingsHolder = (SettingsHolder) this.target;
                return new zzt(settingsHolder.settings);
            }
            default: {
                ClientHolder clientHolder = (ClientHolder) this.target;
                clientHolder.service.connect();
                ServiceClient serviceClient = clientHolder.service.client;
                // Fails fast if connect did not leave a client in place.
                Checks.checkNotNull(serviceClient);
                serviceClient.reportError();
                throw new IllegalStateException("Unexpected call on client side");
            }
        }
    }
}

package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.renlera.R;
import com.renlera.frag.DownloadFragmentInApp;
import com.renlera.services.DownloadServiceExo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Two untyped slots whose meaning depends on kind. Each method casts them to what its own kind's
 * constructor stored, so calling a method meant for another kind throws ClassCastException.
 */
public final class MultiRoleHolder implements SpanProcessCallback, ValueProvider, InsetsListener, MenuItemCallback, ExtractorsProvider, OnCompleteListener, Continuation {
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Both slots stay null until assigned, and flag is ignored.
     */
    public MultiRoleHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Argument order puts secondary before primary. flag is ignored.
     */
    public MultiRoleHolder(Object secondary, Object primary, int kind, boolean flag) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 20 gets two synchronized weak-keyed maps, so tracked keys can be collected without
     * explicit removal. Every other kind gets an empty listener list plus a bridge bound to this
     * holder.
     */
    public MultiRoleHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 20:
                primary = Collections.synchronizedMap(new WeakHashMap());
                secondary = Collections.synchronizedMap(new WeakHashMap());
                return;
            default:
                primary = new ArrayList();
                secondary = new AnimatorListenerBridge(this);
                return;
        }
    }

    /**
     * primary is assigned only after zzf returns, so a callback arriving during registration would
     * still see it null.
     */
    public MultiRoleHolder(ApiHolder apiHolder, CallbackTarget callbackTarget) {
        this.kind = 21;
        this.secondary = callbackTarget;
        TrackerListener listener = new TrackerListener(this, 0);
        apiHolder.client.zzf(listener);
        this.primary = new HashSet();
    }

    public MultiRoleHolder(ExecutorService executorService) {
        this.kind = 14;
        this.secondary = new QueueState(0);
        this.primary = executorService;
    }

    /**
     * Null arguments fail here rather than later, when work is first enqueued.
     */
    public MultiRoleHolder(EntryProcessor processor, LoaderRegistry loaderRegistry) {
        this.kind = 19;
        Objects.requireNonNull(processor);
        Objects.requireNonNull(loaderRegistry);
        this.primary = processor;
        this.secondary = loaderRegistry;
    }

    /**
     * A copy-on-write list lets the dispatch methods iterate while listeners are added or removed
     * concurrently.
     */
    public MultiRoleHolder(FragmentManager fragmentManager) {
        this.kind = 8;
        this.secondary = fragmentManager;
        this.primary = new CopyOnWriteArrayList();
    }

    /**
     * secondary is a private monitor. Every store access below synchronizes on it, never on the
     * store itself.
     */
    public MultiRoleHolder(KeyedEntryStore keyedEntryStore) {
        this.kind = 17;
        this.primary = keyedEntryStore;
        this.secondary = new Object();
    }

    public MultiRoleHolder(int i, Object primary, Object secondary) {
        this.kind = i;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Values are spread evenly over positions 0 to 1. For example, (a, b) gives positions {0.0,
     * 1.0}.
     */
    public MultiRoleHolder(int i, int i2) {
        this.kind = 9;
        this.primary = new int[]{i, i2};
        this.secondary = new float[]{0.0f, 1.0f};
    }

    /**
     * Three values get positions {0.0, 0.5, 1.0}.
     */
    public MultiRoleHolder(int i, int i2, int i3) {
        this.kind = 9;
        this.primary = new int[]{i, i2, i3};
        this.secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * The second list must be at least as long as the first, or this throws
     * IndexOutOfBoundsException; extra entries are ignored. A null element throws on unboxing.
     */
    public MultiRoleHolder(ArrayList arrayList, ArrayList arrayList2) {
        this.kind = 9;
        int size = arrayList.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = ((Integer) arrayList.get(i)).intValue();
            ((float[]) this.secondary)[i] = ((Float) arrayList2.get(i)).floatValue();
        }
    }

    // Opens and locks "generatefid.lock"; on any failure releases what was acquired and returns null.
    public static MultiRoleHolder tryLockFile(Context context) {
        FileChannel channel;
        FileLock lock = null;
        try {
            // Mode "rw" creates the lock file if it does not exist.
            channel = new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw").getChannel();
            try {
                // Blocks until an exclusive lock is held. Throws OverlappingFileLockException if
                // this process already holds a lock on the file.
                lock = channel.lock();
                return new MultiRoleHolder(4, channel, lock);
            } catch (IOException | Error | OverlappingFileLockException unused) {
            }
        } catch (IOException | Error | OverlappingFileLockException unused2) {
            // Nothing was opened, so there is nothing to close below.
            channel = null;
        }
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException unused3) {
            }
        }
        // The lock attempt failed after the channel opened, so the channel is closed here.
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException unused4) {
            }
        }
        return null;
    }


    @Override
    public boolean applySpan(CharSequence charSequence, int i, int i2, EmojiRasterizer rasterizedEmoji) {
        // Bit 4 set means the emoji gets no span. Returning true still lets processing continue.
        if ((rasterizedEmoji.flags & 4) > 0) {
            return true;
        }
        if (((EmojiSpannable) this.primary) == null) {
            // A Spannable input is marked in place; any other CharSequence is first copied into a
            // SpannableString.
            this.primary = new EmojiSpannable(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((BaseInterpolator) this.secondary).getClass();
        RasterizedEmojiSpan rasterizedEmojiSpan = new RasterizedEmojiSpan(rasterizedEmoji);
        ((EmojiSpannable) this.primary).setSpan(rasterizedEmojiSpan, i, i2, 33);
        return true;
    }

    public void addAnimatorListener(ValueAnimator valueAnimator) {
        Clock2 animatorListenerAdapter2 = new Clock2(4);
        // The same bridge is registered on every animator passed in.
        valueAnimator.addListener((AnimatorListenerBridge) this.secondary);
        ((ArrayList) this.primary).add(animatorListenerAdapter2);
    }

    public boolean containsEntry(CacheKey cacheKey) {
        boolean containsKey;
        // Store access is guarded by the shared monitor in secondary.
        synchronized (this.secondary) {
            containsKey = ((KeyedEntryStore) this.primary).entries.containsKey(cacheKey);
        }
        return containsKey;
    }

    /**
     * Returns null, after reporting, when the decoder yields a non-animated drawable.
     */
    public static AnimatedDrawableResource decodeAnimated(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new HeaderDecodeListener(width, height, options));
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) decodeDrawable, 0);
        }
        ErrorReporter.report(decodeDrawable, "Received unexpected drawable type for animated image, failing: ");
        return null;
    }

    public void dispatchOnActivityCreated(boolean z) {
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment fragment = fragmentManager.x;
        // The parent manager is notified first, always with true, whatever z is.
        if (fragment != null) {
            fragment.getParentFragmentManager().n.dispatchOnActivityCreated(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            Logger.failUnreachable();
        }
    }

    public void dispatchOnActivityResult(boolean z) {
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment fragment = fragmentManager.x;
        if (fragment != null) {
            fragment.getParentFragmentManager().n.dispatchOnActivityResult(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            Logger.failUnreachable();
        }
    }

    public void dispatchOnAttached(boolean z) {
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment fragment = fragmentManager.x;
        if (fragment != null) {
            fragment.getParentFragmentManager().n.dispatchOnAttached(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            Logger.failUnreachable();
        }
    }

    public void dispatchOnCreated(boolean z) {
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        FragmentActivity activity = fragmentManager.v.b;
        Fragment fragment = fragmentManager.x;
        if (fragment != null) {
            fragment.getParentFragmentManager().n.dispatchOnCreated(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            Logger.failUnreachable();
        }
    }

    public void dispatchOnDestroyView(boolean z) {
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment fragment = fragmentManager.x;
        if (fragment != null) {
            fragment.getParentFragmentManager().n.dispatchOnDestroyView(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            Logger.failUnreachable();
        }
    }

    public void dispatchOnDestroyed(boolean z) {
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment fragment = fragmentManager.x;
        if (fragment != null) {
            fragment.getParentFragmentManager().n.dispatchOnDestroyed(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            Logger.failUnreachable();
        }
    }

    public void dispatchOnDetached(boolean z) {
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment fragment = fragmentManager.x;
        if (fragment != null) {
            fragment.getParentFragmentManager().n.dispatchOnDetached(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            Logger.failUnreachable();
        }
    }

    public void dispatchOnHidden(boolean z) {
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment fragment = fragmentManager.x;
        if (fragment != null) {
            fragment.getParentFragmentManager().n.dispatchOnHidden(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            Logger.failUnreachable();
        }
    }

    public void dispatchOnPaused(boolean z) {
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment fragment = fragmentManager.x;
        if (fragment != null) {
            fragment.getParentFragmentManager().n.dispatchOnPaused(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            Logger.failUnreachable();
        }
    }

    public void dispatchOnResumed(boolean z) {
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment fragment = fragmentManager.x;
        if (fragment != null) {
            fragment.getParentFragmentManager().n.dispatchOnResumed(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            Logger.failUnreachable();
        }
    }

    public void dispatchOnSaveInstanceState(boolean z) {
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment fragment = fragmentManager.x;
        if (fragment != null) {
            fragment.getParentFragmentManager().n.dispatchOnSaveInstanceState(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            Logger.failUnreachable();
        }
    }

    public void dispatchOnStarted(boolean z) {
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment fragment = fragmentManager.x;
        if (fragment != null) {
            fragment.getParentFragmentManager().n.dispatchOnStarted(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            Logger.failUnreachable();
        }
    }

    public void dispatchOnStopped(boolean z) {
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        FragmentActivity activity = fragmentManager.v.b;
        Fragment fragment = fragmentManager.x;
        if (fragment != null) {
            fragment.getParentFragmentManager().n.dispatchOnStopped(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            Logger.failUnreachable();
        }
    }

    public void dispatchOnViewCreated(boolean z) {
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment fragment = fragmentManager.x;
        if (fragment != null) {
            fragment.getParentFragmentManager().n.dispatchOnViewCreated(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            Logger.failUnreachable();
        }
    }

    /**
     * Creates the entry if absent, under the same monitor as the other store accessors.
     */
    public CacheEntry getEntry(CacheKey cacheKey) {
        CacheEntry orCreate;
        synchronized (this.secondary) {
            orCreate = ((KeyedEntryStore) this.primary).getOrCreate(cacheKey);
        }
        return orCreate;
    }

    // Fails every tracked result and task source; unless includeAll is set, only those flagged true.
    public void failPendingResults(Status status, boolean includeAll) {
        // Each map is copied under its own lock and failed outside it. Callbacks fired by the
        // failures can then change the maps without altering the copy being iterated. The copies
        // also keep weak-keyed entries alive for the loop.
        HashMap pendingResults;
        synchronized ((Map) this.primary) {
            pendingResults = new HashMap((Map) this.primary);
        }
        HashMap pendingSources;
        synchronized ((Map) this.secondary) {
            pendingSources = new HashMap((Map) this.secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingResults.entrySet()) {
            // When includeAll is false, a null flag throws on unboxing.
            if (!includeAll && !(Boolean) entry.getValue()) {
                continue;
            }
            ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingSources.entrySet()) {
            if (!includeAll && !(Boolean) entry.getValue()) {
                continue;
            }
            ((TaskCompletionSource) entry.getKey()).trySetException(new ApiException(status));
        }
    }

    @Override
    public Object getResult() {
        // Stays null if applySpan never added a span.
        return (EmojiSpannable) this.primary;
    }

    public MultiRoleHolder(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 0;
        this.primary = workDatabase_Impl;
        this.secondary = new TableAdapter(workDatabase_Impl, 3);
    }

    /**
     * The listener gets a fresh copy of the initial padding on each pass, so its edits never carry
     * into the next inset dispatch.
     */
    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        PaddingInsetsListener listener = (PaddingInsetsListener) this.primary;
        PaddingSnapshot initialPadding = (PaddingSnapshot) this.secondary;
        PaddingSnapshot paddingCopy = new PaddingSnapshot();
        paddingCopy.start = initialPadding.start;
        paddingCopy.top = initialPadding.top;
        paddingCopy.end = initialPadding.end;
        paddingCopy.bottom = initialPadding.bottom;
        return listener.onInsets(view, insets, paddingCopy);
    }


    @Override
    public void onComplete(Task task) {
        TaskTracker tracker = (TaskTracker) this.primary;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.secondary;
        // The source is dropped under the tracker's lock, whether the task succeeded or failed.
        synchronized (tracker.lock) {
            tracker.pendingSources.remove(taskCompletionSource);
        }
    }
    @Override
    public void onMenuItemClick(MenuItem item) {
        DownloadFragmentInApp fragment = (DownloadFragmentInApp) secondary;
        DownloadGroup group = (DownloadGroup) primary;
        String groupName = group.title;
        ArrayList<Download> downloadsList = group.items;

        int id = item.getItemId();
        // Delete only asks for confirmation. The removal itself runs in DialogClickHandler, which
        // receives this holder.
        if (id == R.id.action_delete) {
            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(fragment.getContext())
                    .setTitle("Delete ".concat(groupName))
                    .setMessage("Are you sure you want to delete all episodes of " + groupName + "?");
            dialog.setPositiveButton("Delete", new DialogClickHandler(this, 1));
            dialog.setNegativeButton("Cancel", null);
            dialog.show();
            return;
        }

        // STOP_REASON_NONE clears the stop reason, so each download in the group may resume. An
        // empty group sends nothing.
        if (id == R.id.action_resume) {
            for (Download download : downloadsList) {
                DownloadManagerHolder manager = DownloadRegistry.getDownloadNotifier(fragment.getContext());
                String contentId = download.request.id;
                DownloadService.sendSetStopReason(
                        manager.context,
                        DownloadServiceExo.class,
                        contentId,
                        Download.STOP_REASON_NONE, /* stopReason */
                        false
                );
            }
        } else if (id == R.id.action_stop) {
            for (Download download : downloadsList) {
                DownloadManagerHolder manager = DownloadRegistry.getDownloadNotifier(fragment.getContext());
                String contentId = download.request.id;
                DownloadService.sendSetStopReason(
                        manager.context,
                        DownloadServiceExo.class,
                        contentId,
                        1,
                        false
                );
            }
        }
    }

    public void onTypefaceRetrieved(TypefaceResult result) {
        Handler handler = (Handler) this.secondary;
        SectionLoadCallback callback = (SectionLoadCallback) this.primary;
        int status = result.status;
        // Status 0 is success. Both outcomes are posted to the handler rather than run on the
        // calling thread.
        if (status == 0) {
            Typeface typeface = result.typeface;
            handler.post(new DeferredTask(9, callback, typeface));
        } else {
            handler.post(new FailureCallbackTask(status, 0, callback));
        }
    }

    @Override
    public Object get() {
        int i = this.kind;
        // Kind 11 builds a BackendRegistry, and every other kind a combined component. The
        // providers are queried on each call, and nothing is cached here.
        switch (i) {
            case 11:
                return new BackendRegistry((Context) ((InstanceHolder) this.primary).value, (BackendConfig) ((RequestQueueProvider) this.secondary).get());
            default:
                return new CombinedComponent((CoreComponent) ((CoreComponentProvider) this.primary).get(), (SupportComponent) ((SupportComponentProvider) this.secondary).get());
        }
    }

    /**
     * Releases the lock before closing the channel it belongs to.
     */
    public void release2() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException unused) {
        }
    }

    /**
     * A null key throws before the monitor is taken.
     */
    public CacheEntry removeEntry(CacheKey key) {
        key.getClass();
        CacheEntry entry;
        synchronized (secondary) {
            entry = ((KeyedEntryStore) primary).remove(key);
        }
        return entry;
    }

    /**
     * Calls the store's removeMatching under the shared monitor. A null key throws first.
     */
    public List getEntriesByKey(String key) {
        key.getClass();
        List matches;
        synchronized (secondary) {
            matches = ((KeyedEntryStore) primary).removeMatching(key);
        }
        return matches;
    }

    /**
     * Work goes onto the loader registry's queue instead of running inline.
     */
    public void notifyEntryAdded(CacheEntry cacheEntry, MediaSessionController mediaSessionController) {
        Objects.requireNonNull(cacheEntry);
        ((LoaderRegistry) this.secondary).enqueue(new DispatchRunnable2(this, cacheEntry, mediaSessionController, 15));
    }

    /**
     * The removal task gets the processor, the entry, false and the caller's i, and runs from the
     * queue.
     */
    public void notifyEntryRemoved(CacheEntry cacheEntry, int i) {
        Objects.requireNonNull(cacheEntry);
        ((LoaderRegistry) this.secondary).enqueue(new EntryRemovalTask((EntryProcessor) this.primary, cacheEntry, false, i));
    }

    @Override
    public Object then(Task task) {
        RpcClient rpcClient = (RpcClient) this.primary;
        Bundle bundle = (Bundle) this.secondary;
        Objects.requireNonNull(rpcClient);
        // A failed task, or a result without "google.messenger", is returned unchanged. Otherwise
        // the request bundle is sent through rpcClient and its success is chained.
        if (!task.isSuccessful()) {
            return task;
        }
        Bundle result = (Bundle) task.getResult();
        if (result == null || !result.containsKey("google.messenger")) {
            return task;
        }
        Task rpcTask = rpcClient.send(bundle);
        return rpcTask.onSuccessTask(ExecutorHolder.callbackExecutor, CompatHelper.successContinuation);
    }

}

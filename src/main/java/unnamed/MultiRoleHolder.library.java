/*
 * Holds two untyped slots, primary and secondary, whose meaning depends on the constructor used:
 * each constructor fixes kind and fills the slots, and each method casts them back to what its
 * role needs. The keyed-store accessors all synchronize on secondary as a private monitor, and the
 * entry notifications enqueue tasks on the loader registry instead of running them. The fragment
 * lifecycle dispatch methods first notify the parent fragment manager's holder and then walk the
 * copy-on-write listener list. The remaining methods adapt emoji spans, window insets, typeface
 * results, task completion and an RPC continuation, and get builds components from two providers.
 */
package unnamed;

// Library-internal kinds of MultiRoleHolder moved out of the build: WorkManager (kinds 0, 14, 17,
// 19), Fragment lifecycle callbacks dispatch (kind 8), EmojiCompat span processing, Glide animated
// image decoding, Material window insets and animator listeners, core font requests, Play services
// API tracking (kind 21, task tracker), Firebase messaging RPC, datatransport component providers
// (kind 11 and default of get()), media3 extractors provider; nothing in the app constructs them.
// The app's part stays in MultiRoleHolder.java.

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
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Each method works only on an instance built by the constructor whose slot contents match that
 * method's casts.
 */
public final class MultiRoleHolder implements SpanProcessCallback, ValueProvider, InsetsListener, ExtractorsProvider, OnCompleteListener, Continuation {

    /**
     * Default branch of MultiRoleHolder(int kind) (kind 20 stays in the build): every other kind
     * gets an empty listener list plus a bridge bound to this holder.
     */
    public MultiRoleHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                primary = new ArrayList();
                // addAnimatorListener registers this bridge on animators and adds a new entry to
                // the primary list on each call.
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
        // secondary is assigned before registration, so the listener, which gets this holder, can
        // already reach it.
        TrackerListener listener = new TrackerListener(this, 0);
        apiHolder.client.zzf(listener);
        this.primary = new HashSet();
    }

    public MultiRoleHolder(ExecutorService executorService) {
        // Kind 14 holds the executor in primary and a fresh QueueState in secondary.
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



    @Override
    public boolean applySpan(CharSequence charSequence, int i, int i2, EmojiRasterizer rasterizedEmoji) {
        // Bit 4 set means the emoji gets no span. Returning true still lets processing continue.
        if ((rasterizedEmoji.flags & 4) > 0) {
            return true;
        }
        // The spannable is created on the first span and then reused, so every span of one pass
        // lands on the same copy that getResult returns.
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
        // The header listener receives the requested width, height and options.
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new HeaderDecodeListener(width, height, options));
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) decodeDrawable, 0);
        }
        // The caller receives null and must handle it.
        ErrorReporter.report(decodeDrawable, "Received unexpected drawable type for animated image, failing: ");
        return null;
    }

    public void dispatchOnActivityCreated(boolean z) {
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment fragment = fragmentManager.x;
        // The parent manager is notified first, always with true, whatever z is.
        if (fragment != null) {
            // `n` on the parent manager is that manager's own holder, so the notification walks up
            // the chain until a manager with no parent fragment (x null) is reached.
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

    /**
     * The parent manager's holder is notified first, with true, before the local list is walked.
     */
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

    /**
     * The parent's holder is notified first, always with true.
     */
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

    /**
     * The parent's holder is notified before this list, always with true.
     */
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

    /**
     * The parent-first order matches the other dispatch methods.
     */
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

    /**
     * The parent manager's holder is notified first, with true.
     */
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

    /**
     * Parent first, with true, then the local listener list.
     */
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

    /**
     * The parent's holder is told first, passing true whatever z is.
     */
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

    /**
     * The parent manager's holder is notified first, always with true.
     */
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

    /**
     * Parent first with true, then the local list.
     */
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

    /**
     * The parent's holder is notified first, whatever z is.
     */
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

    /**
     * The parent manager's holder is notified first, with true.
     */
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

    /**
     * Parent first, with true, then the listener list.
     */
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

    /**
     * The parent's holder is notified first, always passing true.
     */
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


    @Override
    public Object getResult() {
        // Stays null if applySpan never added a span.
        return (EmojiSpannable) this.primary;
    }

    public MultiRoleHolder(WorkDatabase_Impl workDatabase_Impl) {
        // Kind 0 holds the database in primary and, in secondary, a TableAdapter built over that
        // same database.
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
        // Whatever the listener returns is what the view receives as the applied insets.
        return listener.onInsets(view, insets, paddingCopy);
    }


    @Override
    public void onComplete(Task task) {
        TaskTracker tracker = (TaskTracker) this.primary;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.secondary;
        // The source is dropped under the tracker's lock, whether the task succeeded or failed.
        synchronized (tracker.lock) {
            // The task's result is never read; only the matching source is removed.
            tracker.pendingSources.remove(taskCompletionSource);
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
            // Example: status 0 posts a DeferredTask carrying the typeface, while status 2 posts a
            // FailureCallbackTask carrying 2.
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
            // The list is produced inside the lock, but the caller uses it after the monitor is
            // released.
            matches = ((KeyedEntryStore) primary).removeMatching(key);
        }
        return matches;
    }

    /**
     * Work goes onto the loader registry's queue instead of running inline.
     */
    public void notifyEntryAdded(CacheEntry cacheEntry, MediaSessionController mediaSessionController) {
        // Only the entry is null-checked; a null controller is passed on to the task as it is.
        Objects.requireNonNull(cacheEntry);
        ((LoaderRegistry) this.secondary).enqueue(new DispatchRunnable2(this, cacheEntry, mediaSessionController, 15));
    }

    /**
     * The removal task gets the processor, the entry, false and the caller's i, and runs from the
     * queue.
     */
    public void notifyEntryRemoved(CacheEntry cacheEntry, int i) {
        // The entry is checked here, so a null fails at the call rather than when the queued task
        // runs.
        Objects.requireNonNull(cacheEntry);
        ((LoaderRegistry) this.secondary).enqueue(new EntryRemovalTask((EntryProcessor) this.primary, cacheEntry, false, i));
    }

    @Override
    public Object then(Task task) {
        RpcClient rpcClient = (RpcClient) this.primary;
        Bundle bundle = (Bundle) this.secondary;
        // Checked before the early returns, even though rpcClient is used only after them.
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
        // The chained success continuation runs on ExecutorHolder.callbackExecutor, not on the
        // thread that completed the RPC.
        return rpcTask.onSuccessTask(ExecutorHolder.callbackExecutor, CompatHelper.successContinuation);
    }

}

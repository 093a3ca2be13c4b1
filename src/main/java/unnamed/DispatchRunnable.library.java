// Library-internal kinds of DispatchRunnable moved out of the build: emoji2 (0), core AutoScrollHelper (1),
// Material BottomSheetBehavior (2), fragment (6, 8, 18, 19, 23), 7, DiscreteScrollView (9), drawable
// animation (10), 11, preference (12), 14, Room invalidation tracker (22), lifecycle LiveData (24);
// nothing in the app constructs them.
package unnamed;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.media3.common.Player;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.renlera.App;
import com.renlera.activity.HomeActivity;
import com.renlera.activity.LoginRegActivity;
import com.renlera.frag.BuyDownloadsBottomSheet;
import com.renlera.frag.ExternalDownloadsFragment_3;
import com.renlera.frag.FeedFragment;
import com.renlera.frag.MediaDetailsBottomSheet;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

/**
 * Runnable whose run picks a case by taskId and casts target to the type that case needs, so each
 * id must be paired with the right target type. Ids without a case do nothing. Two helper methods
 * serve the Room refresh (22) and the LiveData hand-off (24).
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Fixed at construction; it selects the case in run.
     */
    public final int taskId;
    public final Object target;

    /**
     * Reads f and resets it in one synchronized block on a, and calls i() only after the lock is
     * released.
     */
    private final void deliverPendingValue() {
        Object value;
        androidx.lifecycle.b liveData = (androidx.lifecycle.b) this.target;
        synchronized (liveData.a) {
            // A value stored concurrently is either taken by this run or left for a later one; it
            // cannot be lost between the read and the reset.
            value = ((androidx.lifecycle.b) this.target).f;
            ((androidx.lifecycle.b) this.target).f = androidx.lifecycle.b.k;
        }
        ((androidx.lifecycle.b) this.target).i(value);
    }

    /**
     * Collects ids of log rows flagged invalidated. An empty result is returned without calling
     * the callback. When ids exist but no callback is set, null is returned.
     */
    public HashSetAdapter collectInvalidatedTableIds() {
        // Case 22 calls this inside a non-exclusive transaction on the writable database, and this
        // method only reads.
        try {
            RoomInvalidationTracker roomInvalidationTracker = (RoomInvalidationTracker) this.target;
            HashSetAdapter set = new HashSetAdapter();
            Cursor cursor = roomInvalidationTracker.database.query(new RoomStatement("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 2));
            try {
                while (cursor.moveToNext()) {
                    // Only column 0 of each flagged row is read, as an int, into set.
                    set.add(cursor.getInt(0));
                }
            } catch (Throwable e) {
                // On failure the cursor is closed with the original exception kept as primary. On
                // the normal path it is closed after the loop.
                try {
                    throw e;
                } finally {
                    ArrayUtils.closeWithSuppressed(cursor, e);
                }
            }
            cursor.close();
            // The collected ids are wrapped by AnimationBase.wrap before they are checked or
            // returned.
            HashSetAdapter tableIds = AnimationBase.wrap(set);
            // The invalidation callback runs only when at least one table id was found.
            if (!tableIds.map.isEmpty()) {
                if (((RoomInvalidationTracker) this.target).callback != null) {
                    InvalidationCallback invalidationCallback = ((RoomInvalidationTracker) this.target).callback;
                    if (invalidationCallback != null) {
                        invalidationCallback.onInvalidated();
                        // When ids exist and a callback is set, the ids are returned only after
                        // onInvalidated has run.
                        return tableIds;
                    }
                    Logger.warn("Required value was null.");
                    return null;
                }
                Logger.error("Required value was null.");
                return null;
            }
            return tableIds;
        } catch (Throwable e) {
            // Rethrows checked exceptions unchanged instead of wrapping them, so callers see the
            // original type.
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            // Never returns. Each dequeued reference is processed, and an interrupt only restores
            // the thread's flag before looping again.
            case 0:
                {
                    // remove() blocks until the garbage collector enqueues a reference, so this
                    // case holds its thread forever and must not share a thread with other work.
                    EmojiMetadataHolder holder = (EmojiMetadataHolder) this.target;
                    while (true) {
                        try {
                            while (true) {
                                holder.processReference((CleanupReference) ((ReferenceQueue) holder.referenceQueue).remove());
                            }
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            case 1:
                {
                    // target must be a ScrollHolder. Once animating is false nothing happens, and
                    // the runnable does not post itself again.
                    ScrollHolder scrollHolder = (ScrollHolder) this.target;
                    ScrollableView targetView = scrollHolder.targetView;
                    ClampedScroller scroller = scrollHolder.scroller;
                    if (scrollHolder.animating) {
                        // needsReset starts a new ramp from now with no stop time set (-1).
                        if (scrollHolder.needsReset) {
                            // needsReset is cleared here, so the ramp restarts only once for each
                            // request.
                            scrollHolder.needsReset = false;
                            // startTime and deltaTime get the same instant, so the first delta is
                            // measured from the start of the ramp.
                            long startTime = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                            scroller.stopTime = -1L;
                            scroller.deltaTime = startTime;
                            scroller.stopValue = 0.5F;
                        }
                        // Stops once the ramp-down after the stop time has elapsed or
                        // shouldAnimate() is false. Otherwise the runnable reposts itself each
                        // animation frame.
                        if (scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration
                                || !scrollHolder.shouldAnimate()) {
                            scrollHolder.animating = false;
                        } else {
                            // Sends ACTION_CANCEL (action 3) once, so the view ends its current
                            // gesture before the list is scrolled programmatically.
                            if (scrollHolder.needsCancel) {
                                scrollHolder.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                // ACTION_CANCEL
                                MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
                                // The event is recycled right after onTouchEvent, so the view must
                                // not keep a reference to it.
                                targetView.onTouchEvent(event);
                                event.recycle();
                            }
                            // A deltaTime of 0 means the ramp was never started, so no delta can
                            // be computed.
                            if (scroller.deltaTime != 0L) {
                                // now is read once and used for both the ramp value and the
                                // elapsed time, so both refer to the same instant.
                                long now = AnimationUtils.currentAnimationTimeMillis();
                                float value = scroller.getValueAt(now);
                                // elapsed is the time since the previous frame; deltaTime moves to
                                // now so the next frame measures from here.
                                long elapsed = now - scroller.deltaTime;
                                scroller.deltaTime = now;
                                // 4v(1-v) is 0 at v=0 and v=1 and peaks at 1 when v=0.5. Example:
                                // 16 ms elapsed, v=0.5, velocity 2 gives a delta of 32.
                                int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * scroller.targetVelocityY);
                                // The cast truncates toward zero, so small products scroll
                                // nothing: 16 ms at v=0.1 with velocity 0.1 gives 16 x 0.36 x 0.1
                                // = 0.576, which scrolls by 0.
                                scrollHolder.targetList.scrollListBy(delta);
                                WeakHashMap viewMap = ViewHelpers.viewMap;
                                // Posts itself again for the next animation frame; only the stop
                                // check above ends the loop.
                                targetView.postOnAnimation(this);
                            } else {
                                StateChecks.fail("Cannot compute scroll delta before calling start()");
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    // target must be a SheetHolder whose behavior is a BottomSheetBehavior.
                    SheetHolder sheetHolder = (SheetHolder) this.target;
                    // Cleared first so that trigger() below can post this runnable again.
                    sheetHolder.settlingPosted = false;
                    BottomSheetBehavior behavior = (BottomSheetBehavior) sheetHolder.behavior;
                    SheetDragHelper dragHelper = behavior.M;
                    // While continueSettling reports more motion, trigger is asked to post again
                    // toward the same targetState, so the sheet settles one frame at a time. With
                    // no drag helper this branch is skipped.
                    if (dragHelper != null && dragHelper.continueSettling()) {
                        sheetHolder.trigger(sheetHolder.targetState);
                    } else if (behavior.L == 2) {
                        behavior.M(sheetHolder.targetState);
                    }
                    return;
                }
            case 6:
                {
                    // target must be a FragmentAnimationEndListener; its container ends the
                    // transition of its view.
                    FragmentAnimationEndListener listener = (FragmentAnimationEndListener) this.target;
                    // The view transition is ended before completion is signalled.
                    listener.container.endViewTransition(listener.view);
                    listener.completion.complete();
                    return;
                }
            case 7:
                // target must be an ArrayList, which is handed to ListDispatcher.dispatch.
                ListDispatcher.dispatch(4, (ArrayList) this.target);
                return;
            case 8:
                {
                    DialogFragment dialogFragment = (DialogFragment) this.target;
                    // The fragment's stored dismiss listener receives the fragment's own dialog; a
                    // null listener throws NullPointerException here.
                    dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog);
                    return;
                }
            case 9:
                {
                    DiscreteScrollView scrollView = (DiscreteScrollView) this.target;
                    int i = DiscreteScrollView.V0;
                    scrollView.u0();
                    return;
                }
            case 10:
                {
                    AnimatedDrawable drawable = (AnimatedDrawable) this.target;
                    // The flag is set before invalidateSelf, so the redraw it requests already
                    // sees the drawable as animating.
                    drawable.setAnimating(true);
                    drawable.invalidateSelf();
                    return;
                }
            case 11:
                {
                    ScrollableView view = (ScrollableView) this.target;
                    // pendingHighlight is cleared first, so drawableStateChanged computes the
                    // state without it.
                    view.pendingHighlight = null;
                    view.drawableStateChanged();
                    return;
                }
            case 12:
                ((EditTextPreferenceDialogFragmentCompat) this.target).z();
                return;
            case 14:
                {
                    FadeHolder fadeHolder = (FadeHolder) this.target;
                    // hideAnimator is reused on every run; its values and duration are overwritten
                    // before each start.
                    ValueAnimator animator = fadeHolder.hideAnimator;
                    // Fades out only from state 1 or 2. State 1 cancels the running animator
                    // first. The fade runs from the current value to 0 over 500 ms and leaves the
                    // state at 3.
                    int state = fadeHolder.animationState;
                    if (state != 1) {
                        if (state != 2) {
                            return;
                        }
                    } else {
                        animator.cancel();
                    }
                    // The state becomes 3 before the fade starts, so this task run again during
                    // the fade returns at the state check.
                    fadeHolder.animationState = 3;
                    // The fade starts from wherever the animator stopped: a value of 0.6 fades
                    // from 0.6 to 0 over the 500 ms. getAnimatedValue must return a Float, as it
                    // does after an earlier float animation.
                    animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                    animator.setDuration(500L);
                    animator.start();
                    return;
                }
            case 18:
                ((androidx.fragment.app.f) this.target).d();
                return;
            case 19:
                ((androidx.fragment.app.q) this.target).x(true);
                return;
            case 22:
                {
                    // The read side of closeLock is held for the whole refresh, and the finally
                    // below always releases it.
                    Lock lock = ((RoomInvalidationTracker) this.target).database.closeLock.readLock();
                    lock.lock();
                    Set set;
                    refresh: {
                        try {
                            // Refreshes only when initialized, when a refresh is pending, and when
                            // the writable database is not already in a transaction. compareAndSet
                            // clears the pending flag, so concurrent runs refresh only once.
                            if (((RoomInvalidationTracker) this.target).ensureInitialized()
                                    && ((RoomInvalidationTracker) this.target).pendingRefresh.compareAndSet(true, false)
                                    && !((RoomInvalidationTracker) this.target).database.getOpenHelper().getWritableDatabase().inTransaction()) {
                                SupportDatabase writableDatabase = ((RoomInvalidationTracker) this.target).database.getOpenHelper().getWritableDatabase();
                                // A non-exclusive transaction lets other connections keep reading
                                // while the modification log is read.
                                writableDatabase.beginTransactionNonExclusive();
                                try {
                                    set = collectInvalidatedTableIds();
                                    writableDatabase.setTransactionSuccessful();
                                } finally {
                                    writableDatabase.endTransaction();
                                }
                                // Leaves the labelled block and skips the return below, so control
                                // reaches the notification step with set assigned.
                                break refresh;
                            }
                        } catch (IllegalStateException e) {
                            // These failures produce an empty set, so no observer is notified.
                            set = EmptySetHolder.INSTANCE;
                            break refresh;
                        } catch (SQLiteException e) {
                            set = EmptySetHolder.INSTANCE;
                            break refresh;
                        } finally {
                            // The read lock is released before observers are notified, so
                            // notification runs without holding closeLock.
                            lock.unlock();
                        }
                        // Reached only when a refresh condition fails: nothing is read and nobody
                        // is notified.
                        return;
                    }
                    // Only a non-empty set reaches the observers; e.g. ids {3, 7} go to every
                    // registered observer, one notifyInvalidated call each.
                    if (!set.isEmpty()) {
                        RoomInvalidationTracker tracker = (RoomInvalidationTracker) this.target;
                        // Observers are notified while their map is locked, all with the same set
                        // of table ids.
                        synchronized (tracker.observers) {
                            // The observers lock is held for the whole loop, so code that takes
                            // the same lock cannot add or remove observers during notification.
                            Iterator iterator = tracker.observers.iterator();
                            while (true) {
                                ObserverMapIterator entries = (ObserverMapIterator) iterator;
                                if (!entries.hasNext()) {
                                    // Returns once every entry has been notified, which also
                                    // leaves the synchronized block.
                                    return;
                                }
                                ((ObserverEntry) ((Map.Entry) entries.next()).getValue()).notifyInvalidated(set);
                            }
                        }
                    }
                    return;
                }
            case 23:
                {
                    ViewGroup list = ((ListFragment) this.target).d;
                    list.focusableViewAvailable(list);
                    return;
                }
            case 24:
                // Delegates to deliverPendingValue, so target must be an androidx.lifecycle.b.
                deliverPendingValue();
                return;
            default:
                // Any id without a case above returns without effect.
                return;
        }
    }

    /**
     * Erasure makes the cast to T a no-op, so the original Throwable, checked or not, is thrown
     * unchanged. The RuntimeException return type only lets callers write throw
     * rethrowUnchecked(e).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    // Kind 27 is kept out too: nothing in the tree constructs it, and its target type
    // (AdapterRefresher) is in no file of the tree.
    void kind27() {
        switch (27) {
            case 27:
                {
                    RecyclerView.Adapter adapter = ((AdapterRefresher) this.target).owner.host.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
        }
    }
}

/*
 * Routes Handler messages to one of several owners, chosen by kind when the handler is built. The
 * branches drain queued local broadcasts, complete one-shot result callbacks, time a sync
 * controller's shutdown, replace a list, update a media route, flush playback state, or bind a
 * preference adapter. The constructor taking ResetableState runs on the main looper with kind 1;
 * the others use the calling thread's looper or the one passed in. Each branch reads message.what,
 * plus arg1 for kind 1, and casts target to the type its kind expects.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MessageDispatchHandler extends Handler {
    public final int kind;
    public final Object target;

    public MessageDispatchHandler(ResetableState resetableState) {
        super(Looper.getMainLooper());
        this.kind = 1;
        this.target = resetableState;
    }

    public MessageDispatchHandler(Object obj, int i) {
        // Handler() binds to the current thread's Looper and throws if that thread has none.
        super();
        this.kind = i;
        this.target = obj;
    }

    public MessageDispatchHandler(Object obj, Looper looper, int i) {
        super(looper);
        this.kind = i;
        this.target = obj;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                if (message.what == 1) {
                    LocalBroadcaster localBroadcaster = (LocalBroadcaster) this.target;
                    // Take the pending broadcasts under the lock, then deliver them outside of it.
                    while (true) {
                        int size;
                        GenericHolder[] genericHolderArr;
                        // The loop runs until a pass finds nothing pending, so broadcasts queued
                        // while receivers run are delivered within the same message.
                        synchronized (localBroadcaster.receivers) {
                            size = localBroadcaster.pendingBroadcasts.size();
                            if (size <= 0) {
                                return;
                            }
                            genericHolderArr = new GenericHolder[size];
                            localBroadcaster.pendingBroadcasts.toArray(genericHolderArr);
                            localBroadcaster.pendingBroadcasts.clear();
                        }
                        for (int i = 0; i < size; i++) {
                            GenericHolder genericHolder = genericHolderArr[i];
                            int size2 = ((ArrayList) genericHolder.secondary).size();
                            for (int i2 = 0; i2 < size2; i2++) {
                                ReceiverRecord receiverRecord = (ReceiverRecord) ((ArrayList) genericHolder.secondary).get(i2);
                                // Records flagged dead are skipped even though they are still in
                                // the snapshot.
                                if (!receiverRecord.dead) {
                                    receiverRecord.receiver.onReceive(localBroadcaster.context, (Intent) genericHolder.primary);
                                }
                            }
                        }
                    }
                } else {
                    super.handleMessage(message);
                    return;
                }
            case 1:
                int i3 = message.what;
                int i4 = message.arg1;
                Object obj = message.obj;
                Bundle peekData = message.peekData();
                SparseArray sparseArray = ((ResetableState) this.target).callbacks;
                // arg1 is the request key. The callback is removed before what is checked, so it
                // is used at most once; for any code other than 3 it is dropped without being
                // called.
                ResultCallback resultCallback = (ResultCallback) sparseArray.get(i4);
                if (resultCallback != null) {
                    sparseArray.remove(i4);
                    if (i3 != 3) {
                        if (i3 == 4) {
                            if (peekData != null) {
                                peekData.getString("error");
                            }
                            Objects.toString((Bundle) obj);
                            return;
                        }
                        return;
                    }
                    // Code 3 delivers obj as the result Bundle.
                    resultCallback.onResult((Bundle) obj);
                    return;
                }
                return;
            case 2:
                SyncController syncController = (SyncController) this.target;
                Handler handler = syncController.handler;
                int i5 = message.what;
                // what 1 applies a new list. Codes 2 and 3 act only while nothing is pending.
                if (i5 != 1) {
                    if (i5 != 2) {
                        if (i5 == 3 && syncController.pending.isEmpty()) {
                            // This runs if the controller is still idle when the timer fires: it
                            // moves to state 3, drops every queued 1, 2 and 3, and releases the
                            // router with limit. For example, a 2 at t=0 with nothing pending
                            // yields a 3 at t=15 s, which releases only if pending is still empty.
                            syncController.setState(3);
                            handler.removeMessages(2);
                            handler.removeMessages(3);
                            handler.removeMessages(1);
                            syncController.router.release(syncController.limit);
                            return;
                        }
                        return;
                    } else if (syncController.pending.isEmpty()) {
                        // Entering state 2 clears queued 2 and 3 messages and arms a single 3 for
                        // 15000 ms later. A later 2 restarts that timer.
                        syncController.setState(2);
                        handler.removeMessages(2);
                        handler.removeMessages(3);
                        handler.sendMessageDelayed(handler.obtainMessage(3), 15000L);
                        return;
                    } else {
                        return;
                    }
                }
                syncController.applyList((List) message.obj);
                return;
            case 3:
                if (message.what == 1) {
                    ListHolder listHolder = (ListHolder) this.target;
                    List list = (List) message.obj;
                    // Stamps the update time, replaces the whole list, then notifies the listener
                    // once.
                    listHolder.lastUpdateTime = SystemClock.uptimeMillis();
                    listHolder.items.clear();
                    listHolder.items.addAll(list);
                    listHolder.listener.onChanged();
                    return;
                }
                return;
            case 4:
                int i6 = message.what;
                MediaRouterState mediaRouterState = (MediaRouterState) this.target;
                if (i6 != 1) {
                    // A reset happens only when a route is set, so a repeated 2 resets just once.
                    if (i6 == 2 && mediaRouterState.route != null) {
                        mediaRouterState.route = null;
                        mediaRouterState.reset();
                        return;
                    }
                    return;
                }
                mediaRouterState.refresh();
                return;
            case 5:
                PlaybackController playbackController = (PlaybackController) this.target;
                int i7 = message.what;
                if (i7 != 1) {
                    if (i7 == 2) {
                        // what 2 ends a scheduled flush: the flag is cleared first, and then the
                        // stored pendingValue is flushed.
                        playbackController.scheduled = false;
                        playbackController.flush(playbackController.pendingValue);
                        return;
                    }
                    return;
                }
                // what 1 marks the controller inactive. The pending action is applied only when a
                // provider is set and its controller finds a candidate for this controller.
                playbackController.active = false;
                RequestQueueProvider requestQueueProvider = playbackController.provider;
                if (requestQueueProvider != null) {
                    PendingAction pendingAction = playbackController.action;
                    ContentResolverUtils contentResolverUtils = (ContentResolverUtils) requestQueueProvider.controller;
                    Candidate find = contentResolverUtils.find(playbackController);
                    if (find != null) {
                        contentResolverUtils.apply(find, pendingAction);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Handles any kind not matched above. For what 1, the preference group is wrapped
                // in a GroupAdapter for the list; nothing happens when the group is null.
                if (message.what == 1) {
                    PreferenceFragmentCompat preferenceFragmentCompat = (PreferenceFragmentCompat) this.target;
                    PreferenceGroup preferenceGroup = preferenceFragmentCompat.b.g;
                    if (preferenceGroup != null) {
                        preferenceFragmentCompat.c_2.setAdapter(new GroupAdapter(preferenceGroup));
                        preferenceGroup.j();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

// Library-internal kinds of DispatchingCallback moved out of the build: datatransport, androidx startup/emoji, FirebaseUI, Firebase Messaging; nothing in the app constructs them.
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.renlera.activity.WatchingMediaActivity;
import com.renlera.workers.SyncSettingsWorker;
import com.renlera.workers.UpdateChannelWorker;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves several callback interfaces. The kind value picks the branch, and owner and
 * argument are cast to different types in each branch, so each kind must be built with the owner
 * and argument types its branch expects.
 */
public final class DispatchingCallback implements OnSuccessListener, OnCompleteListener, Continuation, DatabaseFunction, GuardedWork, FutureResolver
{
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * The arguments come in the order kind, owner, argument, while DispatchRunnable2 takes kind
     * last.
     */
    public DispatchingCallback(int kind, Object owner, Object argument)
    {
        this.owner = owner;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object p1)
    {
        // The database arrives as p1. Kind 3 runs the given statement, and every other kind loads
        // a batch of events.
        int kind = this.kind;
        Object arg = this.argument;
        // The owner is always the event store here; the argument is a SQL string for kind 3 and an
        // event context otherwise.
        EventStore self = (EventStore) this.owner;
        switch (kind)
        {
            // Events that have reached 16 attempts are counted per transport and recorded as
            // dropped before they are deleted. Moving the delete earlier would lose those counts.
            case 3:
            {
                String s = (String) arg;
                android.database.sqlite.SQLiteDatabase db = (android.database.sqlite.SQLiteDatabase) p1;
                // The statement runs before the count on the same database, so any rows it changes
                // are already reflected in the 16-attempt count below.
                db.compileStatement(s).execute();

                // This threshold of 16 must match the DELETE below. Otherwise rows are either
                // deleted without being counted or counted without being deleted.
                android.database.Cursor cursor = db.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try
                {
                    while (cursor.moveToNext())
                    {
                        int count = cursor.getInt(0);
                        String transportName = cursor.getString(1);
                        // Each result row is one transport, so recordDropped is called once per
                        // transport name; if no row qualifies, nothing is recorded.
                        self.recordDropped(count, DropReason.MAX_RETRIES_REACHED, transportName);
                    }
                } finally {
                    cursor.close();
                }

                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            default:
            {
                // The context's own priority is loaded first, up to batchSize. The rest is topped
                // up from the other priorities in enum order.
                EventContext eventContext = (EventContext) arg;
            android.database.sqlite.SQLiteDatabase db = (android.database.sqlite.SQLiteDatabase) p1;
            StoreConfig config = self.config;
            // The first load is capped at the full batchSize, so the context's own priority can
            // fill the whole batch by itself.
            java.util.ArrayList list = self.loadEvents(db, eventContext, config.batchSize);
            // Fill the remaining batch with events of the other priorities
            for (EventPriority bucket : EventPriority.values())
            {
                // Skipping the context's own priority keeps its events from being loaded a second
                // time.
                if (bucket == eventContext.priority) continue;
                // For example, a batchSize of 100 with 60 loaded leaves 40 for the next priority.
                int remaining = config.batchSize - list.size();
                // For example, with batchSize 100 and 100 already loaded, the loop stops before
                // querying any other priority.
                if (remaining <= 0) break;
                // withPriority gives a context that differs only in priority, and each load is
                // capped at what is still free in the batch.
                list.addAll(self.loadEvents(db, eventContext.withPriority(bucket), remaining));
            }
            java.util.HashMap metaMap = new java.util.HashMap();
            // The numeric ids are inlined into the selection, for example "event_id IN (4,7,9)".
            StringBuilder sb = new StringBuilder("event_id IN (");

            // Ids are joined with commas and no comma follows the last one; for ids 4, 7 and 9 the
            // loop appends "4,7,9".
            for (int i = 0; i < list.size(); i++)
            {
                sb.append(((StoredEvent) list.get(i)).id);
                if (i < list.size() - 1) sb.append(',');
            }
            sb.append(')');
            android.database.Cursor cursor = db.query("event_metadata",
                    new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
            try
            {
                while (cursor.moveToNext())
                {
                    long eventId = cursor.getLong(0);
                    // Metadata rows are grouped by event id so each event is rebuilt only once.
                    java.util.Set set = (java.util.Set) metaMap.get(Long.valueOf(eventId));
                    if (set == null)
                    {
                        set = new java.util.HashSet();
                        metaMap.put(Long.valueOf(eventId), set);
                    }
                    set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
                }
            } finally {
                cursor.close();
            }

            // Events without metadata keep their original object. Others are replaced in place
            // through the iterator, so the list keeps its order and size.
            java.util.ListIterator it = list.listIterator();
            while (it.hasNext())
            {
                StoredEvent event = (StoredEvent) it.next();
                long id = event.id;
                if (!metaMap.containsKey(Long.valueOf(id))) continue;
                // The event's builder starts from its existing data and gets every metadata pair
                // collected for this id.
                EventDataBuilder tags = event.event.toBuilder();
                for (MetadataEntry kv : (java.util.Set<MetadataEntry>) metaMap.get(Long.valueOf(id)))
                {
                    tags.addMetadata(kv.name, kv.value);
                }
                // The replacement keeps the same id and context, so only the event payload
                // changes.
                it.set(new StoredEvent(id, event.context, tags.build()));
            }
                return list;
            }
        }
    }

    @Override
    public final Object attachCompleter(FutureCompleter completer)
    {
        // The initializer runs on the executor and shares a flag with a listener on the
        // completer's future. If there is no future, the work still runs with no listener
        // attached.
        java.util.concurrent.Executor executor = (java.util.concurrent.Executor) this.owner;
        Initializer initializer = (Initializer) this.argument;
        AtomicBoolean cancelled = new AtomicBoolean(false);
        FlagRunnable cancellableListener = new FlagRunnable(cancelled, 1);
        // The listener goes on the completer's future only when that future exists, and
        // DirectExecutor runs it on whichever thread completes the future.
        ListenableResult tasks = completer.future;
        if (tasks != null)
        {
            tasks.addListener(cancellableListener, DirectExecutor.INSTANCE);
        }
        // Kind 16 takes DispatchRunnable2's default branch, which checks the flag, runs the
        // initializer and passes its value or error to the completer.
        executor.execute(new DispatchRunnable2(cancelled, completer, initializer, 16));
        // The method returns at once, and the real result reaches the caller later through the
        // completer.
        return EmptyResult.INSTANCE;
    }

    @Override
    public final Object flushPending()
    {
        int kind = this.kind;
        Object arg = this.argument;
        // The owner is the view holder for every kind; kind 8 uses its eventStore and every other
        // kind uses its metricsStore.
        FeedViewHolder holder = (FeedViewHolder) this.owner;
        switch (kind)
        {
            case 8:
            {
                Iterable ids = (Iterable) arg;
                EventStore dao = (EventStore) holder.eventStore;
                // An empty id list runs no statement at all.
                if (ids.iterator().hasNext())
                {
                    // EventStore.toIdList supplies the parenthesized id list that follows "in ".
                    String s = "DELETE FROM events WHERE _id in ".concat(EventStore.toIdList(ids));
                    dao.getDatabase().compileStatement(s).execute();
                }
                // After a delete, kind 8 falls through to the final return of null.
                break;
            }
            default:
            {
    // Each key is recorded as dropped with its Integer count. A value of any other type fails the
    // cast.
    for (java.util.Map.Entry entry : (java.util.Set<java.util.Map.Entry>) ((java.util.HashMap)
            arg).entrySet())
    {
        EventStore dao = (EventStore) holder.metricsStore;
        // The Integer count is widened to long for recordDropped, so a count of 3 is recorded as
        // 3L.
        long id = ((Integer) entry.getValue()).intValue();
            String s = (String) entry.getKey();
            dao.recordDropped(id, DropReason.INVALID_PAYLOD, s);
    }
            return null;
            }
        }
        return null;
    }


    @Override
    public final void onComplete(Task task)
    {
        // The owner is cast to AppViewModel and used only through the ResultHolder post method.
        ResultHolder self = (AppViewModel) this.owner;
        String resultString = (String) this.argument;
        if (task.isSuccessful())
        {
            // On success the stored argument string is posted, not the task's result.
            self.post(ResponseFactory.success(resultString));
        } else
        {
            // On failure the task's exception, which may be null, is wrapped as an error response
            // and posted.
            self.post(ResponseFactory.error(task.getException()));
        }
    }

    @Override
    public final void onSuccess(Object result)
    {
        int kind = this.kind;
        Object arg = this.argument;
        Object callback = this.owner;
        // Kind 0 and kind 5 each go to their own auth worker. Every other kind goes to
        // PhoneAuthWorker.
        switch (kind)
        {
            case 0:
            {
                AuthResult authResult = (AuthResult) result;
                GoogleAuthWorker googleAuthWorker = (GoogleAuthWorker) callback;
                // Each worker receives the stored sign-in request together with the task's
                // AuthResult.
                googleAuthWorker.onAuthResult((SignInRequest) arg, authResult);
                break;
            }
            case 5:
            {
                AuthResult authResult = (AuthResult) result;
                FacebookAuthWorker facebookAuthWorker = (FacebookAuthWorker) callback;
                facebookAuthWorker.onAuthResult((SignInRequest) arg, authResult);
                break;
            }
            default:
            {
                AuthResult authResult = (AuthResult) result;
            PhoneAuthWorker phoneAuthWorker = (PhoneAuthWorker) callback;
                phoneAuthWorker.onAuthResult((SignInRequest) arg, authResult);
                break;
            }
        }
    }

    @Override
    public final Object then(Task task) throws Exception
    {
        int kind = this.kind;
        Object arg = this.argument;
        Object owner = this.owner;
        switch (kind)
        {
            // Kind 2 drops a cached entry keyed by the string argument once the task settles,
            // whether it succeeded or failed.
            case 2:
            {
                MultiRoleHolder mediaItemCallbacksHolder = (MultiRoleHolder) owner;
            String str1 = (String) arg;
                // The entry is removed under the holder's lock, and the task is passed on
                // unchanged.
                synchronized (mediaItemCallbacksHolder)
                {
                    ((KeyMap) mediaItemCallbacksHolder.secondary).remove(str1);
                    // The task comes back unchanged, so the next continuation in the chain sees
                    // the original outcome.
                    return task;
                }
            }
            default:
            {
                // The owner may be a null credential, and the argument is the sign-in request
                // passed on to the link continuation.
                Credential googleAuthCredential = (Credential) owner;
            SignInRequest request = (SignInRequest) arg;
                // getResult rethrows the task's failure, which fails this continuation.
                AuthResult authResult = (AuthResult) task.getResult(Exception.class);
                // With no credential to link, the sign-in result is returned as it is.
                if (googleAuthCredential == null)
                {
                    return Tasks.forResult(authResult);
                }

                // When a credential is present, the signed-in user is linked with it, and the
                // returned task is the chain built on that link, so callers get its outcome rather
                // than the plain sign-in result.
                return authResult.user.linkCredential(googleAuthCredential)
                        .continueWithTask(new SectionLoadCallback(request, 23))
                        .addOnFailureListener(new Clock2(8));
            }
        }
    }
}

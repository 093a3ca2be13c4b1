// Library-internal kinds of DispatchAdapter moved out of the build: datatransport, Media3, FirebaseUI, Firebase Crashlytics/Messaging; nothing in the app constructs them.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.media3.extractor.ts.SeiReader;

import com.android.volley.VolleyError;
import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.data.model.PendingIntentRequiredException;
import com.firebase.ui.auth.ui.phone.SubmitConfirmationCodeFragment;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.renlera.workers.ReportPlayBackPositionsWorker;
import com.renlera.workers.SyncSettingsWorker;
import com.renlera.workers.UpdateChannelWorker;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

/**
 * Each method picks its branch from kind and casts target to the type that branch expects, so a
 * kind paired with the wrong target fails with ClassCastException when the callback fires.
 */
public final class DispatchAdapter implements ReorderingBufferQueue.OutputConsumer, Continuation, ListenerSet.IterationFinishedEvent, OnCompleteListener, ResultObserver, Consumer, ErrorListener, OpenHelperFactory, TransactionBlock {
    /**
     * Selects the branch inside methods that serve several callbacks; methods with a single branch
     * ignore it.
     */
    public final int kind;
    /**
     * The receiver of the callback. Its required type depends on the method called and, where that
     * method has branches, on kind.
     */
    public final Object target;

    public DispatchAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public Object execute() {
        // Kind 13 clears dropped-event rows and stamps the metrics upload time. Every other kind
        // treats target as a LoaderRegistry and reschedules stored contexts.
        int i = this.kind;
        if (i == 13) {
            // Kind 13 reaches the store through target's store field, so target must be a
            // FeedViewHolder whose store is an EventStore.
            EventStore eventStore = (EventStore) ((FeedViewHolder) this.target).store;
            SQLiteDatabase database = eventStore.getDatabase();
            // Both statements share one transaction, so the delete and the timestamp update commit
            // together or not at all.
            database.beginTransaction();
            try {
                database.compileStatement("DELETE FROM log_event_dropped").execute();
                // The clock value is joined into the SQL text as a number, e.g. a time of 5000
                // gives SET last_metrics_upload_ms=5000.
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                database.setTransactionSuccessful();
                // Returning inside the try still runs the finally, which ends the transaction
                // after it has been marked successful.
                return null;
            } finally {
                database.endTransaction();
            }
        }
        // Every kind other than 13 lands here and needs a LoaderRegistry whose store is an
        // EventStore and whose scheduler is a ClassMap.
        LoaderRegistry loaderRegistry = (LoaderRegistry) this.target;
        SQLiteDatabase db = ((EventStore) loaderRegistry.store).getDatabase();
        db.beginTransaction();
        ArrayList arrayList;
        try {
            // DISTINCT lists each transport context that has at least one stored event once,
            // however many events point at it.
            Cursor rawQuery = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
            try {
                arrayList = new ArrayList();
                // Builds one EventContext per cursor row from columns 1, 2 and 3: the backend
                // name, the priority and the extras.
                while (rawQuery.moveToNext()) {
                    ClassMap builder = EventContext.builder();
                    builder.setBackendName(rawQuery.getString(1));
                    builder.priority = Priorities.fromValue(rawQuery.getInt(2));
                    String string = rawQuery.getString(3);
                    // Extras are kept as Base64 text with flags 0. A null column stays null rather
                    // than becoming an empty array.
                    builder.extras = string == null ? null : Base64.decode(string, 0);
                    arrayList.add(builder.build());
                }
            } finally {
                rawQuery.close();
            }
            // The transaction is marked successful only after the cursor is closed. A read error
            // skips that mark, and endTransaction still runs.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Scheduling runs only after the read transaction has ended, so the database is not held
        // while contexts are scheduled.
        for (Object obj : arrayList) {
            ClassMap scheduler = (ClassMap) loaderRegistry.scheduler;
            EventContext eventContext = (EventContext) obj;
            // Every context gets the same fixed arguments, so contexts are not told apart by how
            // many stored events refer to them.
            scheduler.schedule(eventContext, 1, false);
        }
        return null;
    }

    /**
     * Builds a database helper for target, which must be a Context. config.name must be a String
     * and config.callback a HelperCallback, or the casts throw.
     */
    @Override
    public DatabaseHelper create(HelperConfig config) {
        Context context = (Context) this.target;
        String str = (String) config.name;
        HelperCallback callback = (HelperCallback) config.callback;
        // getClass() throws NullPointerException here if the configuration has no callback.
        callback.getClass();
        // A null or empty name is logged and yields null instead of a helper, so callers must
        // handle null.
        if (str == null || str.length() == 0) {
            Logger.error("Must set a non-null database name to a configuration that uses the no backup directory.");
            return null;
        }
        // Only a non-empty name gets this far; the helper gets target as its context and both
        // flags set to true.
        return new DefaultDatabaseHelper(context, str, callback, true, true);
    }

    /**
     * Passes target, the listener and the flag set unchanged to a static method of
     * SimpleBasePlayer. For any kind, target must be a SimpleBasePlayer and obj a Player.Listener.
     */
    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, FlagSet flagSet) {
        SimpleBasePlayer.s((SimpleBasePlayer) this.target, (Player.Listener) obj, flagSet);
    }

    /**
     * For every kind, target must be a SubmitConfirmationCodeFragment and obj a ResponseFactory.
     */
    @Override
    public void onChanged(Object obj) {
        SubmitConfirmationCodeFragment fragment = (SubmitConfirmationCodeFragment) this.target;
        // Only state 2 clears the text field; other states leave it as it is.
        if (((ResponseFactory) obj).state == 2) {
            fragment.o.setText("");
        }
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        // Kind 7 forwards cues to the SubtitleExtractor target; any other kind needs a
        // CuesListener target.
        int i = this.kind;
        switch (i) {
            case 7:
                SubtitleExtractor.a((SubtitleExtractor) this.target, (CuesWithTiming) obj);
                return;
            default:
                ((CuesListener) this.target).onCues((CuesWithTiming) obj);
                return;
        }
    }

    /**
     * Passes the time value and the bytes straight to a static method of SeiReader, with target as
     * the reader; kind is not read.
     */
    @Override // androidx.media3.container.ReorderingBufferQueue.OutputConsumer
    public void consume(long j, ParsableByteArray parsableByteArray) {
        SeiReader.a((SeiReader) this.target, j, parsableByteArray);
    }


    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // Kind 2 needs a SessionReportingCoordinator target; any other kind needs a
        // CountDownLatch.
        switch (this.kind) {
            case 2:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) this.target, task);
            default:
                // Any kind other than 2 passes the latch and the task to a static helper of Utils.
                return Utils.a((CountDownLatch) this.target, task);
        }
    }


    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // Kinds 5, 15 and 16 have their own branches; every other kind treats target as a
        // ScheduledFuture.
        int i = this.kind;
        switch (i) {
            case 5:
                CredentialSaver credentialSaver = (CredentialSaver) this.target;
                // getClass on a null target throws NullPointerException before any result is set.
                credentialSaver.getClass();
                if (task.isSuccessful()) {
                    // The success result wraps the response already stored on the saver, not
                    // anything read from task.
                    credentialSaver.setResult(ResponseFactory.success(credentialSaver.response));
                    return;
                }
                // A resolvable failure becomes PendingIntentRequiredException with code 100,
                // carrying a field of the failure's status. Any other failure becomes a
                // FirebaseUiException with code 0.
                if (task.getException() instanceof ResolvableApiException) {
                    Status status = ((ResolvableApiException) task.getException()).getStatus();
                    credentialSaver.setResult(ResponseFactory.failure(new PendingIntentRequiredException(100, status.c)));
                    return;
                } else {
                    Objects.toString(task.getException());
                    credentialSaver.setResult(ResponseFactory.failure(new FirebaseUiException(0, "Error when saving credential.", task.getException())));
                    return;
                }
            case 15:
                // Kind 15 needs an Intent target, which is passed to AnimationBase.completeIntent
                // when the task finishes, whether it succeeded or failed.
                AnimationBase.completeIntent((Intent) this.target);
                return;
            // Kind 16 sets a null result through trySetResult on the target's completion once the
            // task finishes, whether it succeeded or failed.
            case 16:
                ((TaskSignal) this.target).completion.trySetResult(null);
                return;
            // cancel(false) lets a task that is already running finish; only a task that has not
            // started is stopped.
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }
}

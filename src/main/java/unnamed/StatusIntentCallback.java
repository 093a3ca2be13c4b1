/*
 * Bridges a status-and-PendingIntent callback to a Task. Each call passes both values to
 * ColorMath.completeWithResult, together with the TaskCompletionSource given at construction.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.fido.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusIntentCallback extends zzq {
    public final TaskCompletionSource taskSource;

    public StatusIntentCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, PendingIntent pendingIntent) {
        ColorMath.completeWithResult(status, pendingIntent, this.taskSource);
    }
}

/*
 * Bridges a status callback to a Tasks API completion source. On one branch of the status check,
 * the task is completed with the pending call's result passed through the mapper. On the other
 * branch, the task is failed with an exception that StatusErrors builds from the status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.TimeUnit;

public final class StatusResultCallback implements StatusCallback {
    public final PendingCall pendingResult;
    public final TaskCompletionSource taskSource;
    public final ResultMapper converter;

    public StatusResultCallback(PendingCall pendingCall, TaskCompletionSource taskCompletionSource, ResultMapper resultMapper) {
        this.pendingResult = pendingCall;
        this.taskSource = taskCompletionSource;
        this.converter = resultMapper;
    }

    @Override // unnamed.StatusCallback
    public final void onStatus(Status standardResponse) {
        boolean z = standardResponse.b();
        TaskCompletionSource taskCompletionSource = this.taskSource;
        if (z) {
            PendingCall pendingCall = this.pendingResult;
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            // The pending call's result is awaited with a timeout of 0 milliseconds and then
            // converted. Only one of setResult or setException runs per callback.
            taskCompletionSource.setResult(this.converter.convert(pendingCall.await(0L, timeUnit)));
            return;
        }
        taskCompletionSource.setException(StatusErrors.toException(standardResponse));
    }
}

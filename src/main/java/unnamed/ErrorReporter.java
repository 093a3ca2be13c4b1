/*
 * Logs the outcome of background work that needs no other handling. One class serves as both a
 * Volley error listener and a Play services task listener, depending on where an instance is
 * passed. The kind picks the message, and each callback handles only its own kind. So kind 23 does
 * nothing as a task listener and kind 14 does nothing as an error listener.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Volley error listener; kind 23 is LoginRegActivity's feed pre-fetch, whose failure is only
 * logged. Kind 14 is HomeActivity's subscription to the "general" messaging topic, whose outcome
 * is only logged.
 */
public final class ErrorReporter implements Response.ErrorListener, OnCompleteListener {
    public final int kind;

    public ErrorReporter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        switch (this.kind) {
            case 23:
                AppUtils.logError("Error: feed pre-fetch failed: " + volleyError);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 14:
                // Success and failure both only log; a failed task's exception goes into the
                // message and nothing is retried.
                AppUtils.log(task.isSuccessful() ? "subscribed to topic general" : "topic subscription failed: " + task.getException());
                return;
            default:
                return;
        }
    }
}

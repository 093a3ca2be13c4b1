/*
 * A remote call whose doExecute hands the API client and the task completion source to the action
 * held by its builder. The entries, flag and number are passed on to RemoteCall.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class SubmitTask extends RemoteCall {
    public final ExecuteRequestBuilder delegate;

    public SubmitTask(ExecuteRequestBuilder builder, TaskEntry[] entries, boolean z, int i) {
        super(entries, z, i);
        this.delegate = builder;
    }

    @Override
    public final void doExecute(ApiClient client, TaskCompletionSource taskCompletionSource) {
        this.delegate.action.accept(client, taskCompletionSource);
    }
}

/*
 * Turns a sign-in task's outcome into a Resource for the callback. Failures pass the exception
 * through, and success builds an anonymous credential that carries the new-user flag from the
 * result.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class TaskResultListener implements OnSuccessListener, OnFailureListener {
    public final TaskCompletionCallback callback;

    public TaskResultListener(TaskCompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception exception) {
        this.callback.deliver(Resource.error(exception));
    }

    @Override
    public void onSuccess(Object authResult) {
        // The success value must be a SignInResult, or the cast throws ClassCastException.
        boolean newUser = ((SignInResult) authResult).info.isNewUser;
        Credential userCredential = new Credential("anonymous", null, null, null, null);
        RequestBuilder builder = new RequestBuilder(userCredential);
        builder.newUser = newUser;
        Resource resource = Resource.success(builder.build());
        this.callback.deliver(resource);
    }
}

/*
 * Success callback shared by two sign-in steps, with kind choosing the step. Kind 0 passes the
 * result to the handler as an auth result. Any other kind treats the result as a list of providers
 * and continues sign-in with its first entry.
 */
package unnamed;

import com.firebase.ui.auth.FirebaseUiException;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public final class SignInResultListener implements OnSuccessListener {
    public final int kind;
    public final SignInHandler handler;
    public final SignInRequest request;

    public SignInResultListener(SignInHandler signInHandler, SignInRequest signInRequest, int i) {
        this.kind = i;
        this.handler = signInHandler;
        this.request = signInRequest;
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.kind;
        SignInRequest signInRequest = this.request;
        SignInHandler signInHandler = this.handler;
        switch (i) {
            case 0:
                signInHandler.handleAuthResult(signInRequest, (AuthResult) obj);
                return;
            default:
                List list = (List) obj;
                // An empty list is reported to the handler as a FirebaseUiException with code 3,
                // and no provider is chosen; when there are several providers, only the first is
                // used.
                if (list.isEmpty()) {
                    signInHandler.handleError(ResponseFactory.fromException(new FirebaseUiException(3, "No supported providers.")));
                    return;
                } else {
                    signInHandler.handleProvider((String) list.get(0), signInRequest);
                    return;
                }
        }
    }
}

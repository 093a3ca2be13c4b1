/*
 * Turns the outcome of an email-link sign-in task into callback calls. A failure wraps the
 * exception in a Resource and passes it to onError. A success reads the user's email, display name
 * and photo URL into a credential tagged "emailLink", builds a request from it, and passes the
 * request and the result to onSignedIn.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class EmailLinkSignInListener implements OnSuccessListener, OnFailureListener {
    public final EmailLinkSignInCallback callback;

    public EmailLinkSignInListener(final EmailLinkSignInCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(final Exception ex) {
        final Resource resource = Resource.fromException(ex);
        this.callback.onError(resource);
    }

    @Override
    public void onSuccess(final Object o) {
        // The task result is cast without a check, so any other result type throws here.
        final AuthResult authResult = (AuthResult) o;
        final AuthUser user = authResult.user;
        final UserInfo userInfo = user.userInfo;
        final String email = userInfo.email;
        final String displayName = userInfo.displayName;
        final Uri photoUrl = user.getPhotoUrl();
        final SignInCredential credential = new SignInCredential("emailLink", email, null, displayName, photoUrl);
        final ErrorUtils request = new RequestBuilder(credential).build();
        this.callback.onSignedIn(request, authResult);
    }
}

/*
 * Starts a sign-in for a provider id. It builds the provider with h and then signs in on one of
 * two auth instances. Success and failure are reported back through the listener objects, each of
 * which holds this view model.
 */
package unnamed;

import android.app.Application;

import com.google.firebase.auth.FirebaseAuth;

public class AuthSignInViewModel extends cs0 {
    public AuthSignInViewModel(Application application) {
        super(application);
    }

    @Override
    public final void g(FirebaseAuth firebaseAuth, fv0 activity, String providerId) {
        // e(a22.b()) runs before any branch, so it happens on both sign-in paths.
        e(a22.b());
        fn0 parameters = activity.k();
        q32 provider = h(providerId, firebaseAuth);
        // The activity must supply parameters and fd.s must accept them with this auth. Only then
        // does the flow run on the instance from fd.x().y(parameters). Otherwise it falls through
        // to firebaseAuth below.
        if (parameters != null) {
            // Calling getClass on fd.x() fails with NullPointerException if that call returns
            // null.
            fd.x().getClass();
            if (fd.s(firebaseAuth, parameters)) {
                activity.j();
                fd.x().y(parameters).f(activity, provider).addOnSuccessListener(new xa2(23, this, provider)).addOnFailureListener(new ed(this, 17));
                return;
            }
        }
        // activity.j() is called on both paths just before the sign-in starts.
        activity.j();
        firebaseAuth.f(activity, provider).addOnSuccessListener(new bs0(this, provider, 1)).addOnFailureListener(new bs0(this, provider, 2));
    }
}

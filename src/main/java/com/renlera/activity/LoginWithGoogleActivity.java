/*
 * Signs the user in with Google and exchanges the account's ID token for a Firebase credential.
 * onCreate builds the sign-in options and launches the Google sign-in intent at once under
 * RC_SIGNIN. A successful result is turned into a credential and passed to signInWithCredential,
 * and a failed one shows a dialog that cannot be dismissed. showSignInStatus, called from onStart,
 * stores the user's email for a signed-in Firebase user, reports RESULT_OK and finishes. onDestroy
 * signs out of both Firebase and the Google client.
 */
package com.renlera.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.InflateException;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.renlera.R;

import unnamed.DialogClickHandler;
import unnamed.AppUtils;
import unnamed.FilterSelectionListener;
import unnamed.GridItemListener;

public class LoginWithGoogleActivity extends AppCompatActivity implements
        View.OnClickListener {

    public TextView detailText, statusText;
    public SignInButton signInButton;
    public Button disconnectButton, signOutButton;

    /**
     * Built in onCreate; used for the sign-in intent, sign-out and access revocation.
     */
    public GoogleSignInClient googleSignInClient;
    public FirebaseAuth firebaseAuth;

    /**
     * Equals Activity.RESULT_CANCELED, which is also 0, so the caller sees a back press as a
     * cancellation.
     */
    public static final int RESULT_NONE=0;

    /**
     * A non-null user ends the activity with RESULT_OK, while null only resets the two status
     * texts.
     */
    public final void showSignInStatus(FirebaseUser user) {
        if (user != null) {
            statusText.setText(getString(R.string.google_status_fmt, user.getEmail()));
            detailText.setText(getString(R.string.firebase_status_fmt, user.getUid()));

            // When the user's own email is null or empty, the email of the last provider entry
            // (the Google account) is used.
            String email = user.getEmail() != null && user.getEmail().length() > 0 ? user.getEmail() : user.getProviderData().get(user.getProviderData().size() - 1).getEmail();
            AppUtils.putPrefString(getBaseContext(), "KEY_USER_EMAIL", email);
            AppUtils.onLoginSaved(this);
            try{
                Toast.makeText(getBaseContext(), getString(R.string.now_signedin_enjoy), Toast.LENGTH_LONG).show();
            }catch (InflateException inflateException){inflateException.toString();}

            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            statusText.setText(R.string.signed_out);
            detailText.setText(null);
        }
    }

    /**
     * Matched in onActivityResult; both onCreate and the sign-in button launch under it.
     */
    private static final int RC_SIGNIN = 9001;

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGNIN) {
            // [START get_signed_in_account]
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(data);
            // [END get_signed_in_account]

            // [START get_google_credential]
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, which sends
                // control to the catch block.
                GoogleSignInAccount account =
                        task.getResult(ApiException.class);
                // Get the authentication token from the Google Account.
                String idToken = account.getIdToken();

                // Convert it to a Firebase credential
                AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
                // [END get_google_credential]

                // Authenticate with Firebase
                firebaseAuth.signInWithCredential(credential)
                        .addOnCompleteListener(this, new FilterSelectionListener(this, 20));
            } catch (ApiException apiException) {
                apiException.toString();
                showSignInStatus(null);
                showLoginFailedDialog();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user has to press Use-Email, which returns
     * RESULT_CANCELED.
     */
    public final void showLoginFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        AlertDialog.Builder builder2 = builder.setTitle("Failed to login").setMessage("Login with Google Failed. Try logging in with Email Account");
        builder2.setPositiveButton("Use-Email", new DialogClickHandler(this, 10));
        builder2.show();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_NONE, new Intent());
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, so Firebase has no current user the next time this screen starts.
        firebaseAuth.signOut();
        googleSignInClient.signOut().addOnCompleteListener(this, new FilterSelectionListener(this, 21));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate. setStatusBarColor takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        int statusBarColor = getResources().getColor(R.color.color_dark_canvas);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google);

        // Stays -1 if the package lookup fails. Example: an install 10 days ago gives 864000000 /
        // 86400000 = 10 days; at 3650 days or more, the icon is swapped for logo_t.
        int installDaysCount = -1;
        PackageManager pm = getBaseContext().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getBaseContext().getPackageName(), 0);
            long installDateMs = packageInfo.firstInstallTime;
            long currentTimeMs = System.currentTimeMillis();
            installDaysCount = (int) ((currentTimeMs - installDateMs) / 86400000L);
        } catch (PackageManager.NameNotFoundException ex) {
        }
        if (installDaysCount >= 3650) {
            ((ImageView) findViewById(R.id.googleIcon)).setImageResource(R.drawable.logo_t);
        }

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);

        detailText = (TextView) findViewById(R.id.detail);
        statusText = (TextView) findViewById(R.id.status);
        signInButton = (SignInButton) findViewById(R.id.signInButton);
        signOutButton = (Button) findViewById(R.id.signOutButton);
        disconnectButton = (Button) findViewById(R.id.disconnectButton);

        LinearLayout halfLayout = (LinearLayout) findViewById(R.id.signOutAndDisconnect);

        ProgressBar choosingProgressBar = (ProgressBar) findViewById(R.id.choosing_google_account_progress);

        signInButton.setOnClickListener(this);
        signOutButton.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);

        // requestIdToken is what makes getIdToken return a token for the Firebase credential, and
        // requestEmail adds the address.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.my_web_client_id))
                        .requestEmail()
                        .build();

        googleSignInClient = GoogleSignIn.getClient(this, signInOptions);
        firebaseAuth = FirebaseAuth.getInstance();

        // The chooser opens without a button press, right as the screen is created.
        startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGNIN);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // onStart follows onCreate, so a Firebase user who is already signed in finishes this
        // activity with RESULT_OK at once.
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        showSignInStatus(currentUser);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.signInButton) {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGNIN);
        } else if (i == R.id.signOutButton) {
            firebaseAuth.signOut();
            // Sign-out completion goes to FilterSelectionListener with code 21, the same as in
            // onDestroy.
            googleSignInClient.signOut().addOnCompleteListener(this, new FilterSelectionListener(this, 21));
        } else if (i == R.id.disconnectButton) {
            firebaseAuth.signOut();
            // revokeAccess also disconnects the app from the Google account; its completion goes
            // to GridItemListener with code 22.
            googleSignInClient.revokeAccess().addOnCompleteListener(this, new GridItemListener(this, 22));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar home button and Up navigation both behave like the back key.
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

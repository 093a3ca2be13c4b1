/*
 * Login and registration screen with three routes. Google sign-in runs through
 * LoginWithGoogleActivity under request 582. Picking a device account runs under request 3, after
 * the GET_ACCOUNTS permission is asked under request 2. Manual email and password entry sits in a
 * card that btn_manual_login toggles. onActivityResult routes the outcomes: a success stores the
 * email, calls AppUtils.onLoginSaved, opens HomeActivity and finishes. A failure falls back to
 * revealManualLogin. onResume closes the screen for a user who is already logged in and fetches
 * the feed when no cached copy exists.
 */
package com.renlera.activity;

import android.Manifest.permission;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.android.volley.DefaultRetryPolicy;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.renlera.App;
import com.renlera.R;

import unnamed.EmailLoginRequest;
import unnamed.AppUtils;
import unnamed.LoginResponseListener2;
import unnamed.LoginRegRequest;
import unnamed.ErrorReporter;
import unnamed.DispatchRunnable;
import unnamed.RequestQueueProvider;
import unnamed.FragmentClickListener;

public class LoginRegActivity extends AppCompatActivity implements View.OnClickListener {

	public AppCompatButton googleSignInButton;
    public Button manualLoginButton;
    public Button signInWithEmailButton;
    public Button resetPasswordButton;
    public LinearLayout mainLayout;
    public NestedScrollView scrollView;
    public MaterialCardView manualLoginLayout;
    public ProgressDialog progressDialog;
    public ProgressBar waitProgress;
    public TextView dividerOne;
    public TextView dividerTwo;
	/**
	 * Static, so these hold the views of whichever instance ran onCreate last.
	 */
	public static EditText emailInput;
	public static EditText passwordInput;

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_reg);

        Window window = getWindow();
        // FLAG_FULLSCREEN hides the status bar for this screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		scrollView=findViewById(R.id.scrollView);

		googleSignInButton=findViewById(R.id.google_signInButton);
		googleSignInButton.setOnClickListener(this);

		// On a TV, focus starts on the Google button so a remote can act on it at once.
		if(App.isTv){
			googleSignInButton.requestFocus();
		}

        AppUtils.isLoggedIn(getBaseContext());

        progressDialog=new ProgressDialog(this);
        // The dialog cannot be dismissed by the user.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
		
		ImageView bgImageView = findViewById(R.id.imgBg);
		Glide.with(getBaseContext()).load("https://media.example/img-system/bg_netflix_scattered.jpeg").into(bgImageView);

        Button viewById = (Button) findViewById(R.id.btn_login);
        // btn_login is handled by this listener, not by onClick below.
        FragmentClickListener easySwitchLayoutClickListener = new FragmentClickListener(this, 9);
        viewById.setOnClickListener(easySwitchLayoutClickListener);

        dividerTwo=findViewById(R.id.divider2);
        dividerOne=findViewById(R.id.divider1);
		emailInput=findViewById(R.id.email);
		passwordInput=findViewById(R.id.password);
        waitProgress=(ProgressBar)findViewById(R.id.progressWaitToCloseThisActivity);
        // The wait spinner shows only after a Google login result, and the manual card only when
        // toggled open.
        waitProgress.setVisibility(View.GONE);

		manualLoginLayout = (MaterialCardView)findViewById(R.id.manualLoginLayout);
        manualLoginLayout.setVisibility(View.GONE);
        manualLoginButton=(Button)findViewById(R.id.btn_manual_login);
        resetPasswordButton=(Button)findViewById(R.id.btn_reset_pw);
        mainLayout=(LinearLayout)findViewById(R.id.layoutMain);

        signInWithEmailButton=(Button)findViewById(R.id.btnSignInWithEmail);

        manualLoginButton.setOnClickListener(this);
        resetPasswordButton.setOnClickListener(this);
        signInWithEmailButton.setOnClickListener(this);

        AppUtils.setup();
	}

	@Override
	public final void onResume() {
		super.onResume();
		
		// finish() does not end this method, so the feed check below still runs for a user who is
		// logged in.
		if(AppUtils.isLoggedIn(getBaseContext())){
            finish();
        }
        // Fetches the feed again when no cached response exists.
        String myJson=AppUtils.getCachedResponse(getBaseContext(), "RESPONSE_KEY_FEED_2");
        // The request goes to FEED_URL only when the "RESPONSE_KEY_FEED_2" cache is empty. Its
        // answer goes to LoginResponseListener2 with code 2, and errors go to ErrorReporter with
        // code 23.
        if(AppUtils.isEmpty(myJson)){
            LoginRegRequest loginRequest=new LoginRegRequest(this, AppUtils.FEED_URL, new LoginResponseListener2(this, 2), new ErrorReporter(23), 0);
            RequestQueueProvider requestQueue = RequestQueueProvider.getInstance(getBaseContext());
            requestQueue.add(loginRequest);
        }
	}

    public final void pickAccount() {
        // Without GET_ACCOUNTS, both branches request it under code 2. onRequestPermissionsResult
        // calls pickAccount again once it is granted.
        if (ContextCompat.checkSelfPermission(this, permission.GET_ACCOUNTS)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permission.GET_ACCOUNTS)) {
                ActivityCompat.requestPermissions(this, new String[]{ permission.GET_ACCOUNTS },
                        2);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{ permission.GET_ACCOUNTS },
                        2);
            }
        } else {
            // The chooser lists only accounts of the two given types, and its answer comes back
            // under request 3.
            Intent intent = AccountManager.newChooseAccountIntent(null, null,
                    new String[]{"com.google", "com.google.android.legacyimap"},
                    null, null, null, null);
            try {
                startActivityForResult(intent, 3);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getBaseContext(), "Email-account login failed. Try another Login Option", Toast.LENGTH_LONG).show();
                revealManualLogin();
            }
        }
    }

    public final void revealManualLogin() {
        // performClick toggles the card, so it is clicked only while the card is hidden; a second
        // call therefore never closes it.
        if (this.manualLoginLayout.getVisibility() == View.GONE) {
            this.manualLoginButton.performClick();
        }
        this.manualLoginButton.setVisibility(View.VISIBLE);
        this.dividerTwo.setVisibility(View.VISIBLE);
        emailInput.requestFocus();
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                String gmailAccount = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

                // An empty account name is treated like a cancelled pick.
                if (AppUtils.isEmpty(gmailAccount)) {
                    Toast.makeText(getBaseContext(), "Error: Email-Login Failed or Cancelled...", Toast.LENGTH_LONG).show();
                    revealManualLogin();
                } else {
                    // Success goes to LoginResponseListener2 with code 0 and failure with code 1.
                    EmailLoginRequest emailLoginRequest = new EmailLoginRequest(this, new LoginResponseListener2(this, 0), new LoginResponseListener2(this, 1), data);
                    // The timeout evaluates to 1000 * 29 / 2 = 14500 ms, with one retry.
                    emailLoginRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 29 / 2, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    RequestQueueProvider.getInstance(getBaseContext()).add(emailLoginRequest);

                    // The email is stored and HomeActivity opened right away, without waiting for
                    // the request to answer.
                    AppUtils.putPrefString(getBaseContext(), "KEY_USER_EMAIL", gmailAccount);
                    AppUtils.onLoginSaved(this);
                    Toast.makeText(getBaseContext(), "Logged in as '" +gmailAccount+ "'", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getBaseContext(), HomeActivity.class));
                    finish();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getBaseContext(), "Email-Login Failed or Cancelled.", Toast.LENGTH_LONG).show();
                revealManualLogin();
            }
        } else if (requestCode == 582) {
            // The outcome is judged by AppUtils.isLoggedIn, not by the result code. A back press
            // or a failed Google login therefore shows the email button and clicks it, which
            // starts pickAccount.
            if (AppUtils.isLoggedIn(getBaseContext())) {
                this.mainLayout.setVisibility(View.GONE);
                waitProgress.setVisibility(View.VISIBLE);
                startActivity(new Intent(getBaseContext(), HomeActivity.class));
                finish();
            } else {
                dividerOne.setVisibility(View.VISIBLE);
                signInWithEmailButton.setVisibility(View.VISIBLE);
                signInWithEmailButton.performClick();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        if (requestCode == 2) {
            // Check if permission has been granted
            if (results.length == 1 && results[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted, yay!
                pickAccount();
            } else {
                // permission denied
                Toast.makeText(getBaseContext(), R.string.contatcs_permission_denied, Toast.LENGTH_LONG).show();
                revealManualLogin();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.google_signInButton) {
            startActivityForResult(new Intent(getBaseContext(), LoginWithGoogleActivity.class), 582);
        } else if (v.getId() == R.id.btn_manual_login) {
            if(manualLoginLayout.getVisibility()==View.VISIBLE){
                manualLoginLayout.setVisibility(View.GONE);
            }else{
                manualLoginLayout.setVisibility(View.VISIBLE);
                // After the card opens, DispatchRunnable with code 25 runs 250 ms later on the
                // main thread.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 25), 250);
            }
        } else if (v.getId() == R.id.btn_reset_pw) {
            // The password reset opens LoginsContainerActivity with the "ACTION_RESET_PW" action.
            Intent intentResetPw=new Intent(getBaseContext(), LoginsContainerActivity.class);
            intentResetPw.setAction("ACTION_RESET_PW");
            startActivity(intentResetPw);
        } else if (v.getId() == R.id.btnSignInWithEmail) {
            pickAccount();
        }
    }
}

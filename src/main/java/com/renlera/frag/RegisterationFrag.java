/*
 * Hosts a sign-up form of email, phone and password inside LoginsContainerActivity. onAttach keeps
 * the host, onCreate prepares a progress dialog, and onViewCreated looks up the inputs and wires
 * two buttons and the password field's editor action to handlers built with this fragment.
 * attemptRegistration checks the password and then the email, marks the first failing field, and
 * otherwise shows the dialog and queues a request whose callbacks both receive this fragment. The
 * phone field is looked up but not checked here.
 */
package com.renlera.frag;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renlera.R;
import com.renlera.activity.LoginsContainerActivity;

import unnamed.AppApiRequest;
import unnamed.AppUtils;
import unnamed.EditorActionHandler;
import unnamed.RegistrationCallback;
import unnamed.RegistrationClickHandler;
import unnamed.RequestQueueProvider;
import unnamed.ThrowingExtractorsFactory;

public class RegisterationFrag extends Fragment {

    public LoginsContainerActivity activity;

    public ProgressDialog progressDialog;
    public EditText emailInput;
    public EditText phoneInput;
    public EditText passwordInput;

    public RegisterationFrag() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Any host of another type leaves activity null and is passed, with the message, to
        // ThrowingExtractorsFactory.throwConcatenatedError.
        if (context instanceof LoginsContainerActivity) {
            activity = (LoginsContainerActivity) context;
        } else {
            ThrowingExtractorsFactory.throwConcatenatedError(context," must implement OnRegistrationFragmentInteractionListener");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }

        FragmentActivity context = getActivity();

        if (context!=null) {
            progressDialog = new ProgressDialog(context);
            // Non-cancelable, so the user cannot dismiss the dialog with the back button while the
            // request runs.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.please_wait));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_registeration, container, false);

        return v;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the host on detach keeps the fragment from holding an activity that is going
        // away.
        activity = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        FragmentActivity context = getActivity();
        View root = getView();

        // Without a host activity or a view, no listeners are attached and the input fields stay
        // null.
        if (context==null || root ==null) {
            return;
        }


        Button btnAltReg = root.findViewById(R.id.create_new_account);
        Button btnRegister = root.findViewById(R.id.btn_signup);

        // Both buttons use RegistrationClickHandler and are told apart by the values 0 and 1.
        btnAltReg.setOnClickListener(new RegistrationClickHandler(this, 0));

        btnRegister.setOnClickListener(new RegistrationClickHandler(this, 1));

        emailInput =root.findViewById(R.id.email);
        phoneInput = root.findViewById(R.id.phone);
        passwordInput = root.findViewById(R.id.password);

        // The password field's keyboard action goes to EditorActionHandler with the value 1.
        passwordInput.setOnEditorActionListener(new EditorActionHandler(RegisterationFrag.this, 1));


    }

    public final void attemptRegistration() {

        EditText emailInput = this.emailInput;
        // Earlier error messages are cleared first, so a field that now passes no longer shows an
        // old error.
        emailInput.setError(null);
        passwordInput.setError(null);

        String password = passwordInput.getText().toString();
        String[] validEmailPatterns = AppUtils.emailPatterns;

        View focusView = null;
        boolean cancel = false;

        // Only one error is shown per attempt, and the password is checked first: with an empty
        // password and the email "abc", only the password field gets an error. An email check runs
        // only when the password has at least one character.
        if (password.length() < 1) {
            passwordInput.setError(getString(R.string.error_invalid_password));
            focusView = passwordInput;
            cancel = true;
        } else if (!AppUtils.isValidEmail(emailInput.getText().toString())) {
            emailInput.setError(getString(R.string.error_invalid_email));
            focusView = emailInput;
            cancel = true;
        }

        if (cancel) {
            // Focus moves to the field that failed, so the user lands on the error.
            focusView.requestFocus();
        } else {

            // The dialog is shown before the request is queued, so it is already visible while the
            // request is pending.
            progressDialog.show();

            String endpoint = AppUtils.registrationEndpoint;

            AppApiRequest request = new AppApiRequest(this,
                    endpoint,
                    new RegistrationCallback(this),
                    new RegistrationCallback(this),
                    7);

            Context context = getContext();

            RequestQueueProvider singleton = RequestQueueProvider.getInstance(context);

            singleton.add(request);

        }
    }
}

/*
 * Shows the manual login form inside LoginsContainerActivity. onAttach checks the host, onCreate
 * builds a non-cancelable "please wait" dialog, and onViewCreated wires the login and
 * reset-password buttons. The email and password fields are published through static fields, so
 * code elsewhere can read them without a fragment reference.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renlera.R;
import com.renlera.activity.LoginsContainerActivity;

import unnamed.ThrowingExtractorsFactory;
import unnamed.EmptyClickListener;
import unnamed.FragmentClickListener;

public class LoginManualFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These static fields hold the fields of the most recently created view. Each onViewCreated
     * replaces them, and onDestroyView clears them when they belong to the view being destroyed.
     */
    public static EditText emailField, passwordField;
    /**
     * Created in onCreate only when an activity is present, so it can be null.
     */
    public ProgressDialog progressDialog;

    public LoginManualFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any host other than LoginsContainerActivity is handed to
        // ThrowingExtractorsFactory.throwConcatenatedError with the message about the listener it
        // must implement.
        if (context instanceof LoginsContainerActivity) {
            return;
        }
        ThrowingExtractorsFactory.throwConcatenatedError(context, " must implement OnLoginFragInteractionListener");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The dialog is bound to the activity and not shown here; the login click action decides
        // when to show it.
        if (getActivity() != null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.please_wait));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login_manual, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On an early return, the static fields keep whatever an earlier view set.
        if (getActivity() == null || getView() == null) {
            return;
        }

        Button btnLogin = getView().findViewById(R.id.btn_login);
        // FragmentClickListener with index 8 is the login action for this fragment.
        btnLogin.setOnClickListener(new FragmentClickListener(this, 8));

        emailField = getView().findViewById(R.id.email);
        passwordField = getView().findViewById(R.id.password);
        Button btnResetPassword = getView().findViewById(R.id.reset_password);
        // The reset-password button gets an EmptyClickListener.
        btnResetPassword.setOnClickListener(new EmptyClickListener());
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // The fields are cleared only when this view's email field is the one stored. If a newer
        // LoginManualFragment view has already replaced the statics, that instance's fields are
        // left alone.
        if (view != null && view.findViewById(R.id.email) == emailField) {
            emailField = null;
            passwordField = null;
        }
        super.onDestroyView();
    }
}

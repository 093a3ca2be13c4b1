/*
 * Shows a password-reset form inside LoginsContainerActivity. It requires that host in onAttach,
 * builds a non-cancelable "please wait" dialog in onCreate, and in onViewCreated publishes the
 * email field statically and wires the submit button to FragmentClickListener with index 12.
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
import unnamed.FragmentClickListener;

public class PasswordResetFrag extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Replaced on each onViewCreated and never cleared here, so it can still hold the field of a
     * destroyed view.
     */
    public static EditText emailField;
    public ProgressDialog progressDialog;

    public PasswordResetFrag() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginsContainerActivity) {
            return;
        }
        ThrowingExtractorsFactory.throwConcatenatedError(context, " must implement OnPasswordResetFragInteractionListener");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Built with the activity available after attach; the click action decides when to show
        // it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_password_reset, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView returns the view from onCreateView, so both lookups search the
        // fragment_password_reset layout.
        emailField = getView().findViewById(R.id.email);
        Button btnSubmit = getView().findViewById(R.id.btn_reset);
        btnSubmit.setOnClickListener(new FragmentClickListener(this, 12));
    }
}

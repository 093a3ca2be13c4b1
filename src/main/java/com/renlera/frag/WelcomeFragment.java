/*
 * Shows a welcome screen hosted by LoginsContainerActivity. onAttach keeps the host in loginHost
 * or, for any other host, calls a throw helper with the context and a message; onDetach clears the
 * reference. The floating button and the start button each get a WelcomeClickListener, with codes
 * 0 and 1, that receives this fragment.
 */
package com.renlera.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renlera.R;
import com.renlera.activity.LoginsContainerActivity;

import unnamed.ThrowingExtractorsFactory;
import unnamed.WelcomeClickListener;

public class WelcomeFragment extends Fragment
{
	public LoginsContainerActivity loginHost;

	public WelcomeFragment()
	{
	}

	@Override
	public void onAttach(@NonNull Context context)
	{
		super.onAttach(context);

		// Only a LoginsContainerActivity host is accepted; any other context reaches the throw
		// helper.
		if(context instanceof LoginsContainerActivity)
		{
			loginHost = (LoginsContainerActivity) context;
		}
		else
		{
			ThrowingExtractorsFactory.throwConcatenatedError(context, " must implement OnLoginFragInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			getArguments().getString("param1");
			getArguments().getString("param2");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.fragment_welcome, container, false);
		ExtendedFloatingActionButton fab = root.findViewById(R.id.extended_fab);
		final WelcomeClickListener loginListener = new WelcomeClickListener(this, 0);
		fab.setOnClickListener(loginListener);

		return root;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// getView() returns the view passed in, since onCreateView has already returned it.
		Button btnStart = getView().findViewById(R.id.btn_start);

		WelcomeClickListener loginListener = new WelcomeClickListener(this, 1);
		btnStart.setOnClickListener(loginListener);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Clearing the reference keeps the fragment from holding on to the host activity after
		// detaching.
		loginHost = null;
	}
}

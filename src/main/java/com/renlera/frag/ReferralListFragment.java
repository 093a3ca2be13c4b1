/*
 * Shows a bottom sheet holding a list whose contents come from a queued network request.
 * onCreateView inflates the layout and builds the binding by hand, and onViewCreated sets up the
 * list, swaps it for a progress bar and queues a request whose handlers are given this fragment.
 * The binding is set only between onCreateView and onDestroyView.
 */
package com.renlera.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renlera.R;
import com.renlera.views.MyLinearLayoutManager;

import java.util.ArrayList;

import unnamed.ItemListAdapter;
import unnamed.FragmentRefferalBinding;
import unnamed.AppApiRequest;
import unnamed.AppUtils;
import unnamed.ReferralResponseHandler;
import unnamed.RequestQueueProvider;

public class ReferralListFragment extends BottomSheetDialogFragment {

    private String TAG = ">>>"+getClass().getSimpleName();
    public FragmentRefferalBinding binding;
    public ItemListAdapter adapter;

    public final ArrayList referrals = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refferal, container, false);
        // missingId is updated before each lookup so that the error below names the first child
        // view that was not found.
        int missingId = R.id.list_referrals;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_referrals);
        if (recyclerView != null) {
            missingId = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            if (progressBar != null) {
                RelativeLayout root = (RelativeLayout) view;
                // The binding keeps the two child views so later callbacks can reach them without
                // looking them up again.
                binding = new FragmentRefferalBinding(root, recyclerView, progressBar);
                return root;
            }
        }
        // Reached only when a required child view is missing, and then the inflation fails.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not kept reachable; code running after this
        // point sees a null binding.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new MyLinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter is given this fragment and the value 2 as they stand.
        adapter = new ItemListAdapter(ReferralListFragment.this, 2);
        recyclerView.setAdapter(adapter);

        // The list stays hidden while the request is pending; nothing in this method shows it
        // again.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);

        String endpoint = AppUtils.endpoint;

        // The request gets this fragment, the endpoint, two ReferralResponseHandler instances (the
        // second also built with the endpoint) and the value 6.
        AppApiRequest request = new AppApiRequest(
                ReferralListFragment.this,
                endpoint,
                new ReferralResponseHandler(ReferralListFragment.this),
                new ReferralResponseHandler(ReferralListFragment.this, endpoint),
                6);

        RequestQueueProvider singleton = RequestQueueProvider.getInstance(getContext());

        singleton.add(request);

    }
}

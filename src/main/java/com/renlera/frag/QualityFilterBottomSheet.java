/*
 * Lets the user pick video quality filters from a fixed list of six options in a bottom sheet.
 * onCreate copies any preselected values from the arguments. onCreateView turns them into
 * QualityOption rows for FilterOptionAdapter and wires the clear and apply buttons. Opening the
 * dialog calls AppUtils.onSheetOpened, and dismissing it calls AppUtils.onSheetClosed.
 */
package com.renlera.frag;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renlera.App;
import com.renlera.R;
import com.renlera.views.MyCenterLinearLayoutManager;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.SheetShowListener;
import unnamed.FilterCallback2;
import unnamed.FilterButtonListener;
import unnamed.FilterListener2;
import unnamed.FilterOptionAdapter;
import unnamed.QualityOption;

/**
 * A BottomSheetDialogFragment to allow users to select a quality filter.
 */
public class QualityFilterBottomSheet extends BottomSheetDialogFragment {

    public static final String ARG_SELECTED_QUALITIES = "ARG_SELECTED_QUALITIES";
    public static boolean filtersEnabled;
    /**
     * Static, so each onCreateView replaces it with the newest sheet's list.
     */
    public static RecyclerView filterOptionsList;
    public final ArrayList qualityOptions = new ArrayList<>();
    public FilterOptionAdapter qualityAdapter;
    /**
     * Starts empty, so every option starts unselected when no argument is given.
     */
    public ArrayList selectedQualities = new ArrayList<>();
    public FilterListener2 filterListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(ARG_SELECTED_QUALITIES)) {
            ArrayList stringArrayList = getArguments().getStringArrayList(ARG_SELECTED_QUALITIES);
            if (stringArrayList != null) {
                // Copying the list keeps later changes from altering the list held in the
                // arguments bundle.
                selectedQualities = new ArrayList<>(stringArrayList);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Paired with onSheetClosed in onDismiss.
        AppUtils.onSheetOpened(getContext());
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new SheetShowListener(this,dialog,2));
        return dialog;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_quality_filter, container, false);

        filterOptionsList = view.findViewById(R.id.recyclerViewFilterOptions);


        View btnClear = view.findViewById(R.id.btn_clear_quality_filter);
        View btnApply = view.findViewById(R.id.btn_apply_quality_filter);


        // requireContext throws IllegalStateException if the fragment is not attached, before any
        // view setup runs.
        requireContext();
        MyCenterLinearLayoutManager myLayoutManager = new MyCenterLinearLayoutManager(RecyclerView.VERTICAL);
        filterOptionsList.setLayoutManager(myLayoutManager);

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        // setDrawable throws IllegalArgumentException for a null drawable.
        if (getContext() != null) {
            // The custom drawable replaces the divider's default.
            Drawable dividerDrawable = requireContext().getResources().getDrawable(R.drawable.divider_filter_option);
            dividerDecoration.setDrawable(dividerDrawable);
        }

        filterOptionsList.addItemDecoration(dividerDecoration);

        // Labels and values are parallel arrays matched by index; selection is checked against
        // values. For example, a stored "1080p_plus" marks the row labelled "1080p+".
        String[] qualityLabels = {"144p", "240p", "360p", "480p", "720p", "1080p+"};
        String[] qualityValues = {"144p", "240p", "360p", "480p", "720p", "1080p_plus"};

        // Clear and populate the list with current selection state
        qualityOptions.clear();
        for (int i = 0; i < qualityLabels.length; i++) {
            boolean isSelected = selectedQualities != null && selectedQualities.contains(qualityValues[i]);
            QualityOption option = new QualityOption();
            option.value = qualityValues[i];
            option.label = qualityLabels[i];
            option.selected = isSelected;
            qualityOptions.add(option);
        }

        // The second callback is passed only in LOG_ONLY mode and is null otherwise; the first is
        // always passed.
        FilterCallback2 listener = App.LOG_ONLY?new FilterCallback2(this):null;

        qualityAdapter = new FilterOptionAdapter(qualityOptions, new FilterCallback2(this), listener, 1);

        filterOptionsList.setAdapter(qualityAdapter);

        // The index passed to FilterButtonListener picks the action: 0 for the clear button, 1 for
        // the apply button.
        btnClear.setOnClickListener(new FilterButtonListener(this, 0));
        btnApply.setOnClickListener(new FilterButtonListener(this, 1));

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including cancel, because the dialog fragment routes both
        // through onDismiss.
        AppUtils.onSheetClosed(getContext());
    }


}

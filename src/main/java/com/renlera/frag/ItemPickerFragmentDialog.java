/*
 * Shows a full-screen dialog with a vertical list of options drawn by CategoryAdapter, plus a
 * close icon. After the view exists, onViewCreated reads a cached JSON response by key and
 * extracts its array, throwing NullPointerException when the cache is empty or the JSON does not
 * parse.
 */
package com.renlera.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.R;
import com.renlera.views.MyCenterLinearLayoutManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.IndexedClickListener;
import unnamed.CategoryAdapter;

public final class ItemPickerFragmentDialog extends DialogFragment {

    /**
     * Assigned in onCreateView; public so code outside this class can reach the list.
     */
    public RecyclerView optionsList;

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_item_picker, container, false);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        ImageView closeIcon = view.findViewById(R.id.close_icon);
        // The index passed to IndexedClickListener picks which action it runs for this fragment.
        closeIcon.setOnClickListener(new IndexedClickListener(this, 9));

        optionsList = view.findViewById(R.id.options_list);
        // Items are laid out vertically by MyCenterLinearLayoutManager.
        optionsList.setLayoutManager(new MyCenterLinearLayoutManager(RecyclerView.VERTICAL));

        // action is a local set to null, so the equals test is false and CategoryAdapter is built
        // with mode 1.
        String action = null;
        if ("ACTION_SHOW_CATEGORIES".equals(action)) {
            optionsList.setAdapter(new CategoryAdapter(this, getContext(), 0));
        } else {
            optionsList.setAdapter(new CategoryAdapter(this, getContext(), 1));//VJs
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String action = null;
        // The same null action sends this method to the branch that reads the VJs cache.
        if ("ACTION_SHOW_CATEGORIES".equals(action)) {
            String response = AppUtils.getCachedResponse(getContext(), "RESPONSE_KEY_CATEGORIES");
            if (response == null) {
                throw new NullPointerException();
            }
            getContext();
            try {
                JSONArray categoriesArray = new JSONObject(response).getJSONArray("categories");

            } catch (JSONException j) {
                AppUtils.logError("JSON Error: " + j);
                throw new NullPointerException();
            }
            throw new NullPointerException();

        } else {
            // A missing cached response throws NullPointerException, which ends fragment setup.
            String response = AppUtils.getCachedResponse(getContext(), "RESPONSE_KEY_VJs");
            if (response == null) {
                throw new NullPointerException();
            }
            getContext();
            try {
                // A response without a "vjs" array raises JSONException, which is logged and then
                // turned into NullPointerException.
                JSONArray vjsArray = new JSONObject(response).getJSONArray("vjs");


            } catch (JSONException j) {
                AppUtils.logError("Error: " + j);
                throw new NullPointerException();
            }
        }

    }
}

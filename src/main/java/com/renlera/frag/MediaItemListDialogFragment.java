/*
 * Shows a bottom sheet listing media items in a RecyclerView driven by ItemListAdapter, with
 * parallel string lists taken from the arguments. onCreate reads the lists, onCreateView builds
 * the list binding and adapter, and onCreateDialog attaches a show listener with a state value
 * that depends on App.LOG_ONLY. Cancelling the sheet sets play-when-ready on the player reachable
 * through playerHolder, if one is set.
 */
package com.renlera.frag;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renlera.App;
import com.renlera.R;
import com.renlera.views.MyCenterLinearLayoutManager;

import java.util.ArrayList;

import unnamed.MediaDialogShowListener;
import unnamed.GenericHolder;
import unnamed.ItemListAdapter;
import unnamed.PlayerHolder;
import unnamed.PlayerBinding;

public class MediaItemListDialogFragment extends BottomSheetDialogFragment {
    private static final String ARG_ITEM_LIST = "ARG_ITEM_LIST", ARG_MEDIA_TYPE = "ARG_MEDIA_TYPE",
                                ARG_SLUG_LIST = "ARG_SLUG_LIST", ARG_VJ_LIST = "ARG_VJ_LIST",
                                ARG_IMGs_LIST = "ARG_IMGs_LIST", ARG_ID_LIST = "ARG_ID_LIST";
    /**
     * Read with getInt in onCreate, so it is 0 when the argument is missing.
     */
    public int mediaType;
    /**
     * Filled in onCreate from the arguments; each list is null when its key is absent or there are
     * no arguments.
     */
    public ArrayList itemList, slugList, vjList, imagesList, idList;
    public GenericHolder listBinding;
    /**
     * When it is non-null, onCancel resumes playback on its player.
     */
    public PlayerHolder playerHolder;

    public MediaItemListDialogFragment() {
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (playerHolder!=null) {
            // The player is found through the holder's PlayerBinding owner and may be null, hence
            // the check before resuming.
            Player player = ((PlayerBinding) playerHolder.binding).owner.player;
            if (player!=null) {
                player.setPlayWhenReady(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_item_list_dialog, container, false);
        // If the list view is missing, a NullPointerException names it, as a generated view
        // binding does, and listBinding stays null.
        final RecyclerView recyclerViewPlayList = view.findViewById(R.id.recyclerViewPlayList);
        if (recyclerViewPlayList != null) {
            // The root view must be a LinearLayout. The binding keeps it as primary and the list
            // as secondary, and the method returns that primary root.
            listBinding = new GenericHolder((LinearLayout) view, recyclerViewPlayList, 8, false);
            recyclerViewPlayList.setLayoutManager(new MyCenterLinearLayoutManager(RecyclerView.VERTICAL));
            // The adapter receives this fragment, so it can reach the lists read in onCreate.
            ItemListAdapter adapter = new ItemListAdapter(this, 1);

            ((RecyclerView) listBinding.secondary).setAdapter(adapter);
            return (LinearLayout) listBinding.primary;
        }
        // Reached only when recyclerViewPlayList is absent; getResourceName turns the id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recyclerViewPlayList)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding on view destruction keeps stale views from being used through it.
        listBinding = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle args = getArguments();
        if (args != null) {
            itemList = args.getStringArrayList(ARG_ITEM_LIST);
            mediaType = args.getInt(ARG_MEDIA_TYPE);
            slugList = args.getStringArrayList(ARG_SLUG_LIST);
            vjList = args.getStringArrayList(ARG_VJ_LIST);
            imagesList = args.getStringArrayList(ARG_IMGs_LIST);
            idList = args.getStringArrayList(ARG_ID_LIST);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The chosen state value is passed to MediaDialogShowListener, which uses it when the
        // dialog is shown.
        int state = App.LOG_ONLY?3:6;
        dialog.setOnShowListener(new MediaDialogShowListener(this, dialog, state));
        return dialog;
    }
}

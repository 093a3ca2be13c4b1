/*
 * Shows a tabbed dialog for choosing player tracks, one tab per track type, each tab a retained
 * TrackSelectionViewFragment that records the disable flag and overrides from TrackSelectionView
 * callbacks. fragmentsByType maps a track type to its tab fragment and is filled outside this
 * class, as is tabNames; the pager adapter reads both through the dialog. applyTrackOverrides
 * folds every tab's state into a copy of the current parameters and applies it to the player held
 * by PlayerCallback. hasSelectableTracks tells whether the player has any group of an allowed
 * type. Dismissal is forwarded to dismissListener, which must be set before the dialog closes.
 */
package com.renlera.frag;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.ui.TrackSelectionView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;
import com.renlera.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import unnamed.PlayerCallback;
import unnamed.TrackDialogClickListener;
import unnamed.TrackPagerAdapter;

public final class TrackSelectionDialog extends DialogFragment
{
    /**
     * Keys are track type values, values are TrackSelectionViewFragment tabs; a type without a tab
     * has no entry.
     */
    public final SparseArray fragmentsByType = new SparseArray<>();

    public DialogInterface.OnClickListener selectionCallback;

    public DialogInterface.OnDismissListener dismissListener;

    public int title;

    public final ArrayList tabNames;

    public static final ImmutableList<Integer> allowedTrackTypes;

    public TrackSelectionDialog()
    {
        tabNames = new ArrayList<>();
        // The retained instance keeps its fields across activity recreation, so the tab map and
        // listeners survive a rotation.
        setRetainInstance(true);
    }

    /**
     * Covers every allowed type, not just those with tabs: a type without a tab is re-enabled and
     * loses its overrides. For example, with only type 2 present and disabled, type 2 ends up
     * disabled and types 1, 3 and 4 enabled with no overrides.
     */
    public static void applyTrackOverrides(TrackSelectionParameters currentParameters, TrackSelectionDialog dialog,
                                           PlayerCallback holder)
    {
        SparseArray fragmentArray = dialog.fragmentsByType;
        TrackSelectionParameters.Builder builder = currentParameters.buildUpon();

        int i = 0;
        while(i < allowedTrackTypes.size())
        {
            int tt = allowedTrackTypes.get(i);
            TrackSelectionViewFragment viewFragment
                    = (TrackSelectionViewFragment) fragmentArray.get(tt);

            boolean trackDisabled = viewFragment != null && viewFragment.trackDisabled;
            builder.setTrackTypeDisabled(tt, trackDisabled);
            // Clearing before adding makes the tab's overrides replace, not merge with, those
            // already in the parameters.
            builder.clearOverridesOfType(tt);

            TrackSelectionViewFragment trackSelectionViewFragment
                    = (TrackSelectionViewFragment) fragmentArray.get(tt);

            Map override
                    = trackSelectionViewFragment == null ? Collections.EMPTY_MAP
                    : trackSelectionViewFragment.overrides;

            Iterator iterator = override.values().iterator();

            while (iterator.hasNext())
            {
                TrackSelectionOverride o = (TrackSelectionOverride) iterator.next();
                builder.addOverride(o);
            }

            i++;
        }

        TrackSelectionParameters parameters = builder.build();
        holder.player.setTrackSelectionParameters(parameters);
    }


    /**
     * Returns true at the first group whose type is in allowedTrackTypes; an empty group list
     * returns false.
     */
    public static boolean hasSelectableTracks(Player player)
    {
        UnmodifiableListIterator<Tracks.Group> groupIterator = player.getCurrentTracks().getGroups().listIterator(0);

        Integer trackType;

        do
        {
            if(!groupIterator.hasNext())
            {
                return false;
            }

            trackType = groupIterator.next().getType();
        }
        while(!allowedTrackTypes.contains(trackType));

        return true;
    }

    static
    {
        // The four track type values this dialog handles, in this order, which is also the order
        // applyTrackOverrides visits them.
        Integer[] trackTypes =
                new Integer[]
                        {
                                2, 1, 3, 4
                        };

        allowedTrackTypes = ImmutableList.copyOf(trackTypes);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        AppCompatDialog dialog = new AppCompatDialog(this.getActivity(), R.style.TrackSelectionDialogThemeOverlay);
        dialog.setTitle(this.title);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        final View dialogView = inflater.inflate(R.layout.track_selection_dialog, container, false);
        TabLayout tabLayout = dialogView.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = dialogView.findViewById(R.id.track_selection_dialog_view_pager);
        Button cancelButton = dialogView.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton = dialogView.findViewById(R.id.track_selection_dialog_ok_button);

        viewPager.setAdapter(new TrackPagerAdapter(this, getChildFragmentManager()));

        tabLayout.setupWithViewPager(viewPager);
        // The tab strip is shown only when more than one tab fragment exists.
        tabLayout.setVisibility(fragmentsByType.size() > 1 ? View.VISIBLE : View.GONE);

        cancelButton.setOnClickListener(new TrackDialogClickListener(this, 0));
        okButton.setOnClickListener(new TrackDialogClickListener(this, 1));

        return dialogView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface)
    {
        super.onDismiss(dialogInterface);
        // dismissListener must be set before dismissal or this throws NullPointerException.
        dismissListener.onDismiss(dialogInterface);
    }

    public static final class TrackSelectionViewFragment extends Fragment implements TrackSelectionView.TrackSelectionListener
    {
        /**
         * Set by the creator before the view is built; onCreateView passes them to
         * TrackSelectionView.init.
         */
        public ArrayList trackGroups;
        public boolean allowAdaptive;
        public boolean trackDisabled;
        public Map overrides;


        public TrackSelectionViewFragment()
        {
            setRetainInstance(true);
        }


        @Override
        @Nullable
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
        {
            View dialogView = inflater.inflate(R.layout.exo_track_selection_dialog, container, false);
            TrackSelectionView selectionView = dialogView.findViewById(R.id.exo_track_selection_view);

            // Shows the disable option, allows at most one override per group and allows adaptive
            // selections only when allowAdaptive is set.
            selectionView.setShowDisableOption(true);
            selectionView.setAllowMultipleOverrides(false);
            selectionView.setAllowAdaptiveSelections(allowAdaptive);
            selectionView.init(trackGroups, trackDisabled, overrides, null, this);
            return dialogView;
        }

        @Override
        public void onTrackSelectionChanged(boolean isDisabled, Map overrides)
        {
            this.trackDisabled = isDisabled;
            this.overrides = overrides;
        }
    }

}

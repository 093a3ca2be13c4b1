package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.renlera.R;
import com.renlera.frag.FilterOptionBottomSheet;
import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.frag.QualityFilterBottomSheet;

/**
 * Focus handler for list rows. Kind 0 handles filter options, 1 handles media detail cards, and
 * any other value handles quality options.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final androidx.recyclerview.widget.c parentHolder;
    public final androidx.recyclerview.widget.g childHolder;

    public FocusListener(androidx.recyclerview.widget.c cVar, androidx.recyclerview.widget.g gVar, int i) {
        this.kind = i;
        this.parentHolder = cVar;
        this.childHolder = gVar;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i = this.kind;
        // bottom sheet state: 3 = expanded, 6 = half expanded
        int state = 3;
        androidx.recyclerview.widget.g gVar = this.childHolder;
        androidx.recyclerview.widget.c cVar = this.parentHolder;
        switch (i) {
            case 0:
                ItemListAdapter itemListAdapter = (ItemListAdapter) cVar;
                int adapterPosition = ((FilterOptionViewHolder) gVar).getAdapterPosition();
                // An unbound holder reports a negative position and is ignored.
                if (adapterPosition >= 0) {
                    FilterOptionBottomSheet.recyclerView.n0(adapterPosition);
                    // Only the first row drives the sheet: gaining focus half-expands it and
                    // losing focus expands it fully.
                    if (adapterPosition == 0) {
                        FilterOptionHandler filterOptionHandler = (FilterOptionHandler) itemListAdapter.handler;
                        if (filterOptionHandler != null) {
                            // The first focus change only sets the flag, so the sheet state
                            // changes from the second focus change onward.
                            if (FilterOptionBottomSheet.isLoading) {
                                DialogFragment fragment = filterOptionHandler.fragment;
                                if (z) {
                                    state = 6;
                                }
                                Dialog dialog = fragment.getDialog();
                                // Only a SheetDialog has the bottom sheet frame to look up; other
                                // dialogs are left alone.
                                if (dialog instanceof SheetDialog) {
                                    FrameLayout frameLayout = (FrameLayout) ((SheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                                    if (frameLayout != null) {
                                        BottomSheetBehavior.from(frameLayout).setState(state);
                                    }
                                }
                            } else {
                                FilterOptionBottomSheet.isLoading = true;
                            }
                        }
                    }
                }
                return;
            case 1:
                MediaDetailsAdapter mediaDetailsAdapter = (MediaDetailsAdapter) cVar;
                MediaDetailsViewHolder mediaDetailsViewHolder = (MediaDetailsViewHolder) gVar;
                if (z) {
                    View cardView = mediaDetailsViewHolder.cardView;
                    Animation animation = AnimationUtils.loadAnimation(cardView.getContext(), R.anim.tv_scale_in_epd);
                    cardView.startAnimation(animation);
                    // Elevation lifts the focused card above its neighbours and is reset to 0 on
                    // blur.
                    cardView.setElevation(20.0f);
                    animation.setFillAfter(true);
                    View activeOverlay = mediaDetailsViewHolder.activeOverlay;
                    // The overlay is optional. It gets the active background on focus and has it
                    // cleared on blur.
                    if (activeOverlay != null) {
                        activeOverlay.setBackground(((MediaDetailsBottomSheet) mediaDetailsAdapter.owner).getResources()
                                .getDrawable(R.drawable.bg_active_card));
                    }
                } else {
                    View cardView2 = mediaDetailsViewHolder.cardView;
                    Animation animation2 = AnimationUtils.loadAnimation(cardView2.getContext(), R.anim.tv_scale_out_epd);
                    cardView2.startAnimation(animation2);
                    animation2.setFillAfter(true);
                    cardView2.setElevation(0.0f);
                    View activeOverlay2 = mediaDetailsViewHolder.activeOverlay;
                    if (activeOverlay2 != null) {
                        activeOverlay2.setBackground(null);
                    }
                }
                return;
            default:
                ItemListAdapter itemListAdapter2 = (ItemListAdapter) cVar;
                int adapterPosition2 = ((QualityOptionViewHolder) gVar).getAdapterPosition();
                if (adapterPosition2 < 0) {
                    return;
                }
                RecyclerView recyclerView = QualityFilterBottomSheet.filterOptionsList;
                // Unlike the filter list, this list may be null, and it is then not scrolled.
                if (recyclerView != null) {
                    recyclerView.n0(adapterPosition2);
                }
                if (adapterPosition2 == 0) {
                    QualityFilterHandler qualityFilterHandler = (QualityFilterHandler) itemListAdapter2.handler;
                    if (qualityFilterHandler != null) {
                        // The same first-call rule as the filter list applies here through
                        // filtersEnabled.
                        if (QualityFilterBottomSheet.filtersEnabled) {
                            DialogFragment fragment2 = qualityFilterHandler.fragment;
                            if (z) {
                                state = 6;
                            }
                            Dialog dialog2 = fragment2.getDialog();
                            if (dialog2 instanceof SheetDialog) {
                                FrameLayout frameLayout2 = (FrameLayout) ((SheetDialog) dialog2).findViewById(R.id.design_bottom_sheet);
                                if (frameLayout2 != null) {
                                    BottomSheetBehavior.from(frameLayout2).setState(state);
                                }
                            }
                        } else {
                            QualityFilterBottomSheet.filtersEnabled = true;
                        }
                    }
                }
                return;
        }
    }
}

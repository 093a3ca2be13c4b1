/*
 * Focus and Glide callbacks for several rows and feed views, with the behaviour fixed by an int
 * kind at construction. Focus on rows of the filter and quality sheets scrolls that sheet's static
 * list to the row, and focus on the first row can also raise or lower the owning bottom sheet.
 * Episode cards play scale animations and swap their overlay, and kind 10 scales the focused view
 * itself. Both Glide callbacks return false.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.Drawable;
import com.renlera.R;
import com.renlera.frag.FilterOptionBottomSheet;
import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.frag.QualityFilterBottomSheet;

/**
 * Focus handler for list rows. Kind 0 handles filter options, 1 handles the episode cards of the
 * details sheet, and any other value handles quality options.
 */
public final class FocusListener implements View.OnFocusChangeListener, RequestListener<Drawable> {
    public final int kind;
    /**
     * onFocusChange casts these to the adapter and holder types its kind expects, so a mismatched
     * pair throws ClassCastException there.
     */
    public final RecyclerView.Adapter parentHolder;
    public final RecyclerView.ViewHolder childHolder;

    public FocusListener(RecyclerView.Adapter cVar, RecyclerView.ViewHolder gVar, int i) {
        this.kind = i;
        this.parentHolder = cVar;
        this.childHolder = gVar;
    }

    /**
     * Kind 10: a header button of the TV feed grows a little while focused.
     */
    public FocusListener() {
        // Both holder fields stay null. This works for kind 10 because its branch returns before
        // the fields are read.
        this(null, null, 10);
    }

    /**
     * Kinds 20 and 21 (from 0 and 1): Glide listener of the feed header's blurred background, which
     * leaves every result to Glide.
     */
    public FocusListener(int imageKind) {
        // imageKind 0 gives kind 20 and 1 gives 21. Neither Glide callback reads kind.
        this(null, null, 20 + imageKind);
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide go on to pass the failure to the target's own error handling.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
            com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide deliver the drawable to the target as usual.
        return false;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i = this.kind;
        // Kind 10 needs no adapter or holder. The view animates to scale 1.1 on focus and back to
        // 1.0 on loss over 150 ms.
        if (i == 10) {
            float scale = z ? 1.1f : 1.0f;
            view.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
            return;
        }
        // bottom sheet state: 3 = expanded, 6 = half expanded
        int state = 3;
        RecyclerView.ViewHolder gVar = this.childHolder;
        RecyclerView.Adapter cVar = this.parentHolder;
        switch (i) {
            case 0:
                FilterOptionAdapter itemListAdapter = (FilterOptionAdapter) cVar;
                int adapterPosition = ((TextOptionHolder) gVar).getAdapterPosition();
                // A negative position means the holder is not bound to a row, so nothing is
                // scrolled or resized.
                if (adapterPosition >= 0) {
                    FilterOptionBottomSheet.recyclerView.scrollToPosition(adapterPosition);
                    // Only the first row moves the sheet: half expanded (6) on focus gain,
                    // expanded (3) on focus loss.
                    if (adapterPosition == 0) {
                        FilterSheetCallback filterOptionHandler = (FilterSheetCallback) itemListAdapter.handler;
                        if (filterOptionHandler != null) {
                            // The static isLoading flag is shared by all instances. While it is
                            // false, a focus change on row 0 only sets it and leaves the sheet
                            // alone; later changes resize the sheet.
                            if (FilterOptionBottomSheet.isLoading) {
                                DialogFragment fragment = filterOptionHandler.sheet;
                                if (z) {
                                    state = 6;
                                }
                                Dialog dialog = fragment.getDialog();
                                // Only a BottomSheetDialog has the bottom sheet frame to look up; other
                                // dialogs are left alone.
                                if (dialog instanceof BottomSheetDialog) {
                                    FrameLayout frameLayout = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                                    // The frame lookup can return null, so BottomSheetBehavior is
                                    // fetched only when the frame exists.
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
                ItemListAdapter mediaDetailsAdapter = (ItemListAdapter) cVar;
                ItemViewHolder mediaDetailsViewHolder = (ItemViewHolder) gVar;
                // Gaining focus plays the scale-in animation and raises the card to elevation 20.
                // setFillAfter keeps the card at the animation's end scale instead of snapping
                // back when it finishes.
                if (z) {
                    View cardView = mediaDetailsViewHolder.itemView;
                    Animation animation = AnimationUtils.loadAnimation(cardView.getContext(), R.anim.tv_scale_in_epd);
                    cardView.startAnimation(animation);
                    cardView.setElevation(20.0f);
                    animation.setFillAfter(true);
                    // The overlay view is optional in the holder, so its background is set only
                    // when it exists. The drawable comes from the sheet that owns the adapter.
                    View activeOverlay = mediaDetailsViewHolder.activeOverlay;
                    if (activeOverlay != null) {
                        activeOverlay.setBackground(((MediaDetailsBottomSheet) mediaDetailsAdapter.owner).getResources()
                                .getDrawable(R.drawable.bg_active_card));
                    }
                } else {
                    // Losing focus mirrors gaining it: scale-out animation kept at its end state,
                    // elevation back to 0, and the overlay background cleared.
                    View cardView2 = mediaDetailsViewHolder.itemView;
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
                // Same steps as kind 0 for CheckOptionHolder rows of the quality sheet. Its static
                // list may be null and is checked before scrolling, and its static filtersEnabled
                // flag takes the role of isLoading.
                FilterOptionAdapter itemListAdapter2 = (FilterOptionAdapter) cVar;
                int adapterPosition2 = ((CheckOptionHolder) gVar).getAdapterPosition();
                if (adapterPosition2 < 0) {
                    return;
                }
                RecyclerView recyclerView = QualityFilterBottomSheet.filterOptionsList;
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(adapterPosition2);
                }
                if (adapterPosition2 == 0) {
                    FilterCallback2 qualityFilterHandler = (FilterCallback2) itemListAdapter2.handler;
                    if (qualityFilterHandler != null) {
                        if (QualityFilterBottomSheet.filtersEnabled) {
                            DialogFragment fragment2 = qualityFilterHandler.sheet;
                            if (z) {
                                state = 6;
                            }
                            Dialog dialog2 = fragment2.getDialog();
                            if (dialog2 instanceof BottomSheetDialog) {
                                FrameLayout frameLayout2 = (FrameLayout) ((BottomSheetDialog) dialog2).findViewById(R.id.design_bottom_sheet);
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

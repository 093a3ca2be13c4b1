/*
 * Reacts to drawable callbacks for one view, with kind fixing both how the view is cast and what
 * is done. Kinds 0 and 1 restore a ProgressIndicatorView's progress or visibility once a drawable
 * finishes, and other kinds reapply a MaterialCheckBox tint. The view must match its kind, or the
 * cast throws ClassCastException.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class ViewDrawableUpdater {
    public DrawableCallback delegate;
    public final int kind;
    public final View view;

    public ViewDrawableUpdater(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    public final void onDrawableFinished(Drawable drawable) {
        switch (this.kind) {
            case 0: {
                ProgressIndicatorView indicator = (ProgressIndicatorView) this.view;
                indicator.setIndeterminate(false);
                // Leaves indeterminate mode and reapplies storedProgress, so the determinate bar
                // shows the stored value.
                indicator.applyProgress(indicator.storedProgress);
                return;
            }
            case 1: {
                ProgressIndicatorView ohVar = (ProgressIndicatorView) this.view;
                // A locked visibility wins: pendingVisibility is applied only while
                // visibilityLocked is false.
                if (!ohVar.visibilityLocked) {
                    ohVar.setVisibility(ohVar.pendingVisibility);
                }
                return;
            }
            default: {
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) this.view;
                ColorStateList colorStateList = materialCheckBox.t;
                if (colorStateList != null) {
                    DrawableTints.setTintList(drawable, colorStateList);
                }
                return;
            }
        }
    }

    public void onDrawableChanged(Drawable drawable) {
        switch (this.kind) {
            // Only kind 2 reacts to changes, setting one color resolved by getColorForState
            // against materialCheckBox.x, with the list default as fallback; kinds 0 and 1 do
            // nothing here.
            case 2: {
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) this.view;
                ColorStateList colorStateList = materialCheckBox.t;
                if (colorStateList != null) {
                    DrawableTints.setTint(drawable, colorStateList.getColorForState(materialCheckBox.x, colorStateList.getDefaultColor()));
                }
                return;
            }
            default:
                return;
        }
    }

    public final void onDrawableRepeated(Drawable drawable) {}
}

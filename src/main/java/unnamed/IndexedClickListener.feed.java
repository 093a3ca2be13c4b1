package unnamed;

import android.view.View;

import com.renlera.frag.GridMediaListBottomSheet;

/**
 * Merged click listener. Kind 8: the grid sheet's close button.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public IndexedClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 8) {
            ((GridMediaListBottomSheet) owner).dismiss();
        }
    }
}

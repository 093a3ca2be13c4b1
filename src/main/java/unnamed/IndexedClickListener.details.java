package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Click listener shared by several screens, by kind. Kind 9: the close icon of the item picker
 * dismisses it.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public IndexedClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 9:
                ((DialogFragment) owner).dismiss();
                break;
            default:
                break;
        }
    }
}

/*
 * RecyclerView holder with two text slots; the constructor leaves both null for the caller to
 * assign.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class DualTextViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TextView primaryText;
    public TextView secondaryText;

    public DualTextViewHolder(View view) {
        super(view);
    }
}

/*
 * Holds a list row's view; titleView and iconView start null and must be set by whoever binds the
 * row before they are used.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a single-choice filter list.
 */
public final class TextOptionHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;

    public TextOptionHolder(View itemView) {
        super(itemView);
    }
}

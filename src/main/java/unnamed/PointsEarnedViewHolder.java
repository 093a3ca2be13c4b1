/*
 * Holds the date, reason and points text views of one points history row; the constructor leaves
 * them null, and the adapter fills and binds them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the points history list; the adapter binds the fields.
 */
public final class PointsEarnedViewHolder extends RecyclerView.ViewHolder {
    public TextView date;
    public TextView reason;
    public TextView points;

    public PointsEarnedViewHolder(View view) {
        super(view);
    }
}

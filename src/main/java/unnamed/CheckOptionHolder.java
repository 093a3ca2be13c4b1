/*
 * Holds one row view of a multi-choice list; the constructor looks up neither titleView nor
 * iconView, so both stay null until assigned.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a multi-choice filter list.
 */
public final class CheckOptionHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;

    public CheckOptionHolder(View itemView) {
        super(itemView);
    }
}

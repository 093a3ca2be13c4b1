package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor binds neither field, so both stay null until assigned.
     */
    public TextView titleView;
    public ImageView iconView;

    public ItemViewHolder(View view) {
        super(view);
    }
}

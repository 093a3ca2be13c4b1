/*
 * View holder whose text fields start null. The constructor only passes the row view to
 * RecyclerView.ViewHolder, so the views must be found and assigned before binding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the subscription history list; the adapter binds the fields.
 */
public final class SubscriptionHistoryViewHolder extends RecyclerView.ViewHolder {
    public TextView date;
    public TextView planName;
    public TextView medium;
    public TextView dates;
    public TextView amount;

    public SubscriptionHistoryViewHolder(View view) {
        super(view);
    }
}

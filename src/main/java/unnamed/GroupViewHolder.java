/*
 * Plain holder for a series header row. Its view fields start null and stay null until the
 * inflating adapter assigns them, which is why GroupLongClickListener checks moreOptions before
 * using it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The series header row of a downloads list (list_item_download_group_header). The adapter that
 * inflates the row looks the views up and sets the fields.
 */
public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public ImageView poster;
    public ImageView moreOptions;
    public TextView title;
    public TextView episodeCount;
    public TextView status;

    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}

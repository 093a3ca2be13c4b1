package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.R;

/**
 * Row of an ItemListAdapter: an image, a title and a subtitle, each optional.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;
    // Optional overlay that gets the active background while an episode card has TV focus.
    public View activeOverlay;

    public ItemViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.item_image);
        title = itemView.findViewById(R.id.item_title);
        subtitle = itemView.findViewById(R.id.item_subtitle);
    }
}

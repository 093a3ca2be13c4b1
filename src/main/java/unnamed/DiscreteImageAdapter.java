/*
 * An adapter whose public fields are set directly by its user: items supplies the URLs,
 * placeholder and cornerRadius shape each image, and itemListener receives taps. Each bind starts
 * a Glide load into the row's ImageView and sets a fresh click listener. A null items list shows
 * no rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.renlera.R;

import java.util.List;

/**
 * Images of the subscribe carousel: one rounded picture per URL in items. A tap goes to
 * itemListener with the image's position.
 */
public final class DiscreteImageAdapter extends RecyclerView.Adapter<DiscreteImageAdapter.ImageHolder> {

    public interface ItemListener {
        void onImageClicked(int position);
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.carousel_image);
        }
    }

    public Context context;
    public List<String> items;
    public Drawable placeholder;
    public int cornerRadius;
    public ItemListener itemListener;

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discrete_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image.
        // The radius is at least 1, so a cornerRadius of 0 or less becomes 1.
        Glide.with(holder.image.getContext()).load(items.get(position)).placeholder(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(cornerRadius, 1))).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, so a tap after the
            // items have moved reports the current position. NO_POSITION, as for a removed row,
            // and a missing listener both drop the tap.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && itemListener != null) itemListener.onImageClicked(pos);
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}

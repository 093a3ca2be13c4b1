/*
 * Holds the views of one actor row or grid cell, looked up once when the holder is made so binding
 * does not search the tree again. Both image and name try the row's id first and fall back to the
 * grid cell's id.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.R;

/**
 * Row or grid cell of an AdapterRef: the actor's picture, name and character (the grid cell has no
 * character).
 */
public final class ViewHolderRef extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView name;
    public final TextView character;

    public ViewHolderRef(View itemView) {
        super(itemView);
        // The filter screen's actor grid cell names its views imgActorPhoto and txtActorName.
        ImageView actorImage = itemView.findViewById(R.id.actor_image);
        image = actorImage != null ? actorImage : itemView.findViewById(R.id.imgActorPhoto);
        TextView actorName = itemView.findViewById(R.id.actor_name);
        name = actorName != null ? actorName : itemView.findViewById(R.id.txtActorName);
        // This is null in the grid cell, which has no character view, so binding code must check
        // it before use.
        character = itemView.findViewById(R.id.actor_character);
    }
}

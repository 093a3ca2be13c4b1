package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.R;

/**
 * Row of an AdapterRef: the actor's picture, name and character.
 */
public final class ViewHolderRef extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView name;
    public final TextView character;

    public ViewHolderRef(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.actor_image);
        name = itemView.findViewById(R.id.actor_name);
        character = itemView.findViewById(R.id.actor_character);
    }
}

package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of actors: photo and name per cell; a tap reports the actor to listener.
 */
public final class AdapterRef extends RecyclerView.Adapter<AdapterRef.ActorHolder> {

    public interface OnActorClickListener {
        void onActorClick(Actor actor);
    }

    public final Context context;
    public final int layoutRes;
    public final ArrayList items = new ArrayList();
    public OnActorClickListener listener;

    public AdapterRef(Context context, int layoutRes, List items) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.items.addAll(items);
    }

    /** Copies the list, so the caller may keep changing its own. */
    public final void setItems(List newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public final ActorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActorHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public final void onBindViewHolder(ActorHolder holder, int position) {
        final Actor actor = (Actor) items.get(position);
        holder.name.setText(actor.name);
        if (actor.profilePath == null || actor.profilePath.isEmpty()) {
            holder.photo.setImageResource(R.drawable.placeholder_actor);
        } else {
            Glide.with(holder.photo).load(actor.profilePath).placeholder(R.drawable.placeholder_actor).into(holder.photo);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActorClick(actor);
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public static final class ActorHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final TextView name;

        public ActorHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.imgActorPhoto);
            name = itemView.findViewById(R.id.txtActorName);
        }
    }
}

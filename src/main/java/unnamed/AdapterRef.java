/*
 * Binds Actor or ActorInfo items into holders inflated from one layout, choosing the binding by
 * each item's class when it is bound. The adapter keeps its own list: setItems replaces its
 * contents, and addItems appends and announces only the new range, so earlier cells are not
 * rebound. Actor cells report taps through listener. Every other cell looks up the tapped item by
 * position at click time, reports it to itemListener and, on TV, also gets a DpadKeyListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlera.App;
import com.renlera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a row or grid of actors. A layout of 0 gives the details sheet's row item.
 * The filter screen's actor grid holds Actor items (photo and name per cell); a tap reports the
 * actor to listener. The details sheet's row holds ActorInfo items (picture, name, character);
 * a tap goes to itemListener.
 */
public final class AdapterRef extends RecyclerView.Adapter<ViewHolderRef> {

    public interface OnActorClickListener {
        void onActorClick(Actor actor);
    }

    /** Told which actor was tapped. */
    public interface ItemListener {
        void onItemClicked(Object item, int position);
    }

    public final Context context;
    public final int layoutRes;
    public final ArrayList items = new ArrayList();
    public OnActorClickListener listener;
    public ItemListener itemListener;

    public AdapterRef(Context context, int layoutRes, List items) {
        this.context = context;
        this.layoutRes = layoutRes != 0 ? layoutRes : R.layout.list_item_actor;
        // The constructor copies the given items as well, so later changes to the caller's list do
        // not reach the adapter.
        this.items.addAll(items);
    }

    /** Copies the list, so the caller may keep changing its own. */
    public final void setItems(List newItems) {
        // Passing the adapter's own list skips the clear, which would otherwise empty it before
        // addAll copies from it; the views are still refreshed.
        if (newItems != items) {
            items.clear();
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public final void addItems(List newItems) {
        // For example, with 20 items and 10 new ones, positions 20 to 29 are announced as
        // inserted.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    @NonNull
    @Override
    public final ViewHolderRef onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolderRef(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolderRef holder, int position) {
        Object item = items.get(position);
        if (item instanceof Actor) {
            final Actor actor = (Actor) item;
            holder.name.setText(actor.name);
            // An empty path shows the placeholder at once instead of starting a load.
            if (actor.profilePath == null || actor.profilePath.isEmpty()) {
                holder.image.setImageResource(R.drawable.placeholder_actor);
            } else {
                // Glide.with on the view ties the load to that view, so binding a recycled cell
                // replaces its earlier load.
                Glide.with(holder.image).load(actor.profilePath).placeholder(R.drawable.placeholder_actor).into(holder.image);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onActorClick(actor);
                    }
                }
            });
            // Returning here keeps Actor cells from getting the position-based click listener
            // below.
            return;
        }
        if (item instanceof ActorInfo) {
            ActorInfo actor = (ActorInfo) item;
            // Each view is checked for null, so a layout that lacks any of them still binds.
            if (holder.name != null) holder.name.setText(actor.name);
            if (holder.character != null) holder.character.setText(actor.character);
            if (holder.image != null) {
                Glide.with(holder.image.getContext()).load(actor.getProfileUrl())
                        .placeholder(R.drawable.actor_placeholder).circleCrop().into(holder.image);
            }
        } else if (holder.name != null) {
            // An item of any other type shows its string form in the name view.
            holder.name.setText(String.valueOf(item));
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so a cell that has moved reports its current
            // item, and a removed one reports nothing.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (itemListener != null) itemListener.onItemClicked(items.get(pos), pos);
        });
        // On TV every bind attaches a new key listener built for this holder.
        if (App.isTv) holder.itemView.setOnKeyListener(new DpadKeyListener(this, holder));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}

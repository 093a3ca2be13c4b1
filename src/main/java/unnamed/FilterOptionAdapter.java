/*
 * Binds a list of selectable options to RecyclerView rows, each showing a label and a check icon
 * that is visible only while the option is selected. onCreateViewHolder inflates the row layout
 * and caches its text and icon views in a holder. onBindViewHolder later fills those cached views
 * from the item at the bound position and attaches a click listener that carries this adapter and
 * the item. On TV builds each row also gets a focus listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.App;
import com.renlera.R;

import java.util.ArrayList;

/**
 * The adapter-wide type decides the holder and item class for every row, and viewType is not used.
 * With type 0, items must all be TextFilterOption; with any other type they must be
 * QualityOption, or the cast in onBindViewHolder throws.
 */
public final class FilterOptionAdapter extends RecyclerView.Adapter {

    /**
     * Stored as passed in; binding and the row count both read this list directly.
     */
    public final ArrayList items;
    public final Object owner;
    public final Object handler;

    /**
     * Final, so switching between the two row kinds needs a new adapter.
     */
    public final int type;

    public FilterOptionAdapter(ArrayList items, Object owner, Object handler, int type) {
        this.type = type;
        this.items = items;
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (type) {
            case 0: {
                // Both branches inflate the same layout and look up the same two view ids; they
                // differ only in holder class, which the casts in onBindViewHolder depend on.
                View view = ConstraintStateFormatter.inflateView(parent, R.layout.item_filter_option, parent, false);
                TextOptionHolder holder = new TextOptionHolder(view);
                holder.titleView = (TextView) view.findViewById(R.id.txtFilterOption);
                holder.iconView = (ImageView) view.findViewById(R.id.imgCheck);

                return holder;
            }
            default: {
                View view = ConstraintStateFormatter.inflateView(parent, R.layout.item_filter_option, parent, false);
                CheckOptionHolder holder = new CheckOptionHolder(view);
                holder.titleView = (TextView) view.findViewById(R.id.txtFilterOption);
                holder.iconView = (ImageView) view.findViewById(R.id.imgCheck);

                return holder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (type) {
            case 0: {
                TextOptionHolder textHolder = (TextOptionHolder) holder;
                TextFilterOption textOption = (TextFilterOption) items.get(position);
                textHolder.titleView.setText(textOption.label);
                // Visibility is set for both outcomes because holders are recycled; GONE also
                // removes the icon's space from the row.
                textHolder.iconView.setVisibility(textOption.selected ? View.VISIBLE : View.GONE);
                // A fresh listener is made on every bind, so it captures the option now at this
                // position, not one left over from a recycled row.
                textHolder.itemView.setOnClickListener(new MultiClickListener(8, this, textOption));
                if (App.isTv)
                    textHolder.itemView.setOnFocusChangeListener(new FocusListener(this, textHolder, 0));
                break;
            }
            default: {
                CheckOptionHolder checkHolder = (CheckOptionHolder) holder;
                QualityOption checkOption = (QualityOption) items.get(position);
                checkHolder.titleView.setText(checkOption.label);
                checkHolder.iconView.setVisibility(checkOption.selected ? View.VISIBLE : View.GONE);
                checkHolder.itemView.setOnClickListener(new MultiClickListener(11, this, checkOption));
                if (App.isTv)
                    checkHolder.itemView.setOnFocusChangeListener(new FocusListener(this, checkHolder, 2));
                else
                    checkHolder.itemView.setOnFocusChangeListener(null);
                break;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (type) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }
}

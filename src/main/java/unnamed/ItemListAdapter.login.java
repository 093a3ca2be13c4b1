package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.R;
import com.renlera.frag.GridMediaListBottomSheet;
import com.renlera.frag.SearchingFragment_2;

import org.json.JSONObject;

/**
 * List adapter for several screens; kind picks the owner type and the rows.
 */
public final class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.RowHolder> {
    public final int kind;
    public final Object owner;

    public ItemListAdapter(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * One result row: a title and a smaller line under it.
     */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        public RowHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.search_result_title);
            this.subtitle = itemView.findViewById(R.id.search_result_subtitle);
        }
    }

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.kind) {
            default:
                return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RowHolder holder, int position) {
        switch (this.kind) {
            // Search results (kind 3): a text row (past search or suggestion) submits its text as
            // the query; a section row opens the section's items in a grid sheet; a card row only
            // shows its title.
            case 3: {
                SearchingFragment_2 fragment = (SearchingFragment_2) this.owner;
                Object item = fragment.results.get(position);
                if (item instanceof MediaSection) {
                    MediaSection section = (MediaSection) item;
                    holder.title.setText(section.title);
                    holder.subtitle.setText(holder.itemView.getContext().getString(R.string.search_section_count, section.items.size()));
                    holder.itemView.setOnClickListener(v -> GridMediaListBottomSheet.newInstance(section.viewMoreLink, section.title, null, null, null)
                            .show(fragment.getChildFragmentManager(), "search_section"));
                } else if (item instanceof JSONObject) {
                    holder.title.setText(((JSONObject) item).optString("title"));
                    holder.subtitle.setText(R.string.search_result_card);
                    holder.itemView.setOnClickListener(null);
                } else {
                    String text = String.valueOf(item);
                    holder.title.setText(text);
                    holder.subtitle.setText(R.string.search_result_query);
                    holder.itemView.setOnClickListener(v -> fragment.searchView.setQuery(text, true));
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 3:
                return ((SearchingFragment_2) this.owner).results.size();
            default:
                return 0;
        }
    }
}

/*
 * Feeds the item picker list from a cached JSON response. The constructor reads the cache once and
 * fills names; the adapter then binds one name per row and reports the list size. Mode 0 reads the
 * categories response and its categories array, and any other mode reads the VJs response and its
 * vjs array. Every row gets the same IndexedClickListener of kind 9 on the picker, with no row
 * position passed to it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.R;
import com.renlera.frag.ItemPickerFragmentDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Rows of the item picker, read from the stored responses: mode 0 the categories, mode 1 the
 * VJs. Picking a row closes the picker.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final ItemPickerFragmentDialog picker;
    public final Context context;
    public final int mode;
    public final ArrayList<String> names = new ArrayList<>();

    public CategoryAdapter(ItemPickerFragmentDialog picker, Context context, int mode) {
        this.picker = picker;
        this.context = context;
        this.mode = mode;
        // With no cached response, names stays empty and the list shows no rows.
        String response = AppUtils.getCachedResponse(context, mode == 0 ? "RESPONSE_KEY_CATEGORIES" : "RESPONSE_KEY_VJs");
        if (response != null) {
            try {
                JSONArray array = new JSONObject(response).getJSONArray(mode == 0 ? "categories" : "vjs");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.optJSONObject(i);
                    // An entry may be an object with a name or a plain value; an object without a
                    // name adds an empty string, so no entry is skipped and rows keep the array's
                    // order.
                    names.add(entry != null ? entry.optString("name", "") : array.optString(i, ""));
                }
            } catch (JSONException e) {
                // A parse failure ends the loop, and names read before it stay in the list.
                AppUtils.log("picker list: " + e);
            }
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_picker, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (holder.title != null) holder.title.setText(names.get(position));
        holder.itemView.setOnClickListener(new IndexedClickListener(picker, 9));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}

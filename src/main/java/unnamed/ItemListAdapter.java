package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.R;
import com.renlera.frag.ReferralListFragment;

/**
 * List adapter shared by several screens, by kind: 2 the referral history.
 */
public final class ItemListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final Object owner;
    public final int kind;

    public ItemListAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        switch (kind) {
            case 2:
                layout = R.layout.list_item_referral;
                break;
            default:
                throw new IllegalStateException("no rows for kind " + kind);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        switch (kind) {
            case 2: {
                // Who was referred, and the points with whether they were awarded yet.
                ReferralItem item = (ReferralItem) ((ReferralListFragment) owner).referrals.get(position);
                ((TextView) holder.itemView.findViewById(R.id.txtReferred)).setText(item.referred);
                ((TextView) holder.itemView.findViewById(R.id.txtReferralPoints)).setText(
                        item.points + " pts" + (item.awarded == 1 ? " (awarded)" : " (pending)"));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        switch (kind) {
            case 2:
                return ((ReferralListFragment) owner).referrals.size();
            default:
                return 0;
        }
    }
}

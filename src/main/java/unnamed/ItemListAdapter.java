/*
 * One RecyclerView adapter serves four lists, with the kind fixed at construction. Every method
 * switches on kind to inflate that kind's layout, read rows from a list on the owner and bind
 * them. The owner is cast to the screen type each kind expects, and the adapter reads the owner's
 * list rather than holding a copy. When the owner changes its list, it has to notify this adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlera.R;
import com.renlera.frag.GridMediaListBottomSheet;
import com.renlera.frag.MediaDetailsBottomSheet;
import com.renlera.frag.MediaItemListDialogFragment;
import com.renlera.frag.ReferralListFragment;
import com.renlera.frag.SearchingFragment_2;

import org.json.JSONObject;

import java.util.List;

/**
 * List adapter shared by several screens, by kind: 0 the episodes row of the details sheet, 1 the
 * playlist of the player's item list dialog, 2 the referral history, 3 the search results (one
 * result row: a title and a smaller line under it).
 */
public final class ItemListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final Object owner;
    public final int kind;
    public final Fragment fragment;
    public final Fragment dialog;
    public final Context context;
    public Object listener;
    public Object callback;
    public Object handler;

    public ItemListAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        // The context is taken from the owner fragment once, at construction. It is null if the
        // fragment is not yet attached or if the owner is not a Fragment.
        this.fragment = owner instanceof Fragment ? (Fragment) owner : null;
        this.dialog = owner instanceof MediaItemListDialogFragment ? (Fragment) owner : null;
        this.context = fragment != null ? fragment.getContext() : null;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        switch (kind) {
            case 0:
                layout = R.layout.list_item_episode;
                break;
            case 1:
                layout = R.layout.list_item_playlist;
                break;
            case 2:
                layout = R.layout.list_item_referral;
                break;
            case 3:
                layout = R.layout.item_search_result;
                break;
            default:
                // An unknown kind fails fast when its first row is created. Since getItemCount
                // returns 0 for such kinds, this line is normally never reached.
                throw new IllegalStateException("no rows for kind " + kind);
        }
        // The row is inflated with the parent but not attached, so it gets the parent's layout
        // params while RecyclerView does the adding.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        switch (kind) {
            case 0: {
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) owner;
                // Episodes may be EpisodeSummary objects or anything else; any other object just
                // shows its string form as the title.
                Object item = sheet.serie.episodes.get(position);
                if (item instanceof EpisodeSummary) {
                    EpisodeSummary episode = (EpisodeSummary) item;
                    if (holder.title != null) holder.title.setText(episode.title);
                    // Example: season 2, episode 5 reads "S2 E5".
                    if (holder.subtitle != null) holder.subtitle.setText("S" + episode.season + " E" + episode.episode);
                    if (holder.image != null) {
                        // Without an episode still image, the serie's backdrop is used instead,
                        // and the placeholder shows until either one loads.
                        Glide.with(holder.image.getContext()).load(episode.stillPath != null ? episode.stillPath : sheet.serie.getBackdropUrl())
                                .placeholder(R.drawable.media_placeholder).centerCrop().into(holder.image);
                    }
                } else if (holder.title != null) {
                    holder.title.setText(String.valueOf(item));
                }
                // A new listener is made on every bind, so it carries the item that is at this
                // position now (MultiClickListener kind 10).
                holder.itemView.setOnClickListener(new MultiClickListener(this, item, holder, 10));
                break;
            }
            case 1: {
                MediaItemListDialogFragment list = (MediaItemListDialogFragment) owner;
                if (holder.title != null) holder.title.setText(String.valueOf(list.itemList.get(position)));
                if (holder.subtitle != null) {
                    // vjList may be null or shorter than itemList. Positions past its end get an
                    // empty subtitle instead of an IndexOutOfBoundsException.
                    Object vj = list.vjList != null && position < list.vjList.size() ? list.vjList.get(position) : null;
                    holder.subtitle.setText(vj != null ? String.valueOf(vj) : "");
                }
                // The image loads only when imagesList has an entry for this position.
                if (holder.image != null && list.imagesList != null && position < list.imagesList.size()) {
                    Glide.with(holder.image.getContext()).load(String.valueOf(list.imagesList.get(position)))
                            .placeholder(R.drawable.media_placeholder).centerCrop().into(holder.image);
                }
                holder.itemView.setOnClickListener(new ViewClickHandler(2, this, holder));
                break;
            }
            // Referral rows look up their two text views on each bind instead of using the
            // holder's fields. An awarded value of 1 means awarded and any other value means
            // pending, so 50 unawarded points read "50 pts (pending)".
            case 2: {
                // Who was referred, and the points with whether they were awarded yet.
                ReferralItem item = (ReferralItem) ((ReferralListFragment) owner).referrals.get(position);
                ((TextView) holder.itemView.findViewById(R.id.txtReferred)).setText(item.referred);
                ((TextView) holder.itemView.findViewById(R.id.txtReferralPoints)).setText(
                        item.points + " pts" + (item.awarded == 1 ? " (awarded)" : " (pending)"));
                break;
            }
            // Search results (kind 3): a text row (past search or suggestion) submits its text as
            // the query; a section row opens the section's items in a grid sheet; a card row opens
            // the item's details sheet.
            case 3: {
                SearchingFragment_2 fragment = (SearchingFragment_2) owner;
                TextView title = holder.itemView.findViewById(R.id.search_result_title);
                TextView subtitle = holder.itemView.findViewById(R.id.search_result_subtitle);
                // Results are a mixed list, and the runtime type picks the row style. MediaSection
                // is checked first, then JSONObject, and anything else is shown as plain text.
                Object item = fragment.results.get(position);
                if (item instanceof MediaSection) {
                    MediaSection section = (MediaSection) item;
                    title.setText(section.title);
                    // The subtitle is the string resource filled in with the section's item count.
                    subtitle.setText(holder.itemView.getContext().getString(R.string.search_section_count, section.items.size()));
                    // The sheet gets only the section's view-more link and title; the other three
                    // arguments are null. It is shown in the fragment's child manager under the
                    // tag search_section.
                    holder.itemView.setOnClickListener(v -> GridMediaListBottomSheet.newInstance(section.viewMoreLink, section.title, null, null, null)
                            .show(fragment.getChildFragmentManager(), "search_section"));
                } else if (item instanceof JSONObject) {
                    JSONObject card = (JSONObject) item;
                    title.setText(card.optString("title"));
                    subtitle.setText(R.string.search_result_card);
                    // A card without slug or type passes the defaults of optString and optInt on
                    // to openDetails.
                    holder.itemView.setOnClickListener(v -> FeedClickListener.openDetails(fragment.requireActivity(), card.optString("slug"), card.optInt("type")));
                } else {
                    String text = String.valueOf(item);
                    title.setText(text);
                    subtitle.setText(R.string.search_result_query);
                    // Setting the query with submit true runs the search for that text, as if the
                    // user had typed it and sent it.
                    holder.itemView.setOnClickListener(v -> fragment.searchView.setQuery(text, true));
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts come from the same owner lists that binding reads. Kinds 0 and 1 count 0 when the
        // serie or list is missing, while kinds 2 and 3 expect their list to exist.
        switch (kind) {
            case 0: {
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) owner;
                return sheet.serie != null ? sheet.serie.episodes.size() : 0;
            }
            case 1: {
                List items = ((MediaItemListDialogFragment) owner).itemList;
                return items != null ? items.size() : 0;
            }
            case 2:
                return ((ReferralListFragment) owner).referrals.size();
            case 3:
                return ((SearchingFragment_2) owner).results.size();
            default:
                return 0;
        }
    }
}

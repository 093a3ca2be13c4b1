/*
 * Feeds a RecyclerView with a row of filter buttons, one for each of eight fixed FilterItem
 * entries, plus a clear button at position 0 whenever the current FilterState has an active
 * filter. setFilterState rewrites each item's label from the state and refreshes the whole list,
 * and onBindViewHolder then styles each button as active or inactive, with a separate look on TV
 * and touch devices. Because the clear button shifts every filter item by one, item count, view
 * type and binding all read filters.hasActive() in the same way. On TV, handleFocusKey makes D-pad
 * left and right focus wrap between the first and last buttons.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.renlera.App;
import com.renlera.R;

import java.util.ArrayList;

public final class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {
    public final FilterCallback callback;
    /**
     * Decides at bind time which key-handling mode TV filter buttons get: mode 0 when set, mode 1
     * when null.
     */
    public FilterListener listener;
    /**
     * FilterItem entries in display order. The order differs from type numbering, for example
     * Latest with type 5 comes before Actor with type 4.
     */
    public final ArrayList items;
    /**
     * Current filter selection, read by labels, item count, view type and active styling.
     */
    public FilterState filters;

    /**
     * Only D-pad key-down events on TV are handled (keyCode 21 is DPAD_LEFT, 22 is DPAD_RIGHT,
     * action 0 is ACTION_DOWN). Returns true only when focus has actually moved, so every other
     * key keeps its default behaviour.
     */
    public final boolean handleFocusKey(View view, int keyCode, KeyEvent event, int pos) {
        if (!App.isTv || event.getAction() != 0) return false;
        int total = getItemCount();
        // With zero or one item there is nothing to wrap to.
        if (total <= 1) return false;

        // Left on the first button wraps to the last one. For example, with active filters there
        // are 9 items, so left from the clear button at 0 goes to position 8, the Quality chip.
        if (keyCode == 21 && pos == 0) {
            RecyclerView rv = null;
            View rvParent = (View) view.getParent();
            // Walks up the view parents to the enclosing RecyclerView, stopping at the first
            // parent that is not a View.
            while (rvParent != null) {
                if (rvParent instanceof RecyclerView) { rv = (RecyclerView) rvParent; break; }
                ViewParent p = rvParent.getParent();
                if (p instanceof View) rvParent = (View) p; else break;
            }
            if (rv == null) return false;
            // The target holder is null when that position is not currently laid out, and then no
            // focus change happens.
            RecyclerView.ViewHolder lastVh = rv.findViewHolderForAdapterPosition(total - 1);
            if (lastVh != null && lastVh.itemView != null) {
                View btn = lastVh.itemView.findViewById(R.id.btnFilter);
                if (btn == null) btn = lastVh.itemView.findViewById(R.id.btnClearFilters);
                // Prefers the chip button, then the clear button, and falls back to the row view
                // itself.
                boolean handled = (btn != null) ? btn.requestFocus() : lastVh.itemView.requestFocus();
                return handled;
            }
            return false;
        }

        // Right on the last button wraps to the first one, using the same parent walk and fallback
        // order.
        if (keyCode == 22 && pos == total - 1) {
            RecyclerView rv = null;
            View rvParent = (View) view.getParent();
            while (rvParent != null) {
                if (rvParent instanceof RecyclerView) { rv = (RecyclerView) rvParent; break; }
                ViewParent p = rvParent.getParent();
                if (p instanceof View) rvParent = (View) p; else break;
            }
            if (rv == null) return false;
            RecyclerView.ViewHolder firstVh = rv.findViewHolderForAdapterPosition(0);
            if (firstVh != null && firstVh.itemView != null) {
                View btn = firstVh.itemView.findViewById(R.id.btnFilter);
                if (btn == null) btn = firstVh.itemView.findViewById(R.id.btnClearFilters);
                boolean handled = (btn != null) ? btn.requestFocus() : firstVh.itemView.requestFocus();
                return handled;
            }
            return false;
        }

        return false;
    }

    public FilterAdapter(FilterCallback callback) {
        this.callback = callback;
        this.items = new ArrayList();
        this.filters = new FilterState();
        // Type codes 2 to 9 select the label and active rules through type - 1 in setFilterState
        // and onBindViewHolder.
        this.items.add(new FilterItem(2, "Category"));
        this.items.add(new FilterItem(3, "VJ"));
        this.items.add(new FilterItem(5, "Latest"));
        this.items.add(new FilterItem(6, "M & S"));
        this.items.add(new FilterItem(4, "Actor"));
        this.items.add(new FilterItem(7, "Episodes"));
        this.items.add(new FilterItem(8, "Year"));
        this.items.add(new FilterItem(9, "Quality"));
    }

    /**
     * Leaves the button unchanged when its layout params do not carry margins.
     */
    public static void setEndMargin(int em, View btn) {
        ViewGroup.LayoutParams lp = btn.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMarginEnd(em);
            btn.requestLayout();
        }
    }

    /**
     * Each label falls back to its default text when its filter is unset. The switch uses type -
     * 1, so type 2 gives case 1 (Category) and type 9 gives case 8 (Quality).
     */
    public final void setFilterState(FilterState filters) {
        this.filters = filters;
        for (Object item : this.items) {
            FilterItem filter = (FilterItem) item;
            switch (filter.type - 1) {
                case 1:
                    // A chosen name is shown only when both the id and its name are non-empty; an
                    // id without a name keeps the default label.
                    if (this.filters.categoryId.isEmpty()) {
                        filter.label = "Category";
                    } else if (!this.filters.categoryName.isEmpty()) {
                        filter.label = this.filters.categoryName;
                    } else {
                        filter.label = "Category";
                    }
                    break;
                case 2:
                    if (this.filters.vjId.isEmpty()) {
                        filter.label = "VJ";
                    } else if (!this.filters.vjName.isEmpty()) {
                        filter.label = this.filters.vjName;
                    } else {
                        filter.label = "VJ";
                    }
                    break;
                case 3:
                    String actor = this.filters.actorId;
                    if (actor.isEmpty()) {
                        filter.label = "Actor";
                    } else if (!this.filters.actorName.isEmpty()) {
                        filter.label = this.filters.actorName;
                    } else {
                        filter.label = "Actor";
                    }
                    break;
                case 4:
                    String sort = this.filters.sort;
                    String sortName = "Latest";
                    // Sort codes not listed below keep the label "Latest".
                    if (!sort.equals("latest")) {
                        switch (sort) {
                            case "random": sortName = "Random"; break;
                            case "year_hits": sortName = "This Year's Hits 🔥"; break;
                            case "all_time_hits": sortName = "All-Time Hits 🔥"; break;
                            case "size_asc": sortName = "Smallest first"; break;
                            case "size_desc": sortName = "Largest first"; break;
                            case "newly_added": sortName = "Newly Added"; break;
                            case "title_asc": sortName = "Title A-Z"; break;
                            case "trending": sortName = "Trending 🔥"; break;
                            case "oldest": sortName = "Oldest"; break;
                            case "title_desc": sortName = "Title Z-A";
                        }
                    }
                    filter.label = sortName;
                    break;
                case 5:
                    String category = this.filters.contentType;
                    // Only "1" and "2" get their own label; any other value, empty included, shows
                    // "M & S".
                    switch (category) {
                        case "1": filter.label = "Movies"; break;
                        case "2": filter.label = "Series"; break;
                        default: filter.label = "M & S";
                    }
                    break;
                case 6:
                    String ep = this.filters.episodes;
                    String label = "Episodes";
                    // Ranges are shown with an en dash, for example "1-5" becomes "1–5". A
                    // non-empty code not listed keeps "Episodes".
                    if (!ep.isEmpty()) {
                        switch (ep) {
                            case "100+": label = "100+"; break;
                            case "1-5": label = "1\u20135"; break;
                            case "11-20": label = "11\u201320"; break;
                            case "21-50": label = "21\u201350"; break;
                            case "51-100": label = "51\u2013100"; break;
                            case "6-10": label = "6\u201310";
                        }
                    }
                    filter.label = label;
                    break;
                case 7:
                    String year = this.filters.year;
                    String yearLabel = "Year";
                    if (!year.isEmpty()) {
                        // A "year_" prefix is stripped and the rest is shown as is. Other codes
                        // not listed keep "Year".
                        if (year.startsWith("year_")) {
                            yearLabel = year.replace("year_", "");
                        } else {
                            switch (year) {
                                case "last_12_months": yearLabel = "Last 12 months"; break;
                                case "last_3_years": yearLabel = "Last 3 years"; break;
                                case "last_5_years": yearLabel = "Last 5 years";
                            }
                        }
                    }
                    filter.label = yearLabel;
                    break;
                case 8:
                    ArrayList qualities = this.filters.qualities;
                    String qualityLabel = "Quality";
                    if (!qualities.isEmpty() && qualities != null && !qualities.isEmpty()) {
                        ArrayList displayNames = new ArrayList();
                        // Known codes map to display names, for example "1080p_plus" becomes
                        // "1080p+". Unknown non-empty codes pass through and empty ones are
                        // dropped, so ["720p", "1080p_plus"] becomes "720p, 1080p+".
                        for (Object o : qualities) {
                            String q = (String) o;
                            switch (q) {
                                case "144p": displayNames.add("144p"); break;
                                case "1080p_plus": displayNames.add("1080p+"); break;
                                case "240p": displayNames.add("240p"); break;
                                case "360p": displayNames.add("360p"); break;
                                case "480p": displayNames.add("480p"); break;
                                case "720p": displayNames.add("720p"); break;
                                default:
                                    if (!q.isEmpty()) displayNames.add(q);
                            }
                        }
                        qualityLabel = TextUtils.join(", ", displayNames);
                    }
                    filter.label = qualityLabel;
                    break;
            }
        }
        // A full refresh is needed because the change may add or remove the clear button and shift
        // every position.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // For example, the 8 filter items plus a clear button give 9 when any filter is active.
        return this.items.size() + (this.filters.hasActive() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // View type 0 is the clear button, which exists only at position 0 when filters are
        // active; every other position is a chip (1). onCreateViewHolder relies on the same codes.
        return (position == 0 && this.filters.hasActive()) ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(FilterViewHolder holder, int position) {
        int filterPosition;
        FilterItem filter;
        if (holder instanceof ClearViewHolder) {
            ClearViewHolder vh = (ClearViewHolder) holder;
            // The clear button gets a click listener on every device, and a mode-1 key listener
            // only on TV.
            vh.button.setOnClickListener(new FragmentClickListener(this, 5));
            if (App.isTv) {
                vh.button.setOnKeyListener(new KeyHandlerListener(this, position, 1));
                return;
            }
            return;
        }
        if (holder instanceof ButtonHolder) {
            ButtonHolder vh2 = (ButtonHolder) holder;
            // Removes the clear button's offset. For example, position 3 with active filters maps
            // to items[2], the Latest chip.
            if (this.filters.hasActive()) {
                filterPosition = position - 1;
            } else {
                filterPosition = position;
            }
            filter = (FilterItem) this.items.get(filterPosition);

            vh2.button.setText(filter.label);

            boolean tv = com.renlera.App.isTv;
            // Chips take focus only on TV, where the D-pad needs it, and stay clickable
            // everywhere.
            vh2.button.setFocusable(tv);
            vh2.button.setFocusableInTouchMode(tv);
            vh2.button.setClickable(true);

            boolean isActive = false;
            // Uses the same type - 1 mapping as setFilterState. Sort counts as active whenever it
            // is not "latest", and the other filters count as active when their value or list is
            // non-empty.
            switch (filter.type - 1) {
                case 1:
                    isActive = !this.filters.categoryId.isEmpty(); break;
                case 2:
                    isActive = !this.filters.vjId.isEmpty(); break;
                case 3:
                    isActive = !this.filters.actorId.isEmpty(); break;
                case 4:
                    isActive = !this.filters.sort.equals("latest"); break;
                case 5:
                    isActive = !this.filters.contentType.isEmpty(); break;
                case 6:
                    isActive = !this.filters.episodes.isEmpty(); break;
                case 7:
                    isActive = !this.filters.year.isEmpty(); break;
                case 8:
                    isActive = !this.filters.qualities.isEmpty(); break;
            }

            Context context = vh2.button.getContext();
            // Converts 8 dp to pixels. For example, density 2.0 gives 16 px.
            int marginPx = (int) (context.getResources().getDisplayMetrics().density * 8.0F);

            if (isActive) {
                if (tv) {
                    // The TV active style adds an end margin, a drop-down icon and black text over
                    // a color state list, and removes the stroke. Its focus listener handles
                    // further changes.
                    setEndMargin(marginPx, vh2.button);
                    vh2.button.setIconResource(R.mipmap.baseline_arrow_drop_down_white_24);
                    vh2.button.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.color_filter_tv_active));
                    vh2.button.setTextColor(Color.BLACK);
                    vh2.button.setIconTint(ColorStateList.valueOf(Color.BLACK));
                    vh2.button.setOnFocusChangeListener(new ActiveFocusListener(vh2, 0));
                    vh2.button.setStrokeWidth(0);
                } else {
                    // The touch active style fills stroke and background with the active pill
                    // color and uses the active text color.
                    int tertiary = ContextCompat.getColor(context, R.color.filter_pill_active_fill);
                    int onTertiary = ContextCompat.getColor(context, R.color.filter_pill_text_active);
                    vh2.button.setStrokeColor(ColorStateList.valueOf(tertiary));
                    vh2.button.setBackgroundTintList(ColorStateList.valueOf(tertiary));
                    vh2.button.setTextColor(onTertiary);
                    vh2.button.setIconTint(ColorStateList.valueOf(onTertiary));
                }
            } else {
                int secondary = ContextCompat.getColor(context, R.color.filter_pill_inactive_fill);
                int textColor = ContextCompat.getColor(context, R.color.filter_pill_text_inactive);
                
                vh2.button.setStrokeColor(ColorStateList.valueOf(secondary));
                if (tv) {
                    // Holders are reused, so the icon and end margin that an earlier active
                    // binding may have set are reset here for inactive TV chips.
                    vh2.button.setIcon(null);
                    setEndMargin(0, vh2.button);
                    vh2.button.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.color_filter_tv_inactive));
                    // The focus listener gets the inactive text color and the margin so it can
                    // restyle the chip when focus changes.
                    vh2.button.setOnFocusChangeListener(new ButtonFocusListener(vh2, textColor, marginPx));
                    vh2.button.setStrokeWidth(0);
                } else {
                    vh2.button.setBackgroundTintList(ColorStateList.valueOf(secondary));
                }
                vh2.button.setTextColor(textColor);
                vh2.button.setIconTint(ColorStateList.valueOf(textColor));
            }
            
            // The click listener carries the bound FilterItem, so each chip reports its own
            // filter.
            vh2.button.setOnClickListener(new MultiClickListener(7, this, filter));
            if (tv && this.listener != null) {
                vh2.button.setOnKeyListener(new KeyHandlerListener(this, position, 0));
            } else if (tv) {
                vh2.button.setOnKeyListener(new KeyHandlerListener(this, position, 1));
            }
        }
    }

    @Override
    public final FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, as RecyclerView attaches item views itself. Each
        // holder looks up its button once and keeps it for later binds.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_clear_button, parent, false);
            ClearViewHolder holder = new ClearViewHolder(view);
            holder.button = (MaterialButton) view.findViewById(R.id.btnClearFilters);
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_chip, parent, false);
        ButtonHolder holder = new ButtonHolder(view);
        holder.button = (MaterialButton) view.findViewById(R.id.btnFilter);
        return holder;
    }
}

package unnamed;

import com.renlera.frag.FilterFragment;

import java.util.ArrayList;

/**
 * Writes a choice made in one of the filter sheets into the fragment's filter state and reloads
 * the results. An empty value clears that filter.
 */
public final class FilterSelectionListener implements FilterItemListener, FilterListener2 {
    public final FilterFragment fragment;

    public FilterSelectionListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOptionSelected(int filterType, String value, String label) {
        onFilterSelected(filterType, value, label);
    }

    @Override
    public final void onFilterSelected(int filterType, String value, String name) {
        FilterState state = fragment.filterState;
        if (state == null) {
            return;
        }
        String v = value == null ? "" : value;
        String n = v.isEmpty() || name == null ? "" : name;
        // The filter type is unboxed from its enum: ordinal = type - 1.
        switch (filterType - 1) {
            case 1:
                state.categoryId = v;
                state.categoryName = n;
                break;
            case 2:
                state.vjId = v;
                state.vjName = n;
                break;
            case 3:
                state.actorId = v;
                state.actorName = n;
                break;
            case 4:
                state.sort = v.isEmpty() ? "latest" : v;
                break;
            case 5:
                state.contentType = v;
                break;
            case 6:
                state.episodes = v;
                break;
            case 7:
                state.year = v;
                break;
            case 8:
                ArrayList qualities = new ArrayList();
                if (!v.isEmpty()) {
                    qualities.add(v);
                }
                state.qualities = qualities;
                break;
            default:
                break;
        }
        fragment.refreshFilterResults();
    }

    @Override
    public final void onQualitiesSelected(ArrayList qualities) {
        FilterState state = fragment.filterState;
        if (state == null) {
            return;
        }
        state.qualities = qualities == null ? new ArrayList() : new ArrayList(qualities);
        fragment.refreshFilterResults();
    }
}

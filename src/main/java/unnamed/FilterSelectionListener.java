package unnamed;

import com.renlera.frag.FailedPlaybackBottomSheet;
import com.renlera.frag.FilterFragment;

import java.util.ArrayList;

/**
 * Merged listener. Kind 12 (owner MultiModeHolder of FailedPlaybackBottomSheet): receives the
 * streams of a fetched playlist and hands them to the chosen external player; several streams
 * are offered one by one in the episode chooser. Made with a FilterFragment, it writes a choice
 * made in one of the filter sheets into the fragment's filter state and reloads the results; an
 * empty value clears that filter.
 */
public final class FilterSelectionListener implements FilterItemListener, FilterListener2 {
    public final Object owner;
    public final int kind;
    public final FilterFragment fragment;

    public FilterSelectionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        this.fragment = null;
    }

    public FilterSelectionListener(FilterFragment fragment) {
        this.owner = fragment;
        this.kind = -1;
        this.fragment = fragment;
    }

    public void onResult(ArrayList<String> streams) {
        switch (kind) {
            case 12: {
                MultiModeHolder holder = (MultiModeHolder) owner;
                FailedPlaybackBottomSheet sheet = (FailedPlaybackBottomSheet) holder.value;
                if (!sheet.isUiReady()) return;
                if (streams.size() > 1) {
                    sheet.showEpisodeChooser(holder.quality, streams);
                } else {
                    sheet.launchPlayer(holder.quality, streams);
                }
                break;
            }
        }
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

/*
 * One listener class whose behaviour is chosen by kind, which the constructor sets. The (owner,
 * kind) constructor leaves fragment null and serves the per-kind callbacks, each of which casts
 * owner to the type its kind expects. The FilterFragment constructor sets kind to -1 and is the
 * only one that can serve the filter-choice callbacks, which read and write fragment.filterState.
 * Every filter change ends with refreshFilterResults, so the results follow each choice.
 */
package unnamed;

import android.graphics.Rect;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.renlera.activity.HomeActivity;
import com.renlera.activity.LoginWithGoogleActivity;
import com.renlera.frag.FailedPlaybackBottomSheet;
import com.renlera.frag.FeedFragment;
import com.renlera.frag.FilterFragment;
import com.renlera.frag.GridMediaListBottomSheet;
import com.renlera.frag.MediaDetailsBottomSheet;

import java.util.ArrayList;

/**
 * Merged listener. Kind 12 (owner MultiModeHolder of FailedPlaybackBottomSheet): receives the
 * streams of a fetched playlist and hands them to the chosen external player; several streams
 * are offered one by one in the episode chooser. Made with a FilterFragment, it writes a choice
 * made in one of the filter sheets into the fragment's filter state and reloads the results; an
 * empty value clears that filter.
 * Kind 11: the swipe listener of DownloadsContainerFragment's SwipeableFrameLayout; owner is the
 * container fragment whose tab a swipe changes.
 * Kind 13 (FeedFragment): a filter chip of the feed was tapped; the filter screen opens on that
 * filter. Kind 17 (GridMediaListBottomSheet): an item of the grid was clicked; its details sheet
 * opens.
 * Kind 18 (HomeActivity): asking for in-app update info failed; the failure is only logged.
 * Kinds 20 and 21 (LoginWithGoogleActivity): Google/Firebase sign-in and sign-out tasks.
 * Kind 22: the details sheet's similar row tells it a D-pad key moved within the row, and the
 * sheet scrolls the row into view.
 */
public final class FilterSelectionListener implements FilterItemListener, FilterListener2, OnSwipeListener,
        FilterCallback, ItemActionListener, OnCompleteListener, OnFailureListener {
    /**
     * Cast inside each case to the type its kind expects; pairing a kind with an owner of another
     * type throws ClassCastException when the callback fires.
     */
    public final Object owner;
    public final int kind;
    /**
     * Set only by the FilterFragment constructor. The three-argument onFilterSelected and
     * onQualitiesSelected dereference it, so they must only be called on listeners made that way.
     */
    public final FilterFragment fragment;

    public FilterSelectionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        this.fragment = null;
    }

    public FilterSelectionListener(FilterFragment fragment) {
        this.owner = fragment;
        // -1 matches none of the kind cases, so the per-kind callbacks do nothing on a listener
        // made by this constructor.
        this.kind = -1;
        this.fragment = fragment;
    }

    public void onResult(ArrayList<String> streams) {
        switch (kind) {
            case 12: {
                // The holder supplies both the sheet (value) and the quality passed on to the
                // player or chooser.
                MultiModeHolder holder = (MultiModeHolder) owner;
                FailedPlaybackBottomSheet sheet = (FailedPlaybackBottomSheet) holder.value;
                // Results that arrive once the sheet's UI is no longer ready are dropped.
                if (!sheet.isUiReady()) return;
                // Only more than one stream opens the chooser; a single stream, or an empty list,
                // goes straight to launchPlayer.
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
    public final void onFilterSelected(int filterType) {
        switch (kind) {
            case 13: {
                FeedFragment fragment = (FeedFragment) owner;
                // The filter screen opens only when the host is a HomeActivity. A detached
                // fragment, whose getActivity is null, fails the instanceof check and the tap does
                // nothing.
                if (fragment.getActivity() instanceof HomeActivity) {
                    ((HomeActivity) fragment.getActivity()).showFilterFragment(filterType);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onItemAction(FeedItem item, int position) {
        switch (kind) {
            case 17: {
                GridMediaListBottomSheet sheet = (GridMediaListBottomSheet) owner;
                // A detached sheet has no activity to open the details from, so the click is
                // dropped.
                if (sheet.getActivity() == null) return;
                FeedClickListener.openDetails(sheet.getActivity(), item.slug, item.type);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onFailure(Exception e) {
        switch (kind) {
            case 18:
                AppUtils.log("in-app update info failed: " + e);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            // Firebase sign-in with the Google credential. On success the signed-in user is
            // shown and saved; on failure the status shows signed out and the Use-Email dialog
            // appears.
            case 20: {
                LoginWithGoogleActivity activity = (LoginWithGoogleActivity) owner;
                if (task.isSuccessful()) {
                    activity.showSignInStatus(activity.firebaseAuth.getCurrentUser());
                } else {
                    activity.showSignInStatus(null);
                    activity.showLoginFailedDialog();
                }
                return;
            }
            // Google sign-out finished: the status shows signed out.
            case 21:
                ((LoginWithGoogleActivity) owner).showSignInStatus(null);
                return;
            default:
                return;
        }
    }

    public void onKeyScrolled(int position) {
        switch (kind) {
            case 22: {
                MediaDetailsBottomSheet sheet = (MediaDetailsBottomSheet) owner;
                // The scroll needs both views; if either is missing, the scroll position stays as
                // it is.
                if (sheet.scrollView == null || sheet.similarSection == null) return;
                Rect rect = new Rect();
                // getDrawingRect gives the section's bounds in its own coordinates, and the next
                // call converts them into the scroll view's. A section 40 px down inside a child
                // that sits at 300 gives rect.top 340.
                sheet.similarSection.getDrawingRect(rect);
                sheet.scrollView.offsetDescendantRectToMyCoords(sheet.similarSection, rect);
                // Scrolls vertically only, bringing the section's top edge to the top of the
                // visible area.
                sheet.scrollView.smoothScrollTo(0, rect.top);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onOptionSelected(int filterType, String value, String label) {
        // Options reported by a sheet take exactly the same path as a direct filter selection.
        onFilterSelected(filterType, value, label);
    }

    @Override
    public final void onFilterSelected(int filterType, String value, String name) {
        FilterState state = fragment.filterState;
        // Without a filter state nothing changes, and the results are not reloaded either.
        if (state == null) {
            return;
        }
        // A null value counts as empty, which clears that filter. The name is forced empty
        // whenever the value is, so a cleared id never keeps an old label.
        String v = value == null ? "" : value;
        String n = v.isEmpty() || name == null ? "" : name;
        // The filter type is unboxed from its enum: ordinal = type - 1.
        switch (filterType - 1) {
            // filterType 2 lands here (2 - 1 = 1). The actor sheet's clear, sent as type 4 with
            // empty strings, reaches case 3 and empties actorId and actorName.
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
                // An empty sort value restores "latest" instead of leaving sort empty, so
                // hasActive sees the sort order as unchanged.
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
                // A single quality choice replaces the whole list; an empty value leaves an empty
                // list, which means no quality filter.
                ArrayList qualities = new ArrayList();
                if (!v.isEmpty()) {
                    qualities.add(v);
                }
                state.qualities = qualities;
                break;
            // Types outside 2 to 9 change no field but still reach the reload below.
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
        // The list is copied, so later changes to the caller's list do not alter the filter state.
        // A null list becomes an empty one.
        state.qualities = qualities == null ? new ArrayList() : new ArrayList(qualities);
        fragment.refreshFilterResults();
    }
}

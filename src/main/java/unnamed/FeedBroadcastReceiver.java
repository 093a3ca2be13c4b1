/*
 * Broadcast receiver that drives a FeedFragment's views from app-wide intents, with kind choosing
 * between two roles. Kind 0 handles SCROLL_MAIN_FEED: it throttles events, moves the fragment's
 * focusIndex one row up or down from the first fully visible item and scrolls there, or at the top
 * hands focus to the header buttons. Any other kind dispatches on the intent action to reload the
 * feed, toggle dim overlays, or switch between the first-load progress screen and the feed. All
 * work writes the fragment's fields and views directly, so its views must be bound before
 * broadcasts arrive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.App;
import com.renlera.frag.FeedFragment;

public final class FeedBroadcastReceiver extends BroadcastReceiver {
    /**
     * Zero selects the scroll-navigation handler; every other value selects the action dispatcher.
     */
    public final int kind;

    /**
     * Fragment whose fields (lastPlayTime, focusIndex, pageIndex) and views this receiver reads
     * and writes.
     */
    public final FeedFragment fragment;

    public FeedBroadcastReceiver(FeedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        FeedFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                if ("SCROLL_MAIN_FEED".equals(intent.getAction())) {
                    // Navigation runs only while the list is idle (scroll state 0 is
                    // RecyclerView.SCROLL_STATE_IDLE), so an event during a fling or drag is
                    // dropped rather than queued.
                    if (fragment.feedRecyclerView.getScrollState() == 0) {
                        long l1 = System.currentTimeMillis();
                        long lastPlayTime = fragment.lastPlayTime;
                        // Throttle: lastPlayTime is updated only for accepted events, so with
                        // events at 1000, 1300 and 1600 ms the second is dropped (300 ms gap) and
                        // the third passes (600 ms after 1000).
                        if (l1 - lastPlayTime >= 500L) {
                            fragment.lastPlayTime = l1;
                            String str = intent.getStringExtra("direction");
                            RecyclerView localRecyclerView = fragment.feedRecyclerView;
                            if (localRecyclerView == null) {
                            } else {
                                LinearLayoutManager localLinearLayoutManager =
                                        (LinearLayoutManager) localRecyclerView.getLayoutManager();
                                if (localLinearLayoutManager == null) {
                                } else {
                                    // findFirstCompletelyVisibleItemPosition returns -1
                                    // (RecyclerView.NO_POSITION) when no row is fully visible; UP
                                    // then takes the header-button path and DOWN moves focus to
                                    // row 0, since -1 is below itemCount - 1 for any non-empty
                                    // list.
                                    int i3 = localLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                                    if ("UP".equals(str)) {
                                        if (i3 > 0) {
                                            HomeFeedAdapter feedAdapter = fragment.feedAdapter;
                                            try {
                                                feedAdapter.getItemAt(i3);
                                            } catch (IndexOutOfBoundsException e) {
                                                // positions outside the adapter are ignored
                                            }
                                            HomeFeedAdapter feedAdapter1 = fragment.feedAdapter;
                                            try {
                                                feedAdapter1.getItemAt(i3 - 1);
                                            } catch (IndexOutOfBoundsException e) {
                                                // positions outside the adapter are ignored
                                            }
                                            // focusIndex is set before moveFocusIndex is called
                                            // and read back afterwards for scrollToPosition, so
                                            // moveFocusIndex sees the new row and any change it
                                            // makes to focusIndex is what gets scrolled to.
                                            fragment.focusIndex = i3 - 1;
                                            fragment.moveFocusIndex("UP");
                                            RecyclerView localRecyclerView3 = fragment.feedRecyclerView;
                                            int focusIndex = fragment.focusIndex;
                                            localRecyclerView3.scrollToPosition(focusIndex);
                                        } else {
                                            // At the top row focus leaves the list for the first
                                            // visible header button, tried in the order home,
                                            // filter, search; if none is visible the filter button
                                            // still gets focus when it exists.
                                            View view = fragment.homeButton;
                                            if (view != null && fragment.homeButton.getVisibility() == 0)
                                                fragment.homeButton.requestFocus();
                                            else {
                                                view = fragment.filterButton;
                                                if (view != null && fragment.filterButton.getVisibility() == 0)
                                                    fragment.filterButton.requestFocus();
                                                else {
                                                    view = fragment.searchButton;
                                                    if (view != null &&
                                                            fragment.searchButton.getVisibility() == 0)
                                                        fragment.searchButton.requestFocus();
                                                    else if (fragment.filterButton != null) {
                                                        fragment.filterButton.requestFocus();
                                                    }
                                                }
                                            }
                                        }
                                    } else if ("DOWN".equals(str)) {
                                        RecyclerView localRecyclerView2 = fragment.feedRecyclerView;
                                        RecyclerView.Adapter localAdapter =
                                                localRecyclerView2.getAdapter();
                                        // DOWN stops at the last row: with 10 items and row 9
                                        // fully visible, 9 < 9 fails and nothing moves; from row 8
                                        // focus goes to 9.
                                        if (i3 < localAdapter.getItemCount() - 1) {
                                            HomeFeedAdapter feedAdapter = fragment.feedAdapter;
                                            try {
                                                feedAdapter.getItemAt(i3);
                                            } catch (IndexOutOfBoundsException e) {
                                                // positions outside the adapter are ignored
                                            }
                                            HomeFeedAdapter feedAdapter2 = fragment.feedAdapter;
                                            try {
                                                feedAdapter2.getItemAt(i3 + 1);
                                            } catch (IndexOutOfBoundsException e) {
                                                // positions outside the adapter are ignored
                                            }
                                            fragment.focusIndex = i3 + 1;
                                            fragment.moveFocusIndex("DOWN");
                                            int focusIndex = fragment.focusIndex;
                                            fragment.feedRecyclerView.scrollToPosition(focusIndex);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    intent.getAction();
                }
                break;
            default:
                // Intents without an action are ignored, which also keeps the string switch below
                // from throwing on a null action.
                if (intent != null && intent.getAction() != null) {
                    String str = intent.getAction();
                    // The dim overlays are bound on TV only; phones have none to show or hide.
                    if (!App.isTv && str.contains("DIM_WHEN_")) {
                        break;
                    }
                    switch (str) {
                        // These actions reach a break without touching the fragment.
                        case "ACTION_STOP_CURRENT_FEATURED_PREVIEW_FROM_LOADING":
                        case "ACTION_REFRESH_DOWNLOADS":
                        case "ACTION_DOWNLOAD_PROGRESS_":
                        case "ACTION_SCROLL_TO_TOP":
                            break;
                        case "ACTION_SUBSCRIPTION_CLASS_CHANGED":
                            fragment.loadFeed(true, false);
                            break;
                        case "ACTION_SYNC_WORKER_SUCCEEDED":
                            if (fragment.getView() != null) {
                                boolean syncEnabled = App.syncEnabled;
                                if (syncEnabled || !syncEnabled) {
                                    break;
                                }
                                fragment.getContext();
                                String[] arrayOfString = AppUtils.labels;
                            }
                            break;
                        case "ACTION_FETCHED_IS_ALLOWED":
                            // A missing extra counts as true, so an intent carrying only the
                            // action shows the progress screen.
                            boolean bool1 = intent.getBooleanExtra("should_continue_showing_progress", true);
                            if (bool1) {
                                // Hides every other state layout so the first-load progress screen
                                // is the only one visible.
                                fragment.emptyLayout.setVisibility(View.GONE);
                                fragment.errorLayout.setVisibility(View.GONE);
                                fragment.loadingLayout.setVisibility(View.GONE);
                                fragment.feedRecyclerView.setVisibility(View.GONE);
                                fragment.firstLoadProgressLayout.setVisibility(View.VISIBLE);
                                // Each true event advances pageIndex by one and shows it as a
                                // percentage, e.g. pageIndex 41 becomes 42 and the text reads 42%;
                                // the log fires only on the event that makes it exactly 100.
                                int i2 = fragment.pageIndex;
                                int i1 = 1 + i2;
                                fragment.pageIndex = i1;
                                StringBuilder localStringBuilder = new StringBuilder();
                                localStringBuilder.append(fragment.pageIndex);
                                localStringBuilder.append("%");
                                fragment.firstLoadProgressText.setText(localStringBuilder.toString());
                                int pageIndex = fragment.pageIndex;
                                if (pageIndex == 100) {
                                    AppUtils.log("DUMMY_INIT_COUNTER_TOO_HIGH");
                                }
                            } else {
                                // A false extra ends the progress screen and shows the feed; the
                                // loading layout stays visible only while the fragment already has
                                // sections, e.g. shown for 3 sections, hidden for 0.
                                fragment.emptyLayout.setVisibility(View.GONE);
                                fragment.errorLayout.setVisibility(View.GONE);
                                fragment.feedRecyclerView.setVisibility(View.VISIBLE);
                                fragment.firstLoadProgressLayout.setVisibility(View.GONE);
                                if (!fragment.sections.isEmpty()) {
                                    fragment.loadingLayout.setVisibility(View.VISIBLE);
                                } else {
                                    fragment.loadingLayout.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case "ACTION_UN_DIM_WHEN_ALERT_SHOWN":
                            // Each DIM/UN_DIM pair shows or hides one overlay view; on a phone
                            // these cases are never reached because such actions were filtered
                            // above.
                            fragment.dimAlertView.setVisibility(View.GONE);
                            break;
                        case "ACTION_DIM_WHEN_ALERT_SHOWN":
                            fragment.dimAlertView.setVisibility(View.VISIBLE);
                            break;
                        case "ACTION_UN_DIM_WHEN_SUBSCRIBE_SHOWN":
                            fragment.dimSubscribeView.setVisibility(View.GONE);
                            break;
                        case "ACTION_DIM_WHEN_SUBSCRIBE_SHOWN":
                            fragment.dimSubscribeView.setVisibility(View.VISIBLE);
                            break;
                        case "ACTION_DIM_WHEN_GRID_SHOWN":
                            fragment.dimGridView.setVisibility(View.VISIBLE);
                            break;
                        case "ACTION_UN_DIM_WHEN_GRID_SHOWN":
                            fragment.dimGridView.setVisibility(View.GONE);
                            break;
                        case "ACTION_UN_DIM_WHEN_BOTTOM_SHEET":
                            fragment.dimBottomSheetView.setVisibility(View.GONE);
                            break;
                        case "ACTION_DIM_WHEN_BOTTOM_SHEET":
                            fragment.dimBottomSheetView.setVisibility(View.VISIBLE);
                            break;
                        default:
                            String str2 = intent.getAction();
                            break;
                    }
                }
        }
    }
}

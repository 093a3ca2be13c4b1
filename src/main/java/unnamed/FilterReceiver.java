/*
 * Routes broadcast actions for the filter screen onto the fragment given at construction. Each
 * recognised action string scrolls the results list to the top, clears the preview, or shows or
 * hides one of four dim overlays. The kind, fixed when the receiver is made, decides whether any
 * action is handled at all. Unknown actions have no effect.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renlera.frag.FilterFragment;

/**
 * Broadcasts for the filter screen. Kind 0 (SCROLL_MAIN_FEED) has nothing to scroll here. Kind 1
 * shows and hides the TV dim overlays, stops a loading preview and scrolls the results to the top.
 */
public final class FilterReceiver extends BroadcastReceiver {
    /**
     * Every action changes views of this fragment, read at the moment the broadcast arrives.
     */
    public final FilterFragment fragment;
    public final int kind;

    public FilterReceiver(FilterFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // These checks must stay before the switch, because a switch on a null String throws
        // NullPointerException.
        if (kind == 0 || intent == null || intent.getAction() == null) {
            return;
        }
        FilterFragment fragment = this.fragment;
        switch (intent.getAction()) {
            case "ACTION_SCROLL_TO_TOP":
                // The scroll is left out while the fragment has no results list set.
                if (fragment.resultsRecycler != null) {
                    fragment.resultsRecycler.scrollToPosition(0);
                }
                break;
            case "ACTION_STOP_CURRENT_FEATURED_PREVIEW_FROM_LOADING":
                fragment.clearPreview();
                break;
            case "ACTION_DIM_WHEN_ALERT_SHOWN":
                // Each DIM and UN_DIM pair toggles the same overlay, so a dim followed by its
                // un-dim leaves the overlay GONE again.
                setVisible(fragment.dimWhenAlertView, true);
                break;
            case "ACTION_UN_DIM_WHEN_ALERT_SHOWN":
                setVisible(fragment.dimWhenAlertView, false);
                break;
            case "ACTION_DIM_WHEN_SUBSCRIBE_SHOWN":
                setVisible(fragment.dimWhenSubscribeView, true);
                break;
            case "ACTION_UN_DIM_WHEN_SUBSCRIBE_SHOWN":
                setVisible(fragment.dimWhenSubscribeView, false);
                break;
            case "ACTION_DIM_WHEN_GRID_SHOWN":
                setVisible(fragment.dimWhenGridView, true);
                break;
            case "ACTION_UN_DIM_WHEN_GRID_SHOWN":
                setVisible(fragment.dimWhenGridView, false);
                break;
            case "ACTION_DIM_WHEN_BOTTOM_SHEET":
                setVisible(fragment.dimWhenBottomSheetView, true);
                break;
            case "ACTION_UN_DIM_WHEN_BOTTOM_SHEET":
                setVisible(fragment.dimWhenBottomSheetView, false);
                break;
            default:
                break;
        }
    }

    /** The dim overlays exist only in the TV layout. */
    private static void setVisible(View view, boolean visible) {
        // A null view is skipped. Hiding uses GONE rather than INVISIBLE, so a hidden overlay
        // takes no layout space.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

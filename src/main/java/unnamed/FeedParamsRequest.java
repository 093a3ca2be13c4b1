/*
 * POST request whose form parameters Volley collects through getParams, built from the feed
 * fragment's state when the request is sent. Mode 0 asks for a main-feed page using the page sizes
 * stored in preferences, and mode 1 asks for another featured item. Both modes report how many
 * items the list already holds.
 */
package unnamed;

import com.renlera.frag.FeedFragment;

import java.util.HashMap;
import java.util.Map;

public final class FeedParamsRequest extends ApiPostRequest {
    public final int mode;
    public final FeedFragment fragment;

    @Override
    public final Map getParams() {
        switch (this.mode) {
            case 0:
                // A fragment with no adapter yet counts as zero items.
                int itemCount = this.fragment.feedRecyclerView.getAdapter() != null ? this.fragment.feedRecyclerView.getAdapter().getItemCount() : 0;
                HashMap params = AppUtils.getBaseParams(this.fragment.getContext());
                // The stored value is parsed and turned back into a string, so a value that is not
                // an integer throws NumberFormatException instead of being sent. The defaults are
                // 20 and 2.
                params.put("per_page", String.valueOf(Integer.parseInt(AppUtils.getPrefString(this.fragment.getContext(), "KEY_PAGE_SIZE", "20"))));
                params.put("per_page_for_sections", String.valueOf(Integer.parseInt(AppUtils.getPrefString(this.fragment.getContext(), "KEY_SECTIONS_PAGE_SIZE", "2"))));
                params.put("feed_type", "main");
                params.put("current_num_items_in_list", String.valueOf(itemCount));
                return params;
            default:
                HashMap featuredParams = AppUtils.getBaseParams(this.fragment.getContext());
                featuredParams.put("action", "ACTION_GET_ANOTHER_FEATURED_MEDIA");
                featuredParams.put("current_num_items_in_list", String.valueOf(this.fragment.feedRecyclerView.getAdapter() != null ? this.fragment.feedRecyclerView.getAdapter().getItemCount() : 0));
                return featuredParams;
        }
    }

    public FeedParamsRequest(FeedFragment fragment, FeedCallbacks listener, FeedCallbacks errorListener) {
        super(1, "https://app.example/api-v3/mobile/app.php", listener, errorListener);
        // Mode 1 reaches the default branch of getParams.
        this.mode = 1;
        this.fragment = fragment;
    }

    public FeedParamsRequest(FeedFragment fragment, String str, SectionsCallback responseListener, FeedCallbacks errorListener) {
        // Mode 0 posts to the URL the caller supplies, through the three-argument base
        // constructor.
        super(str, responseListener, errorListener);
        this.mode = 0;
        this.fragment = fragment;
    }
}

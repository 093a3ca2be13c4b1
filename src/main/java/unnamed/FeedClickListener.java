/*
 * Turns taps on the home feed into navigation, and also serves as the feed adapter's kind 14
 * through its extra methods. onClick checks that the fragment is still attached, then switches on
 * the kind. Some kinds cast the activity to HomeActivity and switch its fragments, others start
 * activities or sheets, and kind 6 hands off to ViewClickHandler. onItemClick, onViewMore and
 * swapFeatured are not reached through onClick; they are called by name. The static openDetails
 * builds the details sheet used for item taps.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renlera.activity.ContainerActivityForSearch;
import com.renlera.activity.HomeActivity;
import com.renlera.frag.FeedFragment;
import com.renlera.frag.GridMediaListBottomSheet;
import com.renlera.frag.MediaDetailsBottomSheet;

/**
 * Clicks on the home feed. Kinds 0-9 are the fragment's buttons: 0 WhatsApp button, 1 search,
 * 2 downloads, 3 account, 4 home, 5 filter, 6 the TV "more" menu, 7 privacy policy, 8 report an
 * error on WhatsApp, 9 retry loading. Kind 14 is the feed adapter's listener for a clicked item
 * (opens its details sheet) and a section's "view more" (opens the grid sheet).
 */
public final class FeedClickListener implements View.OnClickListener {
    public final FeedFragment fragment;
    public final int kind;

    public FeedClickListener(FeedFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // getActivity is null once the fragment is detached, so a late tap does nothing instead of
        // crashing.
        if (activity == null) return;
        switch (kind) {
            case 0:
            case 8:
                // Both WhatsApp buttons read the same saved link; with nothing saved, an empty
                // string is passed on.
                AppUtils.openExternalLink(activity, AppUtils.getPrefString(activity.getBaseContext(), "KEY_SOCIAL_LINK_WHATSAPP", ""));
                return;
            case 1:
                activity.startActivity(new Intent(activity, ContainerActivityForSearch.class).setAction("ACTION_SHOW_SEARCH_FRAG"));
                return;
            case 2:
                ((HomeActivity) activity).showDownloadsFragment(0);
                return;
            case 3:
                ((HomeActivity) activity).showAccountFragment("");
                return;
            case 4:
                ((HomeActivity) activity).showHomeFragment();
                return;
            case 5:
                ((HomeActivity) activity).showFilterFragment(0);
                return;
            case 6:
                // A new handler of kind 1 is built for each tap, with the fragment's root view,
                // and is given the same clicked view.
                new ViewClickHandler(1, fragment, fragment.getView()).onClick(view);
                return;
            case 7:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.PRIVACY_POLICY_URL)));
                return;
            case 9:
                // Kind 9 reloads the feed after a failed load; the two flags are passed as they
                // stand.
                fragment.loadFeed(true, false);
                return;
            default:
                return;
        }
    }

    /**
     * Kind 14: an item of a section row was clicked; its details sheet opens.
     */
    public final void onItemClick(FeedItem item) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) return;
        openDetails(activity, item.slug, item.type);
    }

    /**
     * Kind 14: "view more" of a section opens the paged grid of that section.
     */
    public final void onViewMore(MediaSection section) {
        if (fragment.getActivity() == null) return;
        // The sheet is keyed by HomeFeedAdapter.sectionKey of the section and shown in the
        // fragment's child manager, so it is tied to the feed fragment's lifetime.
        GridMediaListBottomSheet.newInstance(section.viewMoreLink, section.title, null, null,
                HomeFeedAdapter.sectionKey(section)).show(fragment.getChildFragmentManager(), "grid_media");
    }

    /**
     * Kind 14: the featured item is swapped for another one (E13); the answer replaces the header.
     */
    public final void swapFeatured() {
        if (fragment.getContext() == null) return;
        // The request gets the fragment and two FeedCallbacks, of kinds 3 and 4, which receive the
        // request's outcome.
        RequestQueueProvider.getInstance(fragment.getContext()).add(new FeedParamsRequest(fragment,
                new FeedCallbacks(fragment, 3), new FeedCallbacks(fragment, 4)));
    }

    /**
     * Opens the details sheet of a movie (type 1) or serie (type 2) by its slug.
     */
    public static void openDetails(FragmentActivity activity, String slug, int type) {
        // Slug and type reach the sheet only through this arguments bundle; example: a serie with
        // slug "x" is sent with type 2.
        MediaDetailsBottomSheet sheet = new MediaDetailsBottomSheet();
        Bundle args = new Bundle();
        args.putString("ARG_MEDIA_SLUG", slug);
        args.putInt("ARG_MEDIA_TYPE", type);
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), "media_details");
    }
}

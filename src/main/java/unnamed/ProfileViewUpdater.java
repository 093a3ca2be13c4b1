/*
 * A Runnable that, when run, updates one profile section's scroll hint and then scrolls the
 * fragment to that section. The section code picks the list and section view: 0 is my list, 1
 * watched, 2 continue watching, and any other value liked.
 */
package unnamed;

import android.view.View;

import com.renlera.frag.ProfileFragment;

public final class ProfileViewUpdater implements Runnable {
    // Selects which profile section is updated and scrolled to.
    public final int section;
    public final ProfileFragment fragment;
    public final View view;

    public ProfileViewUpdater(ProfileFragment fragment, View view, int section) {
        this.section = section;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        int section = this.section;
        View view = this.view;
        ProfileFragment fragment = this.fragment;
        switch(section) {
            case 0:
                // Each case passes the same view and that section's list to the static
                // updateScrollHintVisibility, and only then scrolls, so the hint is updated before
                // the scroll starts.
                ProfileFragment.updateScrollHintVisibility(view, fragment.myListList);
                fragment.scrollToView(fragment.myListSection);
                break;
            case 1:
                ProfileFragment.updateScrollHintVisibility(view, fragment.watchedList);
                fragment.scrollToView(fragment.watchedSection);
                break;
            case 2:
                ProfileFragment.updateScrollHintVisibility(view, fragment.continueWatchingList);
                fragment.scrollToView(fragment.continueWatchingSection);
                break;
            // Any code other than 0 to 2, such as 3 or -1, ends up here and targets the liked
            // section.
            default:
                ProfileFragment.updateScrollHintVisibility(view, fragment.likedList);
                fragment.scrollToView(fragment.likedSection);
        }

    }
}

/*
 * Click handler on a ProfileFragment that opens a GridMediaListBottomSheet for one of a user's
 * lists. Kind 0 opens Watched, 1 Continue Watching, 2 Liked, and any other value My List.
 */
package unnamed;

import android.view.View;

import com.renlera.frag.GridMediaListBottomSheet;
import com.renlera.frag.ProfileFragment;

public final class WatchlistClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileFragment fragment;
    public final String userId;

    /**
     * userId must be non-null, because onClick calls concat on it.
     */
    public WatchlistClickListener(ProfileFragment fragment, String str, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.userId = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        String userId = this.userId;
        ProfileFragment profileFragment = this.fragment;
        switch (kind) {
            case 0:
                // The last argument is the user id with "1" appended ("abc" becomes "abc1"). Each
                // list uses its own tag in the child fragment manager.
                GridMediaListBottomSheet.newInstance(userId, "Watched", null, null, userId.concat("1")).show(profileFragment.getChildFragmentManager(), "watched_bottom_sheet");
                return;
            case 1:
                GridMediaListBottomSheet.newInstance(userId, "Continue Watching", null, null, userId.concat("1")).show(profileFragment.getChildFragmentManager(), "continue_watching_bottom_sheet");
                return;
            case 2:
                GridMediaListBottomSheet.newInstance(userId, "Liked", null, null, userId.concat("1")).show(profileFragment.getChildFragmentManager(), "liked_bottom_sheet");
                return;
            default:
                GridMediaListBottomSheet.newInstance(userId, "My List", null, null, userId.concat("1")).show(profileFragment.getChildFragmentManager(), "my_list_bottom_sheet");
                return;
        }
    }
}

/*
 * Maps each pager position to a track type through dialog.tabNames, then looks up that type's
 * fragment in dialog.fragmentsByType. Both collections belong to the dialog and must list the same
 * types, or getItem returns null for a tab.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.media3.common.C;

import com.renlera.R;
import com.renlera.frag.TrackSelectionDialog;

/** One page per track type the dialog offers, in the order of dialog.tabNames. */
public final class TrackPagerAdapter extends FragmentPagerAdapter {
    public final TrackSelectionDialog dialog;

    public TrackPagerAdapter(TrackSelectionDialog dialog, FragmentManager fragmentManager) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.dialog = dialog;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) dialog.fragmentsByType.get((Integer) dialog.tabNames.get(position));
    }

    @Override
    public int getCount() {
        return dialog.tabNames.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch ((Integer) dialog.tabNames.get(position)) {
            case C.TRACK_TYPE_VIDEO:
                return dialog.getString(R.string.track_type_video);
            case C.TRACK_TYPE_AUDIO:
                return dialog.getString(R.string.track_type_audio);
            case C.TRACK_TYPE_TEXT:
                return dialog.getString(R.string.track_type_text);
            // Any type other than video, audio and text, for example C.TRACK_TYPE_METADATA, is
            // titled as image.
            default:
                return dialog.getString(R.string.track_type_image);
        }
    }
}

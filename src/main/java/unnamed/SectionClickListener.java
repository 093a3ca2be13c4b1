/*
 * One click-listener class covers every control on the profile screen, with one instance per
 * control; the kind fixed at construction picks the branch in onClick. A branch either shows the
 * buy-downloads sheet, hides one section, asks a section's adapter for its page again, opens a
 * social link read from preferences, or goes back. Every branch returns at once, so a click runs
 * exactly one action.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renlera.frag.BuyDownloadsBottomSheet;
import com.renlera.frag.ProfileFragment;

/**
 * Click listener for the profile screen's sections, social links and toolbar; kind picks the
 * action.
 */
public final class SectionClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileFragment fragment;

    public SectionClickListener(ProfileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment fragment = this.fragment;
        // Any kind not listed below, negative values included, reaches default and acts as back.
        switch (this.kind) {
            case 0:
                // Buy more external downloads.
                new BuyDownloadsBottomSheet().show(fragment.getChildFragmentManager(), "buy_downloads");
                return;
            // 1, 3, 5 and 9: the close icon of a section hides that section.
            case 1:
                ProfileFragment.hide(fragment.myListSection);
                return;
            case 3:
                ProfileFragment.hide(fragment.watchedSection);
                return;
            case 5:
                ProfileFragment.hide(fragment.continueWatchingSection);
                return;
            case 9:
                ProfileFragment.hide(fragment.likedSection);
                return;
            // 2, 4, 7 and 10: a section's retry button asks for its page again.
            case 2:
                // Each retry goes to the adapter that belongs to the same section as the close
                // case above, so hide and retry for one section stay paired.
                fragment.myListAdapter.requestPage(true);
                return;
            case 4:
                fragment.watchedAdapter.requestPage(true);
                return;
            case 7:
                fragment.continueWatchingAdapter.requestPage(true);
                return;
            case 10:
                fragment.likedAdapter.requestPage(true);
                return;
            // 6, 8, 11, 12 and 13: social links, shown only when their link is set.
            case 6:
                // Each social kind reads its own preference key. The key strings must match those
                // under which the links are stored.
                openLink("KEY_SOCIAL_LINK_WHATSAPP");
                return;
            case 8:
                openLink("KEY_SOCIAL_LINK_TIKTOK");
                return;
            case 11:
                openLink("KEY_SOCIAL_LINK_INSTAGRAM");
                return;
            case 12:
                openLink("KEY_SOCIAL_LINK_FACEBOOK");
                return;
            case 13:
                openLink("KEY_SOCIAL_LINK_TELEGRAM");
                return;
            default:
                // Toolbar navigation (TV mode): back.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().getOnBackPressedDispatcher().onBackPressed();
                }
                return;
        }
    }

    /**
     * Reads the link stored under key, with an empty default, and passes it to AppUtils.openUrl
     * together with the host activity. The host must be an AppCompatActivity for the cast to
     * succeed.
     */
    private void openLink(String key) {
        AppUtils.openUrl((AppCompatActivity) fragment.getActivity(), AppUtils.getPrefString(fragment.getContext(), key, ""));
    }
}

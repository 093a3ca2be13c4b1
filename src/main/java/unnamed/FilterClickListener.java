/*
 * Handles the filter screen's buttons by kind. Kind 0 opens the WhatsApp link saved in
 * preferences, and every other kind acts as back.
 */
package unnamed;

import android.view.View;

import com.renlera.frag.FilterFragment;

/**
 * Clicks on the filter screen: 0 the report-error button, 1 and 2 the toolbar navigation (back).
 */
public final class FilterClickListener implements View.OnClickListener {
    public final FilterFragment fragment;
    public final int kind;

    public FilterClickListener(FilterFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AppUtils.openExternalLink(fragment.getActivity(),
                        AppUtils.getPrefString(fragment.getContext(), "KEY_SOCIAL_LINK_WHATSAPP", ""));
                break;
            default:
                // Going back needs the fragment attached; without an activity the tap is dropped.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().onBackPressed();
                }
                break;
        }
    }
}

package unnamed;

import android.view.View;

import com.renlera.frag.DownloadsContainerFragment;

/**
 * Click listeners of fragments. DownloadsContainerFragment: kind 0 shows the In-App tab, kind 1
 * the External tab, kind 2 (toolbar navigation) goes back.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public FragmentClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((DownloadsContainerFragment) owner).selectTab(0);
                return;
            case 1:
                ((DownloadsContainerFragment) owner).selectTab(1);
                return;
            case 2: {
                DownloadsContainerFragment fragment = (DownloadsContainerFragment) owner;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().getOnBackPressedDispatcher().onBackPressed();
                }
                return;
            }
            default:
                return;
        }
    }
}

package unnamed;

import android.view.View;

import com.renlera.frag.ActorFilterBottomSheet;
import com.renlera.frag.FilterFragment;

/**
 * Merged click listener. Kind 0 on the actor sheet clears the actor filter; kind 6 is the filter
 * screen's TV toolbar navigation (back).
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Object host;
    public final int kind;

    public FragmentClickListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActorFilterBottomSheet sheet = (ActorFilterBottomSheet) host;
                if (sheet.actorListener != null) {
                    sheet.actorListener.onOptionSelected(4, "", "");
                }
                sheet.dismiss();
                break;
            }
            case 6: {
                FilterFragment fragment = (FilterFragment) host;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().onBackPressed();
                }
                break;
            }
            default:
                break;
        }
    }
}

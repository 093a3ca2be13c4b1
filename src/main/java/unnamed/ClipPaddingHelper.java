/*
 * Static helper reporting whether a ViewGroup clips its children to its padding.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ClipPaddingHelper {


    public static boolean isClipToPadding(ViewGroup vg) {
        return vg.getClipToPadding();
    }

}

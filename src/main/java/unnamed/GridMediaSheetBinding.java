/*
 * Holds the views of the grid media sheet layout as public final fields. The constructor sets each
 * field once, and the "nothing here" child is kept as its own binding.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/**
 * View binding of grid_media_bottom_sheet.
 */
public final class GridMediaSheetBinding {
    public final FrameLayout root;
    public final View actorHeader, actorHeaderAs, actorHeaderImage, actorHeaderName, imgClose,
            layoutLoadingMore, progressLoadingInit, recyclerViewSection, titleSection;
    public final NothingHereBinding nothingHere;

    /**
     * The parameter order differs from the field declarations: nothingHere comes after
     * layoutLoadingMore. A caller must pass arguments in the order of this signature, not the
     * order of the field list.
     */
    public GridMediaSheetBinding(FrameLayout root, View actorHeader, View actorHeaderAs, View actorHeaderImage,
            View actorHeaderName, View imgClose, View layoutLoadingMore, NothingHereBinding nothingHere,
            View progressLoadingInit, View recyclerViewSection, View titleSection) {
        this.root = root;
        this.actorHeader = actorHeader;
        this.actorHeaderAs = actorHeaderAs;
        this.actorHeaderImage = actorHeaderImage;
        this.actorHeaderName = actorHeaderName;
        this.imgClose = imgClose;
        this.layoutLoadingMore = layoutLoadingMore;
        this.nothingHere = nothingHere;
        this.progressLoadingInit = progressLoadingInit;
        this.recyclerViewSection = recyclerViewSection;
        this.titleSection = titleSection;
    }
}

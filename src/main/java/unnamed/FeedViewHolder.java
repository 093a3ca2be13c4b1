/*
 * Holds the feed screen's root and the views the fragment keeps: the fab background, two middle
 * gradients, the toolbar, three dim overlays and the WhatsApp button. The constructor only stores
 * what it is given and looks nothing up.
 */
package unnamed;

import android.view.View;

/**
 * View binding of fragment_feed: the root and the views the fragment keeps.
 */
public final class FeedViewHolder {
    public final View root, fabBackground, middleGradientA, middleGradientB, toolbar,
            dimBottomSheet, dimGrid, dimSubscribe, whatsAppButton;

    public FeedViewHolder(View root, View fabBackground, View middleGradientA, View middleGradientB,
            View toolbar, View dimBottomSheet, View dimGrid, View dimSubscribe, View whatsAppButton) {
        this.root = root;
        this.fabBackground = fabBackground;
        this.middleGradientA = middleGradientA;
        this.middleGradientB = middleGradientB;
        this.toolbar = toolbar;
        this.dimBottomSheet = dimBottomSheet;
        this.dimGrid = dimGrid;
        this.dimSubscribe = dimSubscribe;
        this.whatsAppButton = whatsAppButton;
    }
}

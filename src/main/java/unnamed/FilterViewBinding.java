/*
 * Keeps the filter screen's views as passed to the constructor, each typed Object, so users cast a
 * field to the view type they need.
 */
package unnamed;

/**
 * Views of the filter screen layout kept after binding: the root, the gradient layers, the toolbar
 * and the TV dim overlays.
 */
public final class FilterViewBinding {
    public final Object root;
    public final Object gradientOverlay;
    public final Object middleGradientA;
    public final Object middleGradientB;
    public final Object toolbar;
    public final Object dimAlert;
    public final Object dimBottomSheet;
    public final Object dimGrid;
    public final Object dimSubscribe;

    /**
     * Arguments are stored in the order given; the four dim overlays come in the order alert,
     * bottom sheet, grid, subscribe.
     */
    public FilterViewBinding(Object root, Object gradientOverlay, Object middleGradientA, Object middleGradientB, Object toolbar,
                          Object dimAlert, Object dimBottomSheet, Object dimGrid, Object dimSubscribe) {
        this.root = root;
        this.gradientOverlay = gradientOverlay;
        this.middleGradientA = middleGradientA;
        this.middleGradientB = middleGradientB;
        this.toolbar = toolbar;
        this.dimAlert = dimAlert;
        this.dimBottomSheet = dimBottomSheet;
        this.dimGrid = dimGrid;
        this.dimSubscribe = dimSubscribe;
    }
}

/*
 * Labelled constant with two shared instances, FOLD and HINGE. toString prints the bare label for
 * index 0 and the label in angle brackets for any other index.
 */
package unnamed;

public final class FoldingFeatureType {
    public static final FoldingFeatureType HINGE;
    public static final FoldingFeatureType FOLD;
    public final int index;
    public final String label;

    public FoldingFeatureType(String label, int index) {
        this.label = label;
        this.index = index;
    }

    @Override
    public final String toString() {
        switch (this.index) {
            case 0:
                return this.label;
            default:
                // For example, label "X" with index 1 prints "<X>".
                return "<" + this.label + ">";
        }
    }

    static {
        FOLD = new FoldingFeatureType("FOLD", 0);
        // Both constants use index 0, so each prints its plain label.
        HINGE = new FoldingFeatureType("HINGE", 0);
    }
}

/*
 * Passes label, id and the third int unchanged to IdentifiedKeyBase.
 */
package unnamed;

public final class LabelledIdEntry extends IdentifiedKeyBase {

    public LabelledIdEntry(String label, int id, int i) {
        super(label, id, i);
    }
}

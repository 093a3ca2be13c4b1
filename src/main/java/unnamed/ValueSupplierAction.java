/*
 * Supplies a value from its owner, chosen by index: 0 reads the value inside the owner's lazily
 * created ValueHolder2, and any other index resolves the owner's source through ViewFinder,
 * freshly on each call.
 */
package unnamed;

public final class ValueSupplierAction implements ValueProvider {
    public final int index;
    public final ComponentHolder owner;

    public ValueSupplierAction(ComponentHolder componentHolder, int i) {
        this.index = i;
        this.owner = componentHolder;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        ComponentHolder componentHolder = this.owner;
        switch (i) {
            case 0:
                return ((ValueHolder2) componentHolder.lazyValue.getValue()).value;
            default:
                return ViewFinder.resolve(componentHolder.source);
        }
    }
}

/*
 * Captures one value from a flow. c writes the value into result.a and then throws
 * AbortFlowException with this collector as its argument, so collection stops at the first value
 * and the caller reads it from the shared qz1.
 */
package unnamed;

import kotlinx.coroutines.flow.internal.AbortFlowException;

public final class AbortingCollector implements jm0 {
    public final int mode;
    public final qz1 result;

    public AbortingCollector(qz1 result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    // Stores the received value and aborts the collection.
    @Override
    public final Object c(Object value, mw continuation) {
        switch (this.mode) {
            case 0:
                this.result.a = value;
                throw new AbortFlowException(this);
            default:
                this.result.a = value;
                throw new AbortFlowException(this);
        }
    }
}

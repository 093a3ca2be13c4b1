/*
 * Holds the state of a suspending StreamWriter.write across suspension: two streams, the last
 * result and a label. invokeSuspend stores the resumed result, sets the sign bit of label, and
 * calls write again with this object.
 */
package unnamed;

import java.io.FileOutputStream;

public final class WriteContinuation extends BaseContinuation {
    public FileOutputStream firstStream;
    public FileOutputStream secondStream;
    public Object result;
    public int label;
    public final StreamWriter owner;

    public WriteContinuation(StreamWriter streamWriter, BaseContinuation continuation) {
        super(continuation);
        this.owner = streamWriter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.write(null, this);
    }
}

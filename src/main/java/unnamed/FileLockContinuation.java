/*
 * Holds the suspended state of FileLockStore.readWithLock between resumptions. invokeSuspend
 * stores the resumed result, sets the sign bit of label, and calls readWithLock again with this
 * object.
 */
package unnamed;

import java.io.FileInputStream;
import java.nio.channels.FileLock;

public final class FileLockContinuation extends BaseContinuation {
    public final FileLockStore owner;
    public int label;
    public LockOwner lockOwner;
    public FileInputStream input;
    public FileLock fileLock;
    public Object result;
    public boolean locked;

    public FileLockContinuation(FileLockStore owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.readWithLock(null, this);
    }
}

/*
 * Callback that performs one of two actions, chosen by kind, and ignores its argument. Kind 0
 * cancels the target as a PendingFuture by calling cancel(false). Any other kind resumes the
 * target as a ResumableContinuation with UnitResult. Both paths return UnitResult, and a target of
 * the wrong type fails at the cast.
 */
package unnamed;

public final class CancelOrResumeContinuation implements SingleArgFunction {
    public final int kind;
    public final Object target;

    public CancelOrResumeContinuation(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object throwable) {
        UnitResult unitResult = UnitResult.INSTANCE;
        switch (kind) {
            case 0:
                PendingFuture pendingFuture = (PendingFuture) this.target;
                pendingFuture.cancel(false);
                return unitResult;
            default:
                ResumableContinuation resumableContinuation = (ResumableContinuation) this.target;
                resumableContinuation.resumeWith(unitResult);
                return unitResult;
        }
    }
}

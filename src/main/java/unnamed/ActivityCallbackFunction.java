/*
 * Zero-argument function object that calls e() on its receiver, cast to androidx.activity.a, and
 * then returns the UnitResult singleton.
 */
package unnamed;

public final class ActivityCallbackFunction extends FunctionBase implements Initializer {
    public final int kind;

    public ActivityCallbackFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        UnitResult result = UnitResult.INSTANCE;
        // Both branches make the same call, so the value of kind has no effect on the outcome.
        switch (kind) {
            case 0:
                ((androidx.activity.a) this.receiver).e();
                return result;
            default:
                ((androidx.activity.a) this.receiver).e();
                return result;
        }
    }
}

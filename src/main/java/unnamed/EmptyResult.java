/*
 * Holds a fixed int result. Every chaining method ignores its arguments and returns this same
 * object, so any sequence of calls ends with f returning the value that was given to the
 * constructor.
 */
package unnamed;

import java.util.Comparator;

public final class EmptyResult extends bs {
    public final int result;

    public EmptyResult(int result) {
        this.result = result;
    }

    @Override
    public final bs d(boolean left, boolean right) {
        return this;
    }

    @Override
    public final int f() {
        return this.result;
    }

    @Override
    public final bs e(boolean left, boolean right) {
        return this;
    }

    @Override
    public final bs a(int left, int right) {
        return this;
    }

    @Override
    public final bs b(long left, long right) {
        return this;
    }

    @Override
    public final bs c(Object left, Object right, Comparator comparator) {
        return this;
    }
}

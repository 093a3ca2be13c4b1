/*
 * A mutable holder of three int fields; each constructor leaves any field it does not set at zero.
 */
package unnamed;

public final class IntTriple {
    public int first;
    public int third;
    public int second;

    public IntTriple() {
        this.first = 0;
        this.second = 0;
        this.third = 0;
    }

    public IntTriple(int first, int third) {
        this.first = first;
        this.third = third;
    }

    public IntTriple(int i) {
    }
}

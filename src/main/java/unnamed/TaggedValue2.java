package unnamed;

/**
 * Holds an object with an int tag; both are fixed at construction.
 */
public final class TaggedValue2 {
    public final int tag;
    public final Object value;

    public TaggedValue2(Object obj, int i) {
        this.tag = i;
        this.value = obj;
    }
}

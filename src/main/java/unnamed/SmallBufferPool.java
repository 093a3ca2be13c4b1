/*
 * Five separate shared instances, each made with size 16 and passed to the parent constructor.
 * They are distinct objects of equal size.
 */
package unnamed;

public final class SmallBufferPool extends ColorMath {
    public static final SmallBufferPool POOL_ONE = new SmallBufferPool(16);
    public static final SmallBufferPool POOL_TWO = new SmallBufferPool(16);
    public static final SmallBufferPool POOL_THREE = new SmallBufferPool(16);
    public static final SmallBufferPool POOL_FOUR = new SmallBufferPool(16);
    public static final SmallBufferPool POOL_FIVE = new SmallBufferPool(16);

    public SmallBufferPool(int size) {
        super(size);
    }
}

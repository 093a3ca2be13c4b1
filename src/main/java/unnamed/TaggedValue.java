/*
 * Adds an arbitrary payload and an integer tag to a KeyedEntry built from adId.
 */
package unnamed;

public final class TaggedValue extends KeyedEntry {
    
    public final Object payload;
    public final int tag;

    public TaggedValue(int tag, int adId, Object payload) {
        super(adId);
        
        this.payload = payload;
        this.tag = tag;
    }

}

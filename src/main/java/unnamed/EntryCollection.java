/*
 * Collection view over the entries of an EntryRegistry. Membership checks go to the registry,
 * iteration uses an EntryIterator, and copyInto walks each value collection in the registry's
 * entries map.
 */
package unnamed;

public final class EntryCollection extends CollectionBase {
   public final transient EntryRegistry registry;

   public EntryCollection(EntryRegistry registry) {
      this.registry = registry;
   }

   @Override
   public final int copyInto(int index, Object[] array) {
      // Each value is itself a CollectionBase whose copyInto returns the next free index. That
      // index is passed into the next call, so the elements land one after another in the array.
      ElementCursor cursor = ((ImmutableValues) this.registry.entries.values()).listIterator(0);
      while (cursor.hasNext()) {
         index = ((CollectionBase) cursor.next()).copyInto(index, array);
      }

      return index;
   }

   @Override
   public final boolean contains(Object element) {
      return this.registry.containsEntry(element);
   }

   @Override
   public final ElementIterator elementIterator() {
      return new EntryIterator(this.registry);
   }

   @Override
   public final int size() {
      return 0;
   }
}

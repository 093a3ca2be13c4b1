/*
 * Keeps key/value nodes in a doubly linked list, in insertion order, with head and tail pointers
 * and a size count. Lookup is a linear scan by equals. Every iterator handed out is registered in
 * a weak map, and removal notifies each registered one so it can move past the unlinked node.
 * equals, hashCode and toString all walk entries through iterator(), so they register iterators
 * too.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class SafeIterableMap implements Iterable {
   public Node head;
   public Node tail;
   // Live iterators, told about every removed node.
   public final WeakHashMap iterators = new WeakHashMap();
   public int size = 0;

   /**
    * Returns the first node whose key equals the argument, or null. Node keys must be non-null,
    * since equals is called on them.
    */
   public Node findEntry(Object key) {
      Node node;
      for(node = this.head; node != null && !node.key.equals(key); node = node.next) {
      }

      return node;
   }

   /**
    * Returns the removed value, or null when the key is absent. This cannot be told apart from a
    * stored null value.
    */
   public Object remove(Object key) {
      Node node = this.findEntry(key);
      if (node == null) {
         return null;
      } else {
         --this.size;
         WeakHashMap iterators = this.iterators;
         if (!iterators.isEmpty()) {
            // Iterators are told before unlinking, while the node's previous and next links still
            // point into the list.
            for (NodeRemovalListener listener : (Set<NodeRemovalListener>)iterators.keySet()) {
               listener.onNodeRemoved(node);
            }
         }

         Node previous = node.previous;
         Node next = node.next;
         // Removing the first or last node moves head or tail instead. A single-node list ends
         // with both set to null.
         if (previous != null) {
            previous.next = next;
         } else {
            this.head = next;
         }

         if (node.next != null) {
            node.next.previous = previous;
         } else {
            this.tail = previous;
         }

         // Clearing the links detaches the node, so anything still holding it cannot reach the
         // list through it.
         node.next = null;
         node.previous = null;
         return node.value;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof SafeIterableMap)) {
         return false;
      } else {
         SafeIterableMap map = (SafeIterableMap)other;
         // Unequal sizes decide the result early; otherwise entries are compared pairwise in list
         // order.
         if (this.size != map.size) {
            return false;
         } else {
            Iterator iterator = this.iterator();
            Iterator otherIterator = map.iterator();
            while(iterator.hasNext() && otherIterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               Object otherEntry = otherIterator.next();
               if (entry == null && otherEntry != null || entry != null && !entry.equals(otherEntry)) {
                  return false;
               }
            }

            return !iterator.hasNext() && !otherIterator.hasNext();
         }
      }
   }

   @Override
   public final int hashCode() {
      Iterator iterator = this.iterator();

      int hash;
      // The sum of entry hash codes does not depend on the order the entries are visited.
      for(hash = 0; iterator.hasNext(); hash += ((Map.Entry)iterator.next()).hashCode()) {
      }

      return hash;
   }

   @Override
   public final Iterator iterator() {
      TreeIterator iterator = new TreeIterator(this.head, this.tail, 0);
      // Weak keys let an iterator drop out of the registry once nothing else references it.
      this.iterators.put(iterator, false);
      return iterator;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("[");
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         builder.append(((Map.Entry)iterator.next()).toString());
         if (iterator.hasNext()) {
            builder.append(", ");
         }
      }

      builder.append("]");
      return builder.toString();
   }
}

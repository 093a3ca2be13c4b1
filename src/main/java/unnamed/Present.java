/*
 * The Optional case that always holds a value: get returns it, isPresent is true, and equality and
 * hashing go to the held reference.
 */
package unnamed;

public final class Present extends Optional {
   /**
    * Must not be null, because equals, hashCode and toString use it directly.
    */
   public final Object reference;

   public Present(Object reference) {
      this.reference = reference;
   }

   @Override
   public final Object get() {
      return this.reference;
   }

   @Override
   public final boolean isPresent() {
      return true;
   }

   @Override
   public final boolean equals(Object o) {
      // Two Present objects are equal when their references are equal; any other object, including
      // null, is not equal.
      if (o instanceof Present) {
         Present other = (Present)o;
         return this.reference.equals(other.reference);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Adding a fixed constant keeps a Present's hash different from the hash of the bare
      // reference it holds.
      return this.reference.hashCode() + 1502476572;
   }

   @Override
   public final String toString() {
      return "Optional.of(" + this.reference + ")";
   }
}

/*
 * Holds one final int priority, fixed at construction, on top of PriorityBase.
 */
package unnamed;

public final class PriorityHolder extends PriorityBase {
   public final int priority;

   public PriorityHolder(int priority) {
      this.priority = priority;
   }
}

/*
 * Atomically decrements an int field of a CounterHolder through the supplied field updater, acting
 * as the decrement operation of its ColorMath parent.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicCounterDecrementer extends ColorMath {
   public final AtomicIntegerFieldUpdater counterUpdater;

   public AtomicCounterDecrementer(AtomicReferenceFieldUpdater referenceUpdater, AtomicIntegerFieldUpdater counterUpdater) {
      super(4);
      this.counterUpdater = counterUpdater;
   }

   @Override
   public final int decrement(CounterHolder holder) {
      // decrementAndGet returns the value after the step, so a count of 1 yields 0.
      return this.counterUpdater.decrementAndGet(holder);
   }
}

/*
 * Wraps a ScheduledFuture obtained by scheduling a RequestQueueProvider tied to this wrapper, and
 * delegates delay queries and ordering to it. Cancelling the wrapper cancels the scheduled future,
 * with the interrupt flag taken from the stored value.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledFutureWrapper extends FutureTaskBase implements ScheduledFuture {
   public final ScheduledFuture future;

   public ScheduledFutureWrapper(ScheduledExecutor executor) {
      this.future = executor.schedule(new RequestQueueProvider(this, 9));
   }

   @Override
   public final void interruptTask() {
      Future future = this.future;
      Object value = this.value;
      boolean interrupt;
      // The future is interrupted only when the stored value is a CancellationMarker whose
      // interrupt flag is set.
      if (value instanceof CancellationMarker && ((CancellationMarker)value).interrupt) {
         interrupt = true;
      } else {
         interrupt = false;
      }

      future.cancel(interrupt);
   }

   @Override
   public final int compareTo(Object other) {
      Delayed delayed = (Delayed)other;
      return this.future.compareTo(delayed);
   }

   @Override
   public final long getDelay(TimeUnit unit) {
      return this.future.getDelay(unit);
   }
}

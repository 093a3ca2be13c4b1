/*
 * Gives the wall-clock time of the next retry: current system time plus a delay that starts at the
 * configured initial value, doubles for each attempt after the first and is capped at the
 * configured maximum.
 */
package unnamed;

/**
 * Computes the next attempt time, doubling the delay for each attempt up to a maximum.
 */
public final class BackoffTimer {
  public final ClockProvider provider;
  public int attempts;
  public long nextAttemptTime;

  public BackoffTimer(ClockProvider clockProvider) {
    this.provider = clockProvider;
    this.attempts = 1;
    this.nextAttemptTime = computeNextAttemptTime();
  }

  public final long computeNextAttemptTime() {
    ClockProvider clockProvider = this.provider;
    Preconditions2.checkNotNull(clockProvider);
    long delay = ((Long) ConfigFlags.initialBackoffMs.get(null)).longValue();
    long maxDelay = ((Long) ConfigFlags.maxBackoffMs.get(null)).longValue();
    // For example, with initial 100, max 1000 and attempts 5, the delay goes 200, 400, 800, 1600,
    // the loop breaks, and Math.min returns 1000.
    for (int i = 1; i < this.attempts; i++) {
      delay += delay;
      if (delay >= maxDelay) {
        break;
      }
    }
    clockProvider.getClock().getClass();
    return System.currentTimeMillis() + Math.min(delay, maxDelay);
  }
}

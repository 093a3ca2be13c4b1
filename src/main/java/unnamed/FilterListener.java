/*
 * Callback with no arguments, run on D-pad down over a chip.
 */
package unnamed;

/**
 * Run when D-pad down is pressed on a filter chip.
 */
public interface FilterListener {
    void run();
}

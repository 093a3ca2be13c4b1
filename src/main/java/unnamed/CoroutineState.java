/*
 * The three markers a suspending call can report: suspended, undecided or resumed.
 */
package unnamed;

public enum CoroutineState {
   COROUTINE_SUSPENDED,
   UNDECIDED,
   RESUMED;
}

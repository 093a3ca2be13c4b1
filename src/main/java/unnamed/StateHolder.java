/*
 * Mutable pair of a state object and a completion callback, both initially null.
 */
package unnamed;

public final class StateHolder {
    public CompletionCallback callback;
    public Object state;
}

/*
 * Callback interface reporting either a result object or an exception from an operation.
 */
package unnamed;

public interface Callback {
    void onSuccess(Object result);
    void onFailure(Exception e);
}

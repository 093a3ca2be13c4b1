/*
 * Single-method callback that receives a ResultStatus through onUpdate.
 */
package unnamed;

public interface UpdateListener {
    void onUpdate(ResultStatus result);
}

/*
 * Abstract callback: subclasses must implement onExecute, while onReset does nothing unless
 * overridden.
 */
package unnamed;

public abstract class ActionCallback {
    public void onReset() {
    }

    public abstract void onExecute();
}

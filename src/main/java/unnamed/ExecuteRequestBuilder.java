/*
 * Gathers settings for a SubmitTask. build() rejects a builder whose request is null, then passes
 * the builder and its fields on.
 */
package unnamed;

public final class ExecuteRequestBuilder {
    public TaskEntry[] transforms;
    public boolean serial;
    public int retries;
    public ExecuteCall request;

    public final SubmitTask build() {
        boolean validInput = request != null;
        Preconditions2.checkArgument("execute parameter required", validInput);
        return new SubmitTask(this, transforms, serial, retries);
    }
}

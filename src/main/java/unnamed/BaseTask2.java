/*
 * Abstract base that fixes a request config, a task-entry array and a count at construction; count
 * is not checked against the array's length.
 */
package unnamed;

public abstract class  BaseTask2 {
    public final RequestConfig config;
    public final TaskEntry[] entries;

    public final int count;

    public BaseTask2(RequestConfig config, TaskEntry[] entries, int count) {
        this.config = config;
        this.entries = entries;
        this.count = count;
    }
}

/*
 * A BaseTask marked as Configurable that passes context and flag straight through.
 */
package unnamed;

public class ConfigurableBase extends BaseTask implements Configurable {
    public ConfigurableBase(TaskContext context, boolean flag) {
        super(context, flag);
    }
}

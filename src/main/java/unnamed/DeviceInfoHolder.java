/*
 * Holds the processor count the runtime reported once, when this class was initialised.
 */
package unnamed;

public abstract class DeviceInfoHolder {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
}

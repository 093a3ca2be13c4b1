/*
 * Declared IMMEDIATE, HIGH, NORMAL, LOW, so ordinal 0 is IMMEDIATE.
 */
package unnamed;

public enum Priority
{
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW;

    private Priority()
    {
    }
}

/*
 * Two session event kinds, each returning its fixed number through NumberedEnum's getNumber.
 */
package unnamed;

public enum SessionEventType implements NumberedEnum {
  EVENT_TYPE_UNKNOWN(0),
  SESSION_START(1);

  public final int number;

  SessionEventType(int number) {
    this.number = number;
  }

  @Override
  public final int getNumber() {
    return this.number;
  }
}

/*
 * Immutable holder of one boolean that can travel in a Parcel and is read back through the static
 * CREATOR; equals and hashCode depend on that boolean alone.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Parcelable holder for a single boolean value.
 */
public final class SafeBoolean extends AbstractEntity {
  public static final Parcelable.Creator<SafeBoolean> CREATOR = new MultiTypeParcelCreator(10);

  public final boolean value;

  public SafeBoolean(boolean value) {
    this.value = value;
  }

  @Override
  public final boolean equals(Object other) {
    // instanceof also rejects null, so equals(null) is false.
    if (!(other instanceof SafeBoolean)) return false;
    SafeBoolean other2 = (SafeBoolean) other;
    return this.value == other2.value;
  }

  @Override
  public final int hashCode() {
    // The result equals Arrays.hashCode of one boxed Boolean: 31 + 1231 = 1262 for true, and 31 +
    // 1237 = 1268 for false.
    Object[] objects = new Object[1];
    Boolean b = Boolean.valueOf(this.value);
    objects[0] = b;
    return Arrays.hashCode(objects);
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int headerPosition = ParcelWriter.beginObjectHeader(20293, out);
    boolean flag = this.value;
    // Field 1 is written as a 4-byte int, 1 or 0, between the begin and finish calls, which share
    // headerPosition.
    ParcelWriter.writeHeader(out, 1, 4);
    out.writeInt(flag ? 1 : 0);
    ParcelWriter.finishObjectHeader(headerPosition, out);
  }
}

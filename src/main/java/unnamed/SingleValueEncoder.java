/*
 * Writes at most one value, a string or a boolean, through the ProtoFieldWriter into the field and
 * inline mode the caller sets beforehand. A second add on the same instance throws
 * EncodingException, and nothing here resets hasValue, so each instance takes one value.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

public final class SingleValueEncoder implements ValueContext {
  public final ProtoFieldWriter writer;
  public FieldSpec field;
  public boolean inline = false;
  public boolean hasValue = false;

  public SingleValueEncoder(ProtoFieldWriter writer) {
    this.writer = writer;
  }

  @Override
  public ValueContext add(String value) throws IOException {
    if (hasValue) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
    hasValue = true;
    writer.writeString(field, value, inline);
    return this;
  }

  @Override
  public ValueContext add(boolean value) throws IOException {
    if (hasValue) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
    hasValue = true;
    // Booleans are written as the int 1 or 0.
    writer.writeInt(field, value ? 1 : 0, inline);
    return this;
  }
}

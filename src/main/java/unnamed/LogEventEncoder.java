/*
 * Writes a LogEventRecord into an ObjectEncoderContext as two named fields, logSource and
 * logEventDropped. Each field uses a FieldDescriptor that carries a ProtoField number, 1 or 2. The
 * static block builds both descriptors once, and the single INSTANCE shares them.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class LogEventEncoder implements ObjectEncoder {
   public static final LogEventEncoder INSTANCE = new LogEventEncoder();
   public static final FieldDescriptor logSourceDescriptor;
   public static final FieldDescriptor logEventDroppedDescriptor;

   @Override
   public final void encode(Object value, Object encoderContext) throws IOException {
      // Both casts throw ClassCastException for any other record or context type, and the fields
      // are added in tag order 1 then 2.
      LogEventRecord record = (LogEventRecord)value;
      ObjectEncoderContext context = (ObjectEncoderContext)encoderContext;
      context.add(logSourceDescriptor, record.logSource);
      context.add(logEventDroppedDescriptor, record.logEventDropped);
   }

   static {
      HashMap sourceMap = DimensionBehaviorMapper.mapOf(LogEvent.class, new ProtoField(1));
      logSourceDescriptor = new FieldDescriptor("logSource", DimensionBehaviorMapper.build(sourceMap));
      HashMap droppedMap = DimensionBehaviorMapper.mapOf(LogEvent.class, new ProtoField(2));
      logEventDroppedDescriptor = new FieldDescriptor("logEventDropped", DimensionBehaviorMapper.build(droppedMap));
   }
}

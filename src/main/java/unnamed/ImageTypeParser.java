/*
 * Contract for reading an image's type and orientation from either a ByteBuffer or an InputStream.
 * The orientation methods also take an ArrayPool, and all four methods may throw IOException.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser {
   ImageHeaderParser.ImageType getType(ByteBuffer buffer) throws IOException;

   int getOrientation(ByteBuffer buffer, ArrayPool arrayPool) throws IOException;

   ImageHeaderParser.ImageType getType(InputStream stream) throws IOException;

   int getOrientation(InputStream stream, ArrayPool arrayPool) throws IOException;
}

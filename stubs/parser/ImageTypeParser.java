// Stand-in for Glide's ImageHeaderParser (parser.ImageTypeParser, outside code).
package parser;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;

import pool.ByteArrayPool;

/**
 * Glide's interface also has ByteBuffer overloads.
 */
public interface ImageTypeParser {
    int UNKNOWN_ORIENTATION = -1;

    ImageHeaderParser$ImageType getType(InputStream is) throws IOException;

    int getOrientation(InputStream is, ByteArrayPool byteArrayPool) throws IOException;
}

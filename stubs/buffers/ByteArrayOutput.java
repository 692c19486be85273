// Stand-in for a shrunk byte-array output stream copy (outside code).
package buffers;

import java.io.ByteArrayOutputStream;

public class ByteArrayOutput extends ByteArrayOutputStream {
}

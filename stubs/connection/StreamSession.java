// Stand-in for OkHttp StreamAllocation (outside code).
package connection;

import codec.StreamCodec;
import java.io.IOException;

public class StreamSession {
    public final Object lock = new Object();
    public StreamCodec codec;

    public void streamFinished(boolean noNewStreams, StreamCodec finished, IOException e) {
        synchronized (lock) {
            // A codec other than the current one is ignored, where OkHttp throws
            // IllegalStateException.
            if (finished == codec) {
                codec = null;
            }
        }
    }
}

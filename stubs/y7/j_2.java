// Stand-in for the NanoHTTPD server base (outside code, shrunk copy y7.j_2), handing on to
// org.nanohttpd's NanoHTTPD.
package y7;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

public class j_2 extends NanoHTTPD {
    /** The server's logger. */
    public static final Logger h = Logger.getLogger(j_2.class.getName());

    public j_2(int port) {
        super(port);
    }

    @Override
    public final Response serve(IHTTPSession session) {
        return e(new d_2(session));
    }

    /** Answers one request (serve). */
    public g_2 e(d_2 session) {
        return c(f_2.NOT_FOUND, "Not found");
    }

    /** A plain-text answer (newFixedLengthResponse). */
    public final g_2 c(f_2 status, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return new g_2(status, MIME_PLAINTEXT, new ByteArrayInputStream(bytes), bytes.length);
    }

    /** Starts listening (start); a port in use surfaces as java.net.BindException. */
    public void f() {
        try {
            start(SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            j_2.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }
}

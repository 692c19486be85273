// Stand-in for NanoHTTPD's Response (outside code, shrunk copy y7.g_2).
package y7;

import fi.iki.elonen.NanoHTTPD;

import java.io.InputStream;

public class g_2 extends NanoHTTPD.Response {
    /** A response with the stream as body; a negative length sends it chunked (as NanoHTTPD does). */
    public g_2(f_2 status, String mimeType, InputStream data, long totalBytes) {
        super(status, mimeType, data, totalBytes);
    }
}

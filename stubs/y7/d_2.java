// Stand-in for NanoHTTPD's request session (outside code, shrunk copy y7.d_2).
package y7;

import fi.iki.elonen.NanoHTTPD;

public final class d_2 {
    /** The request path. */
    public final String f;

    public d_2(NanoHTTPD.IHTTPSession session) {
        this.f = session.getUri();
    }
}

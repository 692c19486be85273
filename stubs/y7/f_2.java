// Stand-in for NanoHTTPD's Response.Status (outside code, shrunk copy y7.f_2).
package y7;

import fi.iki.elonen.NanoHTTPD;

/**
 * Only OK and NOT_FOUND, unlike NanoHTTPD's fuller Status.
 */
public enum f_2 implements NanoHTTPD.Response.IStatus {
    OK(NanoHTTPD.Response.Status.OK),
    NOT_FOUND(NanoHTTPD.Response.Status.NOT_FOUND);

    private final NanoHTTPD.Response.Status status;

    f_2(NanoHTTPD.Response.Status status) {
        this.status = status;
    }

    @Override
    public String getDescription() {
        return status.getDescription();
    }

    @Override
    public int getRequestStatus() {
        return status.getRequestStatus();
    }
}

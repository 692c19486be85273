// Stand-in for pipeline.Request (outside code).
package pipeline;

import app.callback.RequestCallback;

public class Request {
    public <T> T close() { return null; }
    public RequestCallback dataCallback;

    public void setDataCallback(RequestCallback callback) {
        this.dataCallback = callback;
    }
}

// Stand-in for AndroidAsync's DataEmitter (data callback, close) (outside code).
package pipeline;

import app.callback.RequestCallback;

public class Request {
    public <T> T close() { return null; }
    public RequestCallback dataCallback;

    public void setDataCallback(RequestCallback callback) {
        this.dataCallback = callback;
    }
}

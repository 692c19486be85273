// Stand-in for engine.io PollingXHR.Request (outside code).
package app.wrapper;

import http.HttpResponse;

public class PollingRequest {
    public HttpResponse response;

    public void emit(String event, Object... args) { }

    public static void onRequestSuccess(PollingRequest request) { }
}

// Stand-in for okhttp3.Callback (outside code).
package http;

import java.io.IOException;

public interface HttpCallback {
    void onFailure(IOException e);

    void onResponse(HttpCall call, HttpResponse response) throws IOException;
}

/*
 * Callback interface that receives a Request together with its Payload.
 */
package app.callback;

import pipeline.Payload;
import pipeline.Request;

public interface RequestCallback {
    void onRequestComplete(Request request, Payload payload);
}

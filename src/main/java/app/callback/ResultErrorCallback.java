/*
 * Callback interface that receives an Exception together with its Result.
 */
package app.callback;

import pipeline.Result;

public interface ResultErrorCallback {
    void onErrorResult(Exception e, Result result);
}

package header;

/**
 * Told of a request's progress and end: the error (or null), the answer, and the result (the body
 * as text, or the file downloaded to).
 */
public abstract class RequestChain {
    public void onProgress(ProgressSource response, long downloaded, long total) {
    }

    public abstract void onFinished(Exception error, Object response, Object result);
}

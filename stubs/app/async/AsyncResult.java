// Stand-in for app.async.AsyncResult (outside code).
package app.async;

public class AsyncResult {
    public <T> T isReady() { return null; }
}

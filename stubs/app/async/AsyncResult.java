// Stand-in for a library's future (isReady) (outside code).
package app.async;

public class AsyncResult {
    public <T> T isReady() { return null; }
}

// Stand-in for async.Cancellable (outside code).
package async;

public class Cancellable {
    public <T> T cancel() { return null; }
}

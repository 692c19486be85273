// Stand-in for AndroidAsync's Cancellable (outside code).
package async;

public class Cancellable {
    public <T> T cancel() { return null; }
}

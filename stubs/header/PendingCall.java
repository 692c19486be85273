// Stand-in for header.PendingCall (outside code).
package header;

public class PendingCall {
    public async.Cancellable cancellable;
    public pipeline.Request request;
}

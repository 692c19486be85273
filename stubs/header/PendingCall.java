// Stand-in for the AndroidAsync copy's pending request (cancellable, request) (outside code).
package header;

public class PendingCall {
    public async.Cancellable cancellable;
    public pipeline.Request request;
}

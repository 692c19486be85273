// Stand-in for AndroidAsync PushParser fixed-length step (outside code).
package pipeline;

public class FixedLengthStage extends ParseStage {
    public BundleHolder handler;

    public FixedLengthStage(int length) {
        super(length);
    }

    @Override
    public ParseStage parse(Request request, Payload payload) {
        Payload chunk = new Payload();
        payload.get(chunk, length);
        return null;
    }
}

// Stand-in for the AndroidAsync copy's data processor (process a ByteBufferList) (outside code).
package pipeline;

public class PipelineRunner {
    public <T> T process(Object a0) { return null; }
}

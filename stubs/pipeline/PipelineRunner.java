// Stand-in for pipeline.PipelineRunner (outside code).
package pipeline;

public class PipelineRunner {
    public <T> T process(Object a0) { return null; }
}

// Stand-in for pipeline.PipelineStep (outside code).
package pipeline;

public class PipelineStep {
    public boolean done;
    public Object error;
    public java.util.concurrent.Future state;
    public app.callback.ErrorCallback errorCallback;
}

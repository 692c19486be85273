// Stand-in for a future step of the AndroidAsync copy with its error callback (outside code).
package pipeline;

public class PipelineStep {
    public boolean done;
    public Object error;
    public java.util.concurrent.Future state;
    public app.callback.ErrorCallback errorCallback;
}

// Stand-in for pipeline.Pipeline (outside code).
package pipeline;

public class Pipeline {
    public app.callback.DoneCallback doneCallback;
}

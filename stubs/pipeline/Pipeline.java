// Stand-in for a task of the AndroidAsync copy with its done callback (outside code).
package pipeline;

public class Pipeline {
    public app.callback.DoneCallback doneCallback;
}

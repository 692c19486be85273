/*
 * Base for pipeline stages: length is the buffered byte count a stage needs before parse runs.
 */
package pipeline;

public abstract class ParseStage {
    public final int length;

    public ParseStage(int i) {
        this.length = i;
    }

    public abstract ParseStage parse(Request request, Payload payload);
}

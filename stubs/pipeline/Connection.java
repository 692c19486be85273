// Stand-in for pipeline.Connection (outside code).
package pipeline;

public class Connection extends pipeline.Result {
}

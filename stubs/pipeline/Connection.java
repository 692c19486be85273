// Stand-in for a result type of the AndroidAsync copy, passed with connect errors (outside code).
package pipeline;

public class Connection extends pipeline.Result {
}

// Stand-in for results.Result (outside code).
package results;

public class Result {
    public Object value;
    public Object error;
}

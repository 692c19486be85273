// Stand-in for Play services measurement's conditional property request condition (outside code).
package measurement;

public class RequestContext {
}

// Stand-in for measurement.RequestContext (outside code).
package measurement;

public class RequestContext {
}

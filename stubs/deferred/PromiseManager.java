// Stand-in for deferred.PromiseManager (outside code).
package deferred;

public class PromiseManager {
}

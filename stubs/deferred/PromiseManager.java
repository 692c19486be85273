// Stand-in for the jdeferred-like promise library's deferred manager (outside code).
package deferred;

public class PromiseManager {
}

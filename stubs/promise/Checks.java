// Stand-in for the promise library's manager class, named for its logger lookup (outside code).
package promise;

public final class Checks {
}

// Stand-in for availability.ErrorGuard (outside code).
package availability;

public class ErrorGuard {
}

// Stand-in for Play services' GoogleApiAvailability (outside code).
package availability;

public class ErrorGuard {
}

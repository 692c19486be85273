// Stand-in for androidx fragment strictmode Violation (outside code).
package app.strictmode;

public class PolicyViolation extends RuntimeException {
    public PolicyViolation(String message) {
        super(message);
    }
}

// Stand-in for Firebase Analytics' log-safe app id wrapper (outside code).
package analytics;

public class SafeId {
}

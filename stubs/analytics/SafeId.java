// Stand-in for analytics.SafeId (outside code).
package analytics;

public class SafeId {
}

// Stand-in for Firebase Analytics' conditional user property (outside code).
package analytics;

public class ConditionalProperty {
    public analytics.UserPropertyValue property;
}

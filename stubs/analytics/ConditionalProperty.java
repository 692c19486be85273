// Stand-in for analytics.ConditionalProperty (outside code).
package analytics;

public class ConditionalProperty {
    public analytics.UserPropertyValue property;
}

// Stand-in for Mixpanel's configuration (outside code): the ad-blocker flag its host check sets.
package app.analytics;

public final class MixpanelConfig {
    public static boolean adBlockerEnabled = false;
}

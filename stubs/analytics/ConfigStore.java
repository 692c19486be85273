// Stand-in for analytics.ConfigStore (outside code).
package analytics;

public class ConfigStore {
    public collection.CompactMap eesConfigs;
    public analytics.EesCache eesCache;
}

// Stand-in for Firebase Analytics' config store (EES configs, EES cache) (outside code).
package analytics;

public class ConfigStore {
    public collection.CompactMap eesConfigs;
    public analytics.EesCache eesCache;
}

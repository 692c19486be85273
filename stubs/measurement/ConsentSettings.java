// Stand-in for Google measurement's data collection settings (outside code).
package measurement;

public class ConsentSettings {
    public Boolean defaultDataCollection;
    public Boolean dataCollection;
    public EventLogger logger = new EventLogger();

    public boolean isDataCollectionEnabled() {
        if (dataCollection != null) {
            return dataCollection;
        }
        return defaultDataCollection == null || defaultDataCollection;
    }

    public static void checkInitialized(EventLogger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}

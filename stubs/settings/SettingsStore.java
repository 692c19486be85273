// Stand-in for settings.SettingsStore (outside code).
package settings;

public class SettingsStore {
    public <T> T write(Object a0) { return null; }
}

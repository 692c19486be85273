// Stand-in for a library's settings store (write) (outside code; only imported, never used).
package settings;

public class SettingsStore {
    public <T> T write(Object a0) { return null; }
}

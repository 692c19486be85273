// Stand-in for a shrunk copy's kind-tagged holder, used only as an opaque object (outside code).
package config;

public class ConfigHolder {
    public int kind;

    private static ConfigHolder instance;

    public ConfigHolder() {
    }

    /** The shared instance. */
    public static synchronized ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }

    public ConfigHolder(int kind) {
        this.kind = kind;
    }
}

// Stand-in for Firebase Installations SystemClock (outside code).
package common;

public final class ConfigHolder {
    public static ConfigHolder instance;
    public final int kind;

    public ConfigHolder(int kind) {
        this.kind = kind;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}

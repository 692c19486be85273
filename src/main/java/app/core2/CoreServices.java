package app.core2;

/** The SDK's shared services, made on first use. */
public final class CoreServices {
    private static CoreServices instance;

    public static synchronized CoreServices getInstance() {
        if (instance == null) {
            instance = new CoreServices();
        }
        return instance;
    }
}

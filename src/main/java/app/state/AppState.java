package app.state;

/**
 * The application's state holder, made on first use.
 */
public final class AppState {
    public static AppState instance;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }
}

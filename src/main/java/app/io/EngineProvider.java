/*
 * Holds a single Engine, chosen once by the static initializer when the class loads and shared
 * through the public constant.
 */
package app.io;

public abstract class EngineProvider {
    public static final Engine engine;

    static {
        // Try the primary engine, then the fallback one, else use the default engine.
        Engine defaultEngine = new DefaultEngine();
        Engine fallback = null;
        Engine selected = null;
        try {
            selected = PrimaryEngine.class.newInstance();
        }
        catch (Exception ignore) {
        }

        // Any exception from creating the primary engine leaves selected null and leads to the
        // fallback attempt.
        if (selected == null) {
            try {
                fallback = FallbackEngine.class.newInstance();
            }
            catch (Exception ignore) {
            }
            // If the fallback also threw, fallback is still null, so the default is picked below.
            selected = fallback;
        }

        engine = selected != null ? selected : defaultEngine;
    }
}

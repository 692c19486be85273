package app.io;

/**
 * An engine EngineProvider can choose: PrimaryEngine, FallbackEngine or DefaultEngine.
 */
public interface Engine {
}

/*
 * Abstract Engine without members, which EngineProvider tries second.
 */
package app.io;

public abstract class FallbackEngine implements Engine {
}

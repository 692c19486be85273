/*
 * Abstract Engine without members, which EngineProvider tries first.
 */
package app.io;

public abstract class PrimaryEngine implements Engine {
}

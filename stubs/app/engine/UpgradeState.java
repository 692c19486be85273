// Stand-in for engine.io-client's transport-probe state (outside code).
package app.engine;

public class UpgradeState {
    public final boolean[] done = new boolean[1];
    public Engine engine;
    public final Runnable[] tasks = new Runnable[1];
    public final Object[] transports = new Object[1];
}

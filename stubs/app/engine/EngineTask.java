// Stand-in for an engine.io-client merged-lambda Runnable (outside code).
package app.engine;

public class EngineTask implements Runnable {
    public final Engine engine;
    public final int kind;

    public EngineTask(Engine engine, int kind) {
        this.engine = engine;
        this.kind = kind;
    }

    @Override
    public void run() { }
}

// Stand-in for engine.io-client's upgrade callback (outside code).
package app.engine;

public class UpgradeTask {
    public Object state;
}

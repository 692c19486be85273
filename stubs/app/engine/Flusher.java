// Stand-in for an engine.io-client flush holder (outside code).
package app.engine;

public class Flusher {
    public Runnable action;
}
